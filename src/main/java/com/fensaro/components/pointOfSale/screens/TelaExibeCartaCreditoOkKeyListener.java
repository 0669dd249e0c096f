/*
 * Key handling for the credit letter dialog's OK button. Enter records the dialog as confirmed and
 * Escape as not confirmed; both close it through the dialog's self-reference. Tab, Down and Up all
 * move focus to Cancelar.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class TelaExibeCartaCreditoOkKeyListener extends KeyAdapter {

    final TelaExibeCartaCredito telaCartaCredito;

    TelaExibeCartaCreditoOkKeyListener(TelaExibeCartaCredito credito) {
        this.telaCartaCredito = credito;
    }

    public void keyPressed(KeyEvent e) {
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
            // Goes through the getter, which builds the button if needed.
            telaCartaCredito.getBtCancela().requestFocus(true);
        } else if (e.getKeyCode() == KeyEvent.VK_UP) {
            System.out.println("TAB NO CANCELA");
            // Reads the field directly; it is already set because the dialog builds both buttons
            // during initialize.
            telaCartaCredito.btCancela.requestFocus(true);
        }
    }

}
