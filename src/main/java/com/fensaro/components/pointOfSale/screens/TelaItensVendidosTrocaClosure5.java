/*
 * Cancels on mouse click. After a debug log line, montaRespostaBtnCancel builds the cancel answer
 * and the screen window is disposed, whatever the outcome.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIDebug;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Classe Interna Anônima do tipo MouseListener
 */
class TelaItensVendidosTrocaClosure5 extends MouseAdapter
{
    private final TelaItensVendidosTroca troca; 
    
    TelaItensVendidosTrocaClosure5(TelaItensVendidosTroca troca)
    {
        this.troca = troca;        
    }

    public void mouseClicked(MouseEvent e)
    {
        CSIDebug.println("MicExibeGarantiaComplementar:: Botão Cancela: mouseClicked()");
        troca.montaRespostaBtnCancel();
        troca.tela.dispose();
    }  

}
