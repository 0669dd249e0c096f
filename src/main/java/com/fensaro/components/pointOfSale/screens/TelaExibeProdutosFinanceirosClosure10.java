/*
 * Maps any mouse click or press on a check editor to a space key press sent to the owning screen's
 * teclaPressionada, the same path that keyboard toggling takes.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaExibeProdutosFinanceirosClosure10 extends MouseAdapter {
	private final TelaExibeProdutosFinanceiros.CSICheckEditor editor;

	TelaExibeProdutosFinanceirosClosure10(TelaExibeProdutosFinanceiros.CSICheckEditor editor) {
		this.editor = editor;
	}

	public void mouseClicked(MouseEvent e){
		editor.financeiros.teclaPressionada(KeyEvent.VK_SPACE);
	}
	/**
	 * A press always comes before its click, so both handlers run for one full click.
	 */
	public void mousePressed(MouseEvent e){
		editor.financeiros.teclaPressionada(KeyEvent.VK_SPACE);
	}

	public void mouseReleased(MouseEvent e){
	}
	public void mouseEntered(MouseEvent e){
	}
	public void mouseExited(MouseEvent e){
	}
}
