/*
 * Key listener for a TelaSegurosAPagar control. Enter builds the response with montaResposta and
 * closes the dialog only when podeSelecionarSeguros allows it, otherwise the dialog stays open.
 * Escape closes it without a response, and Tab moves focus to Cancel.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaSegurosAPagarClosure8 extends KeyAdapter {

    private final TelaSegurosAPagar outer;

    TelaSegurosAPagarClosure8(TelaSegurosAPagar outer) {
        this.outer = outer;
    }

    public void keyPressed(KeyEvent e) {
        System.out.println("keyPressed()");
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (outer.podeSelecionarSeguros()) {
                outer.montaResposta();
                outer.tela.dispose();
            }
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            outer.tela.dispose();
        } else if (e.getKeyCode() == KeyEvent.VK_TAB) {
            outer.getBtnCancel().requestFocus(true);
        }
    }

}
