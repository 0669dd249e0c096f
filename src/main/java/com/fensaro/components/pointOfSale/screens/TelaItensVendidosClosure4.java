/*
 * Mouse listener for the OK control. A click prints a trace line, and the window is disposed only
 * if building the OK response returns true.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaItensVendidosClosure4 extends MouseAdapter {

    private final TelaItensVendidos screen;

    TelaItensVendidosClosure4(TelaItensVendidos e) {
        screen = e;
    }

    @Override
    public void mouseClicked(MouseEvent m) {
        System.out.println("mouseClicked()");
        if (screen.montaRespostaBtnOk()) {
            screen.tela.dispose();
        }
    }

}
