/*
 * Highlights a check editor's resposta component in yellow while it has focus and paints it white
 * again when focus is lost.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaExibeProdutosFinanceirosClosure9 extends FocusAdapter {
	private final TelaExibeProdutosFinanceiros.CSICheckEditor editor;

	TelaExibeProdutosFinanceirosClosure9(TelaExibeProdutosFinanceiros.CSICheckEditor editor) {
		this.editor = editor;
	}

	public void focusGained(FocusEvent e) {
		editor.resposta.setBackground(Color.YELLOW);
	}

	public void focusLost(FocusEvent e) {
		editor.resposta.setBackground(Color.WHITE);
	}
}
