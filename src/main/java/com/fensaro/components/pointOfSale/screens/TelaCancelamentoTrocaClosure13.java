/*
 * Key listener that passes only the pressed key's int code, not the event, to the editor's tecla
 * method.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaCancelamentoTrocaClosure13 extends KeyAdapter {

    private final TelaCancelamentoTroca.CSICheckEditor editor;

    TelaCancelamentoTrocaClosure13(TelaCancelamentoTroca.CSICheckEditor editor) {
        this.editor = editor;
    }

    public void keyPressed(KeyEvent e) {
        editor.tecla(e.getKeyCode());
    }
}
