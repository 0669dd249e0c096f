/*
 * Key listener that hands each key press on the editor to its tecla method as the full KeyEvent.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaCancelamentoTrocaClosure9 extends KeyAdapter {

    private final TelaCancelamentoTroca.CSICheckEditor editor;

    TelaCancelamentoTrocaClosure9(TelaCancelamentoTroca.CSICheckEditor editor) {
        this.editor = editor;
    }

    public void keyPressed(KeyEvent e) {
        editor.tecla(e);
    }
}
