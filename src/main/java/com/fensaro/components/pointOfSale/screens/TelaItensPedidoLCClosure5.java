/*
 * Key listener for the cancel control, mirroring the OK control's listener. Escape, Space or Enter
 * all cancel and close the window, while Tab, Down or Up send focus back to the OK button.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaItensPedidoLCClosure5 extends KeyAdapter {

    private final TelaItensPedidoLC screen;

    TelaItensPedidoLCClosure5(TelaItensPedidoLC screen) {
        this.screen = screen;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Enter cancels here, unlike on the OK control where it confirms.
        if ((e.getKeyCode() == KeyEvent.VK_ESCAPE) || (e.getKeyCode() == KeyEvent.VK_SPACE)
                || (e.getKeyCode() == KeyEvent.VK_ENTER)) {
            screen.montaRespostaBtnCancel();
            screen.tela.dispose();

        }
        else if ((e.getKeyCode() == KeyEvent.VK_TAB) || (e.getKeyCode() == KeyEvent.VK_DOWN)
                || (e.getKeyCode() == KeyEvent.VK_UP))
            screen.getBtnOk().requestFocus();
    }

}
