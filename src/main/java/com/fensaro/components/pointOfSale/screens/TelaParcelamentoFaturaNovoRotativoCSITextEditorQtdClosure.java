/*
 * Highlights the quantity editor's resposta component in yellow while it has focus. When focus
 * leaves, it sets the component back to the look-and-feel table cell background.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

class TelaParcelamentoFaturaNovoRotativoCSITextEditorQtdClosure extends FocusAdapter {
	private final TelaParcelamentoFaturaNovoRotativo rotativo;
	private final TelaParcelamentoFaturaNovoRotativo.CSITextEditorQtd qtd;

	TelaParcelamentoFaturaNovoRotativoCSITextEditorQtdClosure(TelaParcelamentoFaturaNovoRotativo.CSITextEditorQtd qtd, TelaParcelamentoFaturaNovoRotativo rotativo) {
		this.qtd = qtd;
		this.rotativo = rotativo;
	}

	public void focusGained(FocusEvent e) {
		this.qtd.resposta.setBackground(Color.YELLOW);
	}

	public void focusLost(FocusEvent e) {
		this.qtd.resposta.setBackground(Color.WHITE);
		// This later call decides the colour that remains after focus loss.
		this.qtd.resposta.setBackground(UIManager.getColor("TableCell.background"));
	}
}
