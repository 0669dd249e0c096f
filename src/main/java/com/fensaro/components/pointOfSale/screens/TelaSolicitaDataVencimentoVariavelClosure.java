/*
 * Keyboard listener for a TelaSolicitaDataVencimentoVariavel dialog: Enter or Space confirms,
 * Escape cancels, and Tab, Down or Right move focus to the Cancela button.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaSolicitaDataVencimentoVariavelClosure extends KeyAdapter {
    private final TelaSolicitaDataVencimentoVariavel tela;

    TelaSolicitaDataVencimentoVariavelClosure(TelaSolicitaDataVencimentoVariavel tela) {
        this.tela = tela;
    }
    public void keyPressed(KeyEvent e) {
        if ((e.getKeyCode()==KeyEvent.VK_ENTER) ||
            (e.getKeyCode()==KeyEvent.VK_SPACE))    {
            tela.btOK_ActionPerformed();
        }
        else if ((e.getKeyCode()==KeyEvent.VK_TAB) ||
            (e.getKeyCode()==KeyEvent.VK_DOWN) ||
            (e.getKeyCode()==KeyEvent.VK_RIGHT))     {
            // Shift+Tab also arrives as VK_TAB, so it is excluded here and moves no focus.
            if (!((e.getKeyCode()==KeyEvent.VK_TAB)&&(e.isShiftDown())))    {
                tela.getbtCancela().requestFocus();
            }
        }
        else if ((e.getKeyCode()==KeyEvent.VK_ESCAPE))  {
            tela.btCancela_ActionPerformed();
        }
    }
}
