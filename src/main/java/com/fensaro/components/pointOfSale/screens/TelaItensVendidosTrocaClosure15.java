/*
 * Key listener that prints each key code to standard output. Enter, Escape and Space all build the
 * cancel answer and close the screen. Tab or Down move focus to the table, and Up moves it to the
 * Ok button.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Classe Interna Anônima do tipo KeyListener
 */
class TelaItensVendidosTrocaClosure15 extends KeyAdapter
{    
    private final TelaItensVendidosTroca troca;   
    
    TelaItensVendidosTrocaClosure15(TelaItensVendidosTroca troca)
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
        else if((e.getKeyCode() == KeyEvent.VK_TAB) || (e.getKeyCode() == KeyEvent.VK_DOWN ))
        {
            // The flag is set before the table asks for focus, because
            // TelaItensVendidosTrocaClosure checks it on focus gain to open cell (0,0) for
            // editing.
            troca.focoInicial = true;
            troca.getJTable().requestFocus();
        }
        else if((e.getKeyCode() == KeyEvent.VK_UP))
        {
            troca.getBtnOk().requestFocus(true);
        }
    }
}
