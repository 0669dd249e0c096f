/*
 * Highlights the check editor's resposta component in yellow while it holds keyboard focus and
 * sets it back to white when focus leaves, so the focused cell stands out in the table.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaParcelamentoFaturaNovoRotativoCSICheckEditorClosure extends FocusAdapter {
	private final TelaParcelamentoFaturaNovoRotativo rotativo;
	private final TelaParcelamentoFaturaNovoRotativo.CSICheckEditor editor;

	TelaParcelamentoFaturaNovoRotativoCSICheckEditorClosure(TelaParcelamentoFaturaNovoRotativo.CSICheckEditor editor, TelaParcelamentoFaturaNovoRotativo rotativo) {
		this.editor = editor;
		this.rotativo = rotativo;
	}

	public void focusGained(FocusEvent e) {
		this.editor.resposta.setBackground(Color.YELLOW);
	}

	/**
	 * The reset uses a fixed white, not the look-and-feel table cell colour.
	 */
	public void focusLost(FocusEvent e) {
		this.editor.resposta.setBackground(Color.WHITE);
	}
}
