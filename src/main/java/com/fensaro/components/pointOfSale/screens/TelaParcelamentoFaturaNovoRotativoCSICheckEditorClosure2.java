/*
 * Turns a mouse press or click on a check editor into the same handling as the space bar, by
 * passing key code 32 to the owning screen's teclaPressionada through the editor's rotativo
 * reference.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaParcelamentoFaturaNovoRotativoCSICheckEditorClosure2 extends MouseAdapter {
	private final TelaParcelamentoFaturaNovoRotativo rotativo;
	private final TelaParcelamentoFaturaNovoRotativo.CSICheckEditor editor;

	TelaParcelamentoFaturaNovoRotativoCSICheckEditorClosure2(TelaParcelamentoFaturaNovoRotativo.CSICheckEditor editor, TelaParcelamentoFaturaNovoRotativo rotativo) {
		this.editor = editor;
		this.rotativo = rotativo;
	}

	/**
	 * A full click delivers mousePressed and then mouseClicked, so one click calls the handler
	 * with 32 twice.
	 */
	public void mouseClicked(MouseEvent e) {
		this.editor.rotativo.teclaPressionada(32);
	}

	public void mousePressed(MouseEvent e) {
		this.editor.rotativo.teclaPressionada(32);
	}

	/**
	 * Release, enter and exit events are ignored.
	 */
	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}
}
