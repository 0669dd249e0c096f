/*
 * Key listener for the OK button of TelaListasCasamento. Enter or Space calls montaRespostaBtnOk.
 * Tab, Down and Right move focus to the cancel button, and Shift+Tab calls setarFoco on the stored
 * row and column instead.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaListasCasamentoClosure2 extends KeyAdapter {
    private final TelaListasCasamento telaListasCasamento;

    TelaListasCasamentoClosure2(TelaListasCasamento telaListasCasamento) {
        this.telaListasCasamento = telaListasCasamento;
    }

    public void keyPressed(KeyEvent e) {
        // Keys not matched below go to tratarTeclas with row linhaGeralAtual + 1 and the current
        // column, so a current row of 3 is passed as 4.
        if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE)
            telaListasCasamento.montaRespostaBtnOk();
        else if (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_RIGHT) {
            if (e.getKeyCode() == KeyEvent.VK_TAB && e.isShiftDown()) {
                telaListasCasamento.setarFoco(telaListasCasamento.linhaGeralAtual, telaListasCasamento.colunaGeralAtual);
            }
            else {
                telaListasCasamento.getBtnCancelar().requestFocus();
            }
        } else
             telaListasCasamento.tratarTeclas(e, telaListasCasamento.linhaGeralAtual + 1, telaListasCasamento.colunaGeralAtual);
    }
}
