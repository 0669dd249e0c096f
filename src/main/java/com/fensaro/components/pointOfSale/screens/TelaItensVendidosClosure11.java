/*
 * Mouse listener for the OK control. A click prints a trace line and builds the OK response, and
 * the window is disposed only if that call returns true.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaItensVendidosClosure11 extends MouseAdapter {

    private final TelaItensVendidos screen;

    TelaItensVendidosClosure11(TelaItensVendidos screen) {
        this.screen = screen;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        System.out.println("mouseClicked()");
        if (screen.montaRespostaBtnOk()) {
            screen.tela.dispose();
        }
    }

}
