/*
 * Passes each key code pressed in a check editor to the owning screen's teclaPressionada, which
 * handles it.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaExibeProdutosFinanceirosClosure11 extends KeyAdapter {
	private final TelaExibeProdutosFinanceiros.CSICheckEditor editor;

	TelaExibeProdutosFinanceirosClosure11(TelaExibeProdutosFinanceiros.CSICheckEditor editor) {
		this.editor = editor;
	}

	public void keyPressed(KeyEvent e) {
		//Pressionou a tecla
		editor.financeiros.teclaPressionada(e.getKeyCode());
	}
}
