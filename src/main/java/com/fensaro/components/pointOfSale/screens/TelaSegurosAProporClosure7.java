/*
 * Key listener for TelaSegurosAPropor in which Escape closes the dialog, Enter closes it only
 * while OK is enabled, and Tab moves focus to OK; with OK disabled, Enter matches no branch and
 * does nothing.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TelaSegurosAProporClosure7 extends KeyAdapter {

    final TelaSegurosAPropor outer;

    TelaSegurosAProporClosure7(TelaSegurosAPropor outer) {
        this.outer = outer;
    }

    public void keyPressed(KeyEvent e) {
        System.out.println("keyPressed() = " + e.getKeyCode());
        if (e.getKeyCode() == KeyEvent.VK_ENTER && outer.getBtnOk().isEnabled()) {
            outer.tela.dispose();
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            outer.tela.dispose();
        } else if (e.getKeyCode() == KeyEvent.VK_TAB) {
            outer.getBtnOk().requestFocus(true);
        }

    }


}
