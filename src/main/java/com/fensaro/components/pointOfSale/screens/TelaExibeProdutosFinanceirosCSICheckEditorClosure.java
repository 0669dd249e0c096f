/*
 * Highlights the check editor's resposta component while it holds keyboard focus, painting it
 * yellow when focus arrives and white when it leaves, so the cell being edited stands out.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaExibeProdutosFinanceirosCSICheckEditorClosure extends FocusAdapter {
	private final TelaExibeProdutosFinanceiros financeiros;
	private final TelaExibeProdutosFinanceiros.CSICheckEditor editor;

	TelaExibeProdutosFinanceirosCSICheckEditorClosure(TelaExibeProdutosFinanceiros.CSICheckEditor editor, TelaExibeProdutosFinanceiros financeiros) {
		this.editor = editor;
		this.financeiros = financeiros;
	}

	public void focusGained(FocusEvent e) {
		editor.resposta.setBackground(Color.YELLOW);
	}

	/**
	 * Restores a fixed white here, not the look-and-feel table cell colour that the text editors
	 * use.
	 */
	public void focusLost(FocusEvent e) {
		editor.resposta.setBackground(Color.WHITE);
	}
}
