/*
 * Highlights a text editor's resposta component in yellow while it has focus. On focus loss it
 * restores the background that the current Swing look and feel defines for table cells, so the
 * cell blends back into the table.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

class TelaParcelamentoFaturaNovoRotativoCSITextEditorClosure extends FocusAdapter {
	private final TelaParcelamentoFaturaNovoRotativo rotativo;
	private final TelaParcelamentoFaturaNovoRotativo.CSITextEditor editor;

	TelaParcelamentoFaturaNovoRotativoCSITextEditorClosure(TelaParcelamentoFaturaNovoRotativo.CSITextEditor editor, TelaParcelamentoFaturaNovoRotativo rotativo) {
		this.editor = editor;
		this.rotativo = rotativo;
	}

	public void focusGained(FocusEvent e) {
		this.editor.resposta.setBackground(Color.YELLOW);
	}

	public void focusLost(FocusEvent e) {
		// The colour is looked up on each focus loss, so a look-and-feel change takes effect at
		// the next loss.
		this.editor.resposta.setBackground(UIManager.getColor("TableCell.background"));
	}
}
