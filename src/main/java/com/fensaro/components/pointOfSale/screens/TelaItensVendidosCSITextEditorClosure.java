/*
 * Focus listener that paints the text editor's component cyan when it gains focus. On focus loss
 * it restores the look and feel's table cell background.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.UIManager;

class TelaItensVendidosCSITextEditorClosure extends FocusAdapter {
    private final TelaItensVendidos vendidos;
    private final TelaItensVendidos.CSITextEditor editor;

    TelaItensVendidosCSITextEditorClosure(TelaItensVendidos.CSITextEditor editor, TelaItensVendidos vendidos) {
	this.editor = editor;
	this.vendidos = vendidos;
    }

    @Override
    public void focusGained(FocusEvent fe) {
	editor.resposta.setBackground(Color.CYAN);
    }

    @Override
    public void focusLost(FocusEvent fe) {
	// UIManager.getColor returns null when the TableCell.background key is absent, and that null
	// is then passed to setBackground.
	editor.resposta.setBackground(UIManager.getColor("TableCell.background"));
    }

}
