/*
 * Focus listener that paints the check editor's component cyan while it holds focus and resets it
 * to white when focus leaves.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaItensVendidosCSICheckEditorClosure extends FocusAdapter {
    private final TelaItensVendidos vendidos;
    private final TelaItensVendidos.CSICheckEditor editor;

    TelaItensVendidosCSICheckEditorClosure(TelaItensVendidos.CSICheckEditor editor, TelaItensVendidos vendidos) {
	this.editor = editor;
	this.vendidos = vendidos;
    }

    @Override
    public void focusGained(FocusEvent e) {
	editor.resposta.setBackground(Color.CYAN);
    }

    @Override
    public void focusLost(FocusEvent e) {
	// White is fixed here rather than read from the look and feel, so the reset colour does not
	// follow the theme.
	editor.resposta.setBackground(Color.WHITE);
    }

}
