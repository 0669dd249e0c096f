/*
 * Forwards the key code of every key pressed in a check editor to the owning screen's
 * teclaPressionada, which decides what that key does.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaExibeProdutosFinanceirosCSICheckEditorClosure3 extends KeyAdapter {
	private final TelaExibeProdutosFinanceiros financeiros;
	private final TelaExibeProdutosFinanceiros.CSICheckEditor editor;

	TelaExibeProdutosFinanceirosCSICheckEditorClosure3(TelaExibeProdutosFinanceiros.CSICheckEditor editor, TelaExibeProdutosFinanceiros financeiros) {
		this.editor = editor;
		this.financeiros = financeiros;
	}

	/**
	 * Goes through the editor's own financeiros reference, not this class's field.
	 */
	public void keyPressed(KeyEvent e) {
		// Pressionou a tecla
		editor.financeiros.teclaPressionada(e.getKeyCode());
	}
}
