/*
 * Paints the quantity editor's resposta component yellow while it is focused and, when focus
 * leaves, sets it to the look-and-feel table cell background.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

class TelaExibeProdutosFinanceirosClosure12 extends FocusAdapter {
	private final TelaExibeProdutosFinanceiros.CSITextEditorQtd qtd;

	TelaExibeProdutosFinanceirosClosure12(TelaExibeProdutosFinanceiros.CSITextEditorQtd qtd) {
		this.qtd = qtd;
	}
	/**
	 * Runs each time the component receives focus, whether by keyboard or by mouse.
	 */
	public void focusGained(FocusEvent e){
		qtd.resposta.setBackground(Color.YELLOW);
	}
	public void focusLost(FocusEvent e){
		qtd.resposta.setBackground(Color.WHITE);
		qtd.resposta.setBackground(UIManager.getColor("TableCell.background"));
	}
}
