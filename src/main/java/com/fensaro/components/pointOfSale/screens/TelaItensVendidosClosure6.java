/*
 * Mouse listener for the cancel control. A click writes a trace line to standard output and to
 * CSIDebug, builds the cancel response and always disposes the window.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIDebug;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaItensVendidosClosure6 extends MouseAdapter {

    private final TelaItensVendidos screen;

    TelaItensVendidosClosure6(TelaItensVendidos e) {
        screen = e;
    }

    @Override
    public void mouseClicked(MouseEvent m) {
        System.out.println("mouseClicked()");
        CSIDebug.println("mouseClicked()");
        screen.montaRespostaBtnCancel();
        screen.tela.dispose();

    }

}
