/*
 * Cancels on mouse click. It logs a debug line, builds the cancel answer through
 * montaRespostaBtnCancel and then disposes the screen window, with no condition.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIDebug;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Classe Interna Anônima do tipo MouseListener
 */
class TelaItensVendidosTrocaClosure12 extends MouseAdapter
{    
    private final TelaItensVendidosTroca troca;

    TelaItensVendidosTrocaClosure12(TelaItensVendidosTroca troca)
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
