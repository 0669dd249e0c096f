/*
 * Passes the key code of every key pressed on a check editor to the owning screen's
 * teclaPressionada, which it reaches through the editor's rotativo field.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaParcelamentoFaturaNovoRotativoClosure5 extends KeyAdapter {
    private final TelaParcelamentoFaturaNovoRotativo.CSICheckEditor editor;

    TelaParcelamentoFaturaNovoRotativoClosure5(TelaParcelamentoFaturaNovoRotativo.CSICheckEditor editor) {
        this.editor = editor;
    }

    public void keyPressed(KeyEvent e) {
        this.editor.rotativo.teclaPressionada(e.getKeyCode());
    }
}
