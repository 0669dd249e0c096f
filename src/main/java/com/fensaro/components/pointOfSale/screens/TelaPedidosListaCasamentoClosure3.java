/*
 * Enter or space (10, 32) calls montaRespostaBtnCancel with the source tag "Teclado". Shift+Tab,
 * Up or Left (38, 37) move focus to the OK button. Plain Tab, Down or Right, like any other key,
 * go to tratarTeclas with the current row and column unchanged.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaPedidosListaCasamentoClosure3 extends KeyAdapter {
    private final TelaPedidosListaCasamento tela;

    TelaPedidosListaCasamentoClosure3(TelaPedidosListaCasamento tela) {
        this.tela = tela;
    }

    public void keyPressed(KeyEvent e) {
        if ((e.getKeyCode() == 10) || (e.getKeyCode() == 32)) {
            this.tela.montaRespostaBtnCancel("Teclado");
        } else if ((e.getKeyCode() == 9) || (e.getKeyCode() == 40) || (e.getKeyCode() == 39)) {
            if ((e.getKeyCode() == 9) && (e.isShiftDown())) {
                this.tela.getBtnOK().requestFocus();
            } else {
                // Unlike the OK-side handler, this one does not advance the row.
                this.tela.tratarTeclas(e, this.tela.linhaGeralAtual, this.tela.colunaGeralAtual);
            }
        } else if ((e.getKeyCode() == 38) || (e.getKeyCode() == 37)) {
            this.tela.getBtnOK().requestFocus();
        } else {
            this.tela.tratarTeclas(e, this.tela.linhaGeralAtual, this.tela.colunaGeralAtual);
        }
    }
}
