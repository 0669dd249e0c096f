/*
 * Turns any mouse click or press on a check editor into a simulated space key press, routed
 * through the owning screen's teclaPressionada, so mouse and keyboard toggling share one path.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaExibeProdutosFinanceirosCSICheckEditorClosure2 extends MouseAdapter {
	private final TelaExibeProdutosFinanceiros financeiros;
	private final TelaExibeProdutosFinanceiros.CSICheckEditor editor;

	TelaExibeProdutosFinanceirosCSICheckEditorClosure2(TelaExibeProdutosFinanceiros.CSICheckEditor editor, TelaExibeProdutosFinanceiros financeiros) {
		this.editor = editor;
		this.financeiros = financeiros;
	}

	/**
	 * AWT fires mousePressed before mouseClicked, so one full click reaches teclaPressionada twice
	 * with VK_SPACE.
	 */
	public void mouseClicked(MouseEvent e) {
		editor.financeiros.teclaPressionada(KeyEvent.VK_SPACE);
	}

	public void mousePressed(MouseEvent e) {
		editor.financeiros.teclaPressionada(KeyEvent.VK_SPACE);
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
