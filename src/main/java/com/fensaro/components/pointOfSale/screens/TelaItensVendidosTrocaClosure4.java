/*
 * Key listener that handles the keyboard for the screen. Enter or Space confirm and close only if
 * montaRespostaBtnOk returns true. Escape builds the cancel answer and closes, Tab or Down shift
 * focus to the cancel button, and Up opens cell (0,0) for editing and focuses its editor.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Classe Interna Anônima do tipo KeyAdapter
 */
class TelaItensVendidosTrocaClosure4 extends KeyAdapter
{
    private final TelaItensVendidosTroca troca;
    
    TelaItensVendidosTrocaClosure4(TelaItensVendidosTroca troca)
    {
        this.troca = troca;        
    }

    public void keyPressed(KeyEvent e)
    {
        if((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_SPACE))
        {
            if(troca.montaRespostaBtnOk())
            {
                troca.tela.dispose();
            }
        }
        else if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            troca.montaRespostaBtnCancel();
            troca.tela.dispose();
        }
        else if((e.getKeyCode() == KeyEvent.VK_TAB) || (e.getKeyCode() == KeyEvent.VK_DOWN))
        {
            // The true argument asks JComponent.requestFocus(boolean) for a temporary focus
            // change.
            troca.getBtnCancel().requestFocus(true);
        }
        else if((e.getKeyCode() == KeyEvent.VK_UP))
        {
            // Editing must start before getCellEditor is called, or there is no active editor for
            // cell (0,0) to return.
            troca.getJTable().editCellAt(0,0);
            troca.getJTable().getCellEditor().getTableCellEditorComponent(troca.jTable,troca.jTable.getValueAt(0,0),true,0,0).requestFocus();
        }
    }
}
