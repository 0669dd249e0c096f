/*
 * Key handling for the Cancelar button of the credit letter dialog. Enter sets the confirmed flag
 * to true, the same result OK gives, and closes the dialog. Escape sets it to false and closes.
 * Tab, Down and Up all move focus to the OK button.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TelaExibeCartaCreditoCancelaKeyListener extends KeyAdapter {

    final TelaExibeCartaCredito telaCartaCredito;

    TelaExibeCartaCreditoCancelaKeyListener(TelaExibeCartaCredito credito) {
        this.telaCartaCredito = credito;
    }

    public void keyPressed(KeyEvent e) {
        System.out.println("keyPressed()");

        // Sets the same confirmed result as the OK button, then disposes through the dialog's
        // self-reference.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            System.out.println("keyPressed() - ENTER");
            telaCartaCredito.retornoTela = true;
            telaCartaCredito.tela.dispose();
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            System.out.println("keyPressed() - ESCAPE");
            telaCartaCredito.retornoTela = false;
            telaCartaCredito.tela.dispose();
        } else if (e.getKeyCode() == KeyEvent.VK_TAB
                || e.getKeyCode() == KeyEvent.VK_DOWN) {
            System.out.println("TAB NO CANCELA");
            telaCartaCredito.getBtOk().requestFocus(true);

        } else if (e.getKeyCode() == KeyEvent.VK_UP) {
            telaCartaCredito.getBtOk().requestFocus(true);
        }
    }

}
