/*
 * Hands every key pressed on a check editor, as the full KeyEvent, to the editor's own tecla
 * method rather than to the screen.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaPedidosListaCasamentoClosure6 extends KeyAdapter {
    private final TelaPedidosListaCasamento.CSICheckEditor editor;

    TelaPedidosListaCasamentoClosure6(TelaPedidosListaCasamento.CSICheckEditor editor) {
        this.editor = editor;
    }

    public void keyPressed(KeyEvent e) {
        this.editor.tecla(e);
    }
}
