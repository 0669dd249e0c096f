/*
 * Highlights a list check editor's resposta component in yellow while it holds focus and resets it
 * to a fixed white when focus leaves.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaPedidosListaCasamentoClosure4 extends FocusAdapter {
    private final TelaPedidosListaCasamento.CSICheckEditor editor;

    TelaPedidosListaCasamentoClosure4(TelaPedidosListaCasamento.CSICheckEditor editor) {
        this.editor = editor;
    }

    public void focusGained(FocusEvent e) {
        this.editor.resposta.setBackground(Color.YELLOW);
    }

    public void focusLost(FocusEvent e) {
        this.editor.resposta.setBackground(Color.WHITE);
    }
}
