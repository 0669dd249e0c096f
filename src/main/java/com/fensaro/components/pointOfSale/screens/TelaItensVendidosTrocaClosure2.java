/*
 * Key listener in which Tab moves focus to the Ok button and Enter builds the confirm answer and
 * closes the screen. Escape either returns focus to the table's cell editor or cancels and closes,
 * depending on tipoOperacao.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Classe Interna Anônima do tipo KeyAdapter
 */
class TelaItensVendidosTrocaClosure2 extends KeyAdapter
{    
    private final TelaItensVendidosTroca troca;
 
    TelaItensVendidosTrocaClosure2(TelaItensVendidosTroca troca)
    {
        this.troca = troca;        
    }

    public void keyPressed(KeyEvent Event)
    {
        System.out.println("keyPressed()");

        if( Event.getKeyCode() == KeyEvent.VK_TAB )
            troca.getBtnOk().requestFocus();

        if( Event.getKeyCode() == KeyEvent.VK_ENTER )
        {
            // Unlike the mouse and other key handlers, the result of montaRespostaBtnOk is not
            // checked here, so Enter always closes the screen.
            troca.montaRespostaBtnOk();
            troca.tela.dispose();
        }
        else if( Event.getKeyCode() == KeyEvent.VK_ESCAPE )
        {
            // For "TROCA" or "DEVOLUCAO_MERCADORIAS", Escape keeps the screen open. It focuses the
            // current cell editor's component, prepared with the column 0 value of the selected
            // row. Any other operation cancels and closes.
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
