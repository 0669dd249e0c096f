/*
 * Focus listener that only prints a trace line to standard output when its component loses focus.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaItensVendidosClosure3 extends FocusAdapter {

    private final TelaItensVendidos screen;

    TelaItensVendidosClosure3(TelaItensVendidos e) {
        screen = e;
    }

    @Override
    public void focusLost(FocusEvent fl) {
        System.out.println("focusLost()");
    }

}
