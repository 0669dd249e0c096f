/*
 * Cancels on each action event: montaRespostaBtnCancel builds the answer first and the screen
 * window is disposed after it, with no condition.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Classe Interna Anônima do tipo ActionListener
 */
class TelaItensVendidosTrocaClosure13 implements ActionListener
{
    private final TelaItensVendidosTroca troca;
    
    TelaItensVendidosTrocaClosure13(TelaItensVendidosTroca troca)
    {
        this.troca = troca;        
    }

    public void actionPerformed(ActionEvent e)
    {
        troca.montaRespostaBtnCancel();
        troca.tela.dispose();
    }
}
