/*
 * Key handler for the jCBoxTodosNaoVisivel checkbox. Space flips all marks through marcarChkTodos,
 * and Enter moves focus to the OK button; other keys do nothing.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaCancelamentoTrocaClosure4 extends KeyAdapter {

    private final TelaCancelamentoTroca troca;

    TelaCancelamentoTrocaClosure4(TelaCancelamentoTroca troca) {
        this.troca = troca;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
            // The state is read before marcarChkTodos changes it; e.g. selected true leads to
            // marcarChkTodos(false).
            boolean valor = troca.jCBoxTodosNaoVisivel.isSelected();
            troca.marcarChkTodos(!valor);
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            troca.getBtnOK().requestFocus();
        }
    }
}
