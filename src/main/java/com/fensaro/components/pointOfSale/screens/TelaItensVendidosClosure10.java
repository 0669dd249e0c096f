/*
 * Focus listener whose only effect, when focus is lost, is to print a trace line to standard
 * output.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaItensVendidosClosure10 extends FocusAdapter {

    private final TelaItensVendidos screen;

    TelaItensVendidosClosure10(TelaItensVendidos screen) {
        this.screen = screen;
    }

    @Override
    public void focusLost(FocusEvent e) {
        System.out.println("focusLost()");
    }

}
