/*
 * Passes each key pressed on the component it is attached to into the screen's teclaPressionada,
 * as the raw key code with no change.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaParcelamentoFaturaNovoRotativoClosure2 extends KeyAdapter {
    private final TelaParcelamentoFaturaNovoRotativo rotativo;

    TelaParcelamentoFaturaNovoRotativoClosure2(TelaParcelamentoFaturaNovoRotativo rotativo) {
        this.rotativo = rotativo;
    }

    public void keyPressed(KeyEvent e) {
        this.rotativo.teclaPressionada(e.getKeyCode());
    }
}
