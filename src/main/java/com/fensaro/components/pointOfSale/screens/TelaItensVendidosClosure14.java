/*
 * Action listener that, whenever its component fires an action, prints a trace line, builds the
 * cancel response and disposes the window, with no check on the outcome.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TelaItensVendidosClosure14 implements ActionListener {

    private final TelaItensVendidos screen;

    TelaItensVendidosClosure14(TelaItensVendidos screen) {
        this.screen = screen;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        System.out.println("actionPerformed()");
        screen.montaRespostaBtnCancel();
        screen.tela.dispose();
    }

}
