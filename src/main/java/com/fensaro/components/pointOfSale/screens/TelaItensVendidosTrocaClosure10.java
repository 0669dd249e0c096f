/*
 * Confirms on mouse click. montaRespostaBtnOk builds the answer, and the screen window is disposed
 * only when it returns true.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Classe Interna Anônima do tipo MouseListener
 */
class TelaItensVendidosTrocaClosure10 extends MouseAdapter
{
    private final TelaItensVendidosTroca troca;
    
    TelaItensVendidosTrocaClosure10(TelaItensVendidosTroca troca)
    {
        this.troca = troca;        
    }

    public void mouseClicked(MouseEvent e)
    {
        if(troca.montaRespostaBtnOk())
        {
            troca.tela.dispose();
        }
    }   
}
