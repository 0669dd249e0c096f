/*
 * Key listener in which Tab focuses the Ok button and Enter confirms and closes. Escape, depending
 * on tipoOperacao, either sends focus back to the table's cell editor or builds the cancel answer
 * and closes.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Classe Interna Anônima do tipo KeyAdapter
 */
class TelaItensVendidosTrocaClosure9 extends KeyAdapter
{
    private final TelaItensVendidosTroca troca;
    
    TelaItensVendidosTrocaClosure9(TelaItensVendidosTroca troca)
    {
        this.troca = troca;        
    }

    public void keyPressed(KeyEvent Event)
    {
        System.out.println("keyPressed()");

        // This Tab check stands apart from the chain below, which handles Enter and Escape.
        if(Event.getKeyCode() == KeyEvent.VK_TAB)
        {
            troca.getBtnOk().requestFocus();
        }

        if(Event.getKeyCode() == KeyEvent.VK_ENTER)
        {
            // The boolean from montaRespostaBtnOk is ignored, so Enter closes the screen even when
            // the confirmation is refused.
            troca.montaRespostaBtnOk();
            troca.tela.dispose();
        }
        else if(Event.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            // Only "TROCA" and "DEVOLUCAO_MERCADORIAS" keep the screen open on Escape, focusing
            // the current cell editor prepared with the selected row's column 0 value. Every other
            // operation cancels and disposes.
            if((troca.tipoOperacao.equals("TROCA")) || (troca.tipoOperacao.equals("DEVOLUCAO_MERCADORIAS")))
            {
                troca.jTable.getCellEditor().getTableCellEditorComponent(troca.jTable, troca.jTable.getValueAt(troca.jTable.getSelectedRow(),0), true, 0, 0).requestFocus();
                Event.setKeyCode(KeyEvent.VK_ESCAPE);
            }
            else
            {
                troca.montaRespostaBtnCancel();
                troca.tela.dispose();
            }
        }
    }
}
