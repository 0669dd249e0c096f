/*
 * Key listener that passes every key press, unfiltered, to the CSICheckEditor's tecla method,
 * leaving all key handling there.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaListasCasamentoClosure6 extends KeyAdapter {
    private final TelaListasCasamento.CSICheckEditor checkEditor;

    TelaListasCasamentoClosure6(TelaListasCasamento.CSICheckEditor checkEditor) {
        this.checkEditor = checkEditor;
    }

    public void keyPressed(KeyEvent e) {
        checkEditor.tecla(e);
    }
}
