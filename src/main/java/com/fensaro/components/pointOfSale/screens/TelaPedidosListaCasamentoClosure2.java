/*
 * Enter or space (codes 10 and 32) triggers montaRespostaBtnOk. Tab, Down or Right (9, 40, 39)
 * move focus to the Cancel button, except Shift+Tab, which returns focus to the cell at
 * linhaGeralAtual and colunaGeralAtual.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaPedidosListaCasamentoClosure2 extends KeyAdapter {
    private final TelaPedidosListaCasamento tela;

    TelaPedidosListaCasamentoClosure2(TelaPedidosListaCasamento tela) {
        this.tela = tela;
    }

    public void keyPressed(KeyEvent e) {
        if ((e.getKeyCode() == 10) || (e.getKeyCode() == 32)) {
            this.tela.montaRespostaBtnOk();
        } else if ((e.getKeyCode() == 9) || (e.getKeyCode() == 40) || (e.getKeyCode() == 39)) {
            if ((e.getKeyCode() == 9) && (e.isShiftDown())) {
                this.tela.setarFoco(this.tela.linhaGeralAtual, this.tela.colunaGeralAtual);
            } else {
                this.tela.getBtnCancelar().requestFocus();
            }
        } else {
            //Navega em linha e Coluna
            this.tela.tratarTeclas(e, this.tela.linhaGeralAtual + 1, this.tela.colunaGeralAtual);
        }
    }
}
