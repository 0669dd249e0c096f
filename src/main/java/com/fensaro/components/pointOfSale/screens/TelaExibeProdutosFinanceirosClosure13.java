/*
 * Highlights a text editor's resposta component in yellow while it is focused and restores the
 * UIManager table cell background when focus is lost.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

class TelaExibeProdutosFinanceirosClosure13 extends FocusAdapter {
	private final TelaExibeProdutosFinanceiros.CSITextEditor editor;

	TelaExibeProdutosFinanceirosClosure13(TelaExibeProdutosFinanceiros.CSITextEditor editor) {
		this.editor = editor;
	}

	public void focusGained(FocusEvent e) {
		editor.resposta.setBackground(Color.YELLOW);
	}

	public void focusLost(FocusEvent e) {
		// Unlike the check editor highlight, this returns to the look-and-feel colour rather than
		// a fixed white.
		editor.resposta.setBackground(UIManager
				.getColor("TableCell.background"));
	}
}
