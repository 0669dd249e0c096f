/*
 * Mouse listener that, on a click, builds the screen's OK response and then disposes its window,
 * in that order.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaItensPedidoLCClosure2 extends MouseAdapter {

    private final TelaItensPedidoLC screen;

    TelaItensPedidoLCClosure2(TelaItensPedidoLC screen) {
        this.screen = screen;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        screen.montaRespostaBtnOk();
        screen.tela.dispose();
    }

}
