/*
 * Key listener that drives the OK control from the keyboard. Enter or Space confirm, Escape
 * cancels, and Tab, Down or Up move focus to the cancel button.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaItensPedidoLCClosure3 extends KeyAdapter {

    private final TelaItensPedidoLC screen;

    TelaItensPedidoLCClosure3(TelaItensPedidoLC itensPedidoLC) {
        this.screen = itensPedidoLC;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Both confirm and cancel build their response before disposing the window, and any other
        // key is ignored.
        if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_SPACE)) {
            screen.montaRespostaBtnOk();
            screen.tela.dispose();
        }
        else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            screen.montaRespostaBtnCancel();
            screen.tela.dispose();
        }
        else if ((e.getKeyCode() == KeyEvent.VK_TAB) || (e.getKeyCode() == KeyEvent.VK_DOWN)
                || (e.getKeyCode() == KeyEvent.VK_UP)) {
            screen.getBtnCancel().requestFocus();
        }
    }

}
