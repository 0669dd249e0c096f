/*
 * Key listener for the cancel button of TelaListasCasamento. Enter or Space calls
 * montaRespostaBtnCancel with "Teclado". Shift+Tab, Up and Left move focus back to the OK button.
 * Forward Tab, Down, Right and all other keys go to tratarTeclas with linhaGeralAtual and
 * colunaGeralAtual unchanged, unlike the OK listener, which adds one to the row.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaListasCasamentoClosure3 extends KeyAdapter {
    private final TelaListasCasamento telaListasCasamento;

    TelaListasCasamentoClosure3(TelaListasCasamento telaListasCasamento) {
        this.telaListasCasamento = telaListasCasamento;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE)
            telaListasCasamento.montaRespostaBtnCancel("Teclado");
        else if (e.getKeyCode() == KeyEvent.VK_TAB || e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_RIGHT) {
            // Shift is tested only together with Tab, so Shift+Down or Shift+Right still reach
            // tratarTeclas.
            if (e.getKeyCode() == KeyEvent.VK_TAB && e.isShiftDown())
                telaListasCasamento.getBtnOK().requestFocus();
            else
                telaListasCasamento.tratarTeclas(e, telaListasCasamento.linhaGeralAtual, telaListasCasamento.colunaGeralAtual);
        }
        else if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_LEFT) {
                 telaListasCasamento.getBtnOK().requestFocus();
        }
        else
             telaListasCasamento.tratarTeclas(e, telaListasCasamento.linhaGeralAtual, telaListasCasamento.colunaGeralAtual);
    }
}
