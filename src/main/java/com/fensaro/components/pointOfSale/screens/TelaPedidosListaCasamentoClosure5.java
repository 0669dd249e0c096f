/*
 * Runs the check editor's validaItem on mouse press rather than on click. It therefore fires once
 * per press, even if the mouse moves before release.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaPedidosListaCasamentoClosure5 extends MouseAdapter {
    private final TelaPedidosListaCasamento.CSICheckEditor editor;

    TelaPedidosListaCasamentoClosure5(TelaPedidosListaCasamento.CSICheckEditor editor) {
        this.editor = editor;
    }

    public void mousePressed(MouseEvent e) {
        this.editor.validaItem();
    }
}
