/*
 * Keyboard listener for a TelaSolicitaDataVencimentoVariavel dialog: Enter, Space and Escape all
 * cancel, while Up, Left or Shift+Tab move focus to the OK button.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaSolicitaDataVencimentoVariavelClosure3 extends KeyAdapter {
    private final TelaSolicitaDataVencimentoVariavel tela;

    TelaSolicitaDataVencimentoVariavelClosure3(TelaSolicitaDataVencimentoVariavel tela) {
        this.tela = tela;
    }
    public void keyPressed(KeyEvent e) {
        if ((e.getKeyCode()==KeyEvent.VK_ENTER) ||
            (e.getKeyCode()==KeyEvent.VK_SPACE)  ||
            (e.getKeyCode()==KeyEvent.VK_ESCAPE))        {
            tela.btCancela_ActionPerformed();
        }
        else if ((e.getKeyCode()==KeyEvent.VK_TAB) ||
            (e.getKeyCode()==KeyEvent.VK_DOWN) ||
            (e.getKeyCode()==KeyEvent.VK_RIGHT))     {
            // In this branch only Shift+Tab acts; a plain Tab, Down or Right is matched but does
            // nothing here.
            if ((e.getKeyCode()==KeyEvent.VK_TAB)&&(e.isShiftDown()))    {
                tela.getbtOK().requestFocus();
            }
        }
        else if ((e.getKeyCode()==KeyEvent.VK_UP) ||
            (e.getKeyCode()==KeyEvent.VK_LEFT))  {
            tela.getbtOK().requestFocus();
        }
    }
}
