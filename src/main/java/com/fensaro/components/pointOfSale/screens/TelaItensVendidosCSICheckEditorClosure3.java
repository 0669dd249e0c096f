/*
 * Key listener that passes every pressed key code to the check editor's tecla method, the same
 * path the mouse handler uses to switch a cell on with Space.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaItensVendidosCSICheckEditorClosure3 extends KeyAdapter {
    private final TelaItensVendidos vendidos;
    private final TelaItensVendidos.CSICheckEditor editor;

    TelaItensVendidosCSICheckEditorClosure3(TelaItensVendidos.CSICheckEditor editor, TelaItensVendidos vendidos) {
	this.editor = editor;
	this.vendidos = vendidos;
    }

    @Override
    public void keyPressed(KeyEvent kp) {
	editor.tecla(kp.getKeyCode());
    }
}
