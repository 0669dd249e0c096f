/*
 * Key listener that logs each key code to standard output. Enter, Escape and Space all cancel and
 * close the screen. Tab or Down send focus to the table, and Up sends it to the Ok button.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Classe Interna Anônima do tipo Key_Listener
 */
class TelaItensVendidosTrocaClosure8 extends KeyAdapter
{    
    private final TelaItensVendidosTroca troca;
    
    TelaItensVendidosTrocaClosure8(TelaItensVendidosTroca troca)
    {
        this.troca = troca;        
    }

    public void keyPressed(KeyEvent e)
    {
        System.out.println("keyPressed() = " + e.getKeyCode() );
        if((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_ESCAPE) || (e.getKeyCode() == KeyEvent.VK_SPACE))
        {
            troca.montaRespostaBtnCancel();
            troca.tela.dispose();
        }
        else if((e.getKeyCode() == KeyEvent.VK_TAB) || (e.getKeyCode() == KeyEvent.VK_DOWN))
        {
            // Setting focoInicial before the table requests focus is what lets
            // TelaItensVendidosTrocaClosure open cell (0,0) when the table gains focus.
            troca.focoInicial=true;
            troca.getJTable().requestFocus();
        }
        else if((e.getKeyCode() == KeyEvent.VK_UP))
        {
            troca.getBtnOk().requestFocus(true);
        }
    }
}
