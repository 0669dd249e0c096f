/*
 * Mouse listener for the cancel control. A click writes a trace line to standard output and to
 * CSIDebug, builds the cancel response, then disposes the window without checking any result.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIDebug;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TelaItensVendidosClosure13 extends MouseAdapter {

    private final TelaItensVendidos screen;

    TelaItensVendidosClosure13(TelaItensVendidos screen) {
        this.screen = screen;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        System.out.println("mouseClicked()");
        CSIDebug.println("mouseClicked()");

        screen.montaRespostaBtnCancel();
        screen.tela.dispose();

    }


}
