/*
 * Focus listener that immediately passes focus on to the screen's OK button whenever its component
 * gains focus.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaItensPedidoLCClosure extends FocusAdapter {

    private final TelaItensPedidoLC screen;

    TelaItensPedidoLCClosure(TelaItensPedidoLC screen) {
        this.screen = screen;
    }

    @Override
    public void focusGained(FocusEvent e) {
        screen.getBtnOk().requestFocus();
    }

}
