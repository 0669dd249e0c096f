/*
 * Highlights the quantity editor's resposta component in yellow while it has focus and restores
 * the look-and-feel table cell background when focus leaves.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

class TelaExibeProdutosFinanceirosCSITextEditorQtdClosure extends FocusAdapter {
	private final TelaExibeProdutosFinanceiros financeiros;
	private final TelaExibeProdutosFinanceiros.CSITextEditorQtd qtd;

	TelaExibeProdutosFinanceirosCSITextEditorQtdClosure(TelaExibeProdutosFinanceiros.CSITextEditorQtd qtd, TelaExibeProdutosFinanceiros financeiros) {
		this.qtd = qtd;
		this.financeiros = financeiros;
	}

	public void focusGained(FocusEvent e) {
		qtd.resposta.setBackground(Color.YELLOW);
	}

	public void focusLost(FocusEvent e) {
		qtd.resposta.setBackground(Color.WHITE);
		// Read from UIManager on each focus loss, so the colour matches whichever look and feel is
		// installed at that time.
		qtd.resposta
				.setBackground(UIManager.getColor("TableCell.background"));
	}
}
