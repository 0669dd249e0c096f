/*
 * Passes every key pressed on a check editor to the owning screen's teclaPressionada as the raw
 * key code, unchanged; any choice between keys is left to that handler.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaParcelamentoFaturaNovoRotativoCSICheckEditorClosure3 extends KeyAdapter {
	private final TelaParcelamentoFaturaNovoRotativo rotativo;
	private final TelaParcelamentoFaturaNovoRotativo.CSICheckEditor editor;

	TelaParcelamentoFaturaNovoRotativoCSICheckEditorClosure3(TelaParcelamentoFaturaNovoRotativo.CSICheckEditor editor, TelaParcelamentoFaturaNovoRotativo rotativo) {
		this.editor = editor;
		this.rotativo = rotativo;
	}

	public void keyPressed(KeyEvent e) {
		this.editor.rotativo.teclaPressionada(e.getKeyCode());
	}
}
