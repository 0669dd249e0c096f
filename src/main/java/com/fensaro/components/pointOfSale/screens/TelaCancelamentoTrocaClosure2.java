/*
 * Key handler where Enter or Space calls montaRespostaBtnOk, Tab, Down or Right move focus to the
 * cancel button, Shift+Tab returns focus to the current cell, and any other key goes to
 * tratarTeclas.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaCancelamentoTrocaClosure2 extends KeyAdapter {

    private final TelaCancelamentoTroca troca;

    TelaCancelamentoTrocaClosure2(TelaCancelamentoTroca troca) {
        this.troca = troca;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE) {
            troca.montaRespostaBtnOk();
        } else if (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_RIGHT) {
            // Shift+Tab falls into the same branch as Tab, so it is checked first to send focus
            // backwards instead of on to the cancel button.
            if (e.getKeyCode() == KeyEvent.VK_TAB && e.isShiftDown()) {
                troca.setarFoco(troca.linhaGeralAtual, troca.colunaGeralAtual);
            } else {
                troca.getBtnCancelar().requestFocus();
            }
        } else {
            // Up, Left and other keys pass the row one past the current one; e.g. with
            // linhaGeralAtual 2 and colunaGeralAtual 1, tratarTeclas gets row 3, column 1.
            troca.tratarTeclas(e, troca.linhaGeralAtual + 1, troca.colunaGeralAtual);
        }
    }
}
