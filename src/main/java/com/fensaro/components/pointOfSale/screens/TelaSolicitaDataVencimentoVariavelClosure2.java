/*
 * Keyboard listener for a TelaSolicitaDataVencimentoVariavel dialog: Tab moves focus to OK, Space
 * confirms, Enter calls btOK_CalculaPlano and Escape cancels; every key code is also printed to
 * standard output.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaSolicitaDataVencimentoVariavelClosure2 extends KeyAdapter {
    private final TelaSolicitaDataVencimentoVariavel tela;

    TelaSolicitaDataVencimentoVariavelClosure2(TelaSolicitaDataVencimentoVariavel tela) {
        this.tela = tela;
    }
    public void keyPressed(KeyEvent e) {
        System.out.println("keyPressed() :: " + e.getKeyCode());
        if (e.getKeyCode()==KeyEvent.VK_TAB) {
            tela.getbtOK().requestFocus();
        }
        else if (e.getKeyCode()==KeyEvent.VK_SPACE) {
            tela.btOK_ActionPerformed();
        }
        // This is a separate if chain, so Enter and Escape are tested even after the Tab or Space
        // branch; no key code matches both chains.
        if (e.getKeyCode()==KeyEvent.VK_ENTER) {
            tela.btOK_CalculaPlano();
        }
        else if (e.getKeyCode()==KeyEvent.VK_ESCAPE)    {
            tela.btCancela_ActionPerformed();
        }
    }
}
