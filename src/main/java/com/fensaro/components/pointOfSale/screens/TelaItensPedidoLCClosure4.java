/*
 * Mouse listener for the cancel control. A click writes a debug line, builds the cancel response
 * and then disposes the window, always in that order.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIDebug;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaItensPedidoLCClosure4 extends MouseAdapter {

    private final TelaItensPedidoLC screen;

    TelaItensPedidoLCClosure4(TelaItensPedidoLC screen) {
        this.screen = screen;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        CSIDebug.println("TelaItensPedidoLC :: Botão Cancela: mouseClicked()");
        screen.montaRespostaBtnCancel();
        screen.tela.dispose();
    }

}
