/*
 * Key handler where Enter or Space calls montaRespostaBtnCancel with "Teclado". Up, Left and
 * Shift+Tab move focus to the OK button. Tab, Down, Right and every other key go to tratarTeclas
 * with the current row and column.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaCancelamentoTrocaClosure3 extends KeyAdapter {

    private final TelaCancelamentoTroca troca;

    TelaCancelamentoTrocaClosure3(TelaCancelamentoTroca troca) {
        this.troca = troca;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE) {
            troca.montaRespostaBtnCancel("Teclado");
        } else if (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_RIGHT) {
            // Shift+Tab shares the Tab branch, so it is tested first and sends focus back to the
            // OK button.
            if (e.getKeyCode() == KeyEvent.VK_TAB && e.isShiftDown()) {
                troca.getBtnOK().requestFocus();
            } else {
                // Plain Tab, Down and Right pass the current row and column unchanged; the row is
                // not advanced by one.
                troca.tratarTeclas(e, troca.linhaGeralAtual, troca.colunaGeralAtual);
            }
        } else if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_LEFT) {
            troca.getBtnOK().requestFocus();
        } else {
            troca.tratarTeclas(e, troca.linhaGeralAtual, troca.colunaGeralAtual);
        }
    }
}
