/*
 * Highlights a text editor's resposta component in yellow while it has focus and, when it loses
 * focus, restores the look-and-feel table cell background so it blends back into the table.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

class TelaExibeProdutosFinanceirosCSITextEditorClosure extends FocusAdapter {
	private final TelaExibeProdutosFinanceiros financeiros;
	private final TelaExibeProdutosFinanceiros.CSITextEditor editor;

	TelaExibeProdutosFinanceirosCSITextEditorClosure(TelaExibeProdutosFinanceiros.CSITextEditor editor, TelaExibeProdutosFinanceiros financeiros) {
		this.editor = editor;
		this.financeiros = financeiros;
	}

	public void focusGained(FocusEvent e) {
		editor.resposta.setBackground(Color.YELLOW);
	}

	public void focusLost(FocusEvent e) {
		// The colour is looked up in UIManager on every focus loss, so it follows whichever look
		// and feel is installed at that moment.
		editor.resposta.setBackground(UIManager
				.getColor("TableCell.background"));
	}
}
