/*
 * Confirms on mouse click. The screen window is disposed only when montaRespostaBtnOk returns
 * true, so a refused answer leaves it open.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Classe Interna Anônima do tipo MouseListener
 */
class TelaItensVendidosTrocaClosure3 extends MouseAdapter
{
    private final TelaItensVendidosTroca troca;
    
    TelaItensVendidosTrocaClosure3(TelaItensVendidosTroca troca)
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
