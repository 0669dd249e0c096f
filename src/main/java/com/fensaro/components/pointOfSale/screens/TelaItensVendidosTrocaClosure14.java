/*
 * Scrolls the table's scroll pane back to the top whenever the listened component loses focus. It
 * then starts editing cell (0,0) and requests focus for that cell's editor component.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Classe InternaAnônima do tipo FocusListener
 */
class TelaItensVendidosTrocaClosure14 extends FocusAdapter
{
    private final TelaItensVendidosTroca troca;
    
    TelaItensVendidosTrocaClosure14(TelaItensVendidosTroca troca)
    {
        this.troca = troca;        
    }

    public void focusLost(FocusEvent e)
    {
        // Scrolling first makes row 0 visible before its editor is asked for focus.
        troca.getJScrollPane().getVerticalScrollBar().setValue(0);
        troca.getJTable().editCellAt(0,0);
        troca.getJTable().getCellEditor().getTableCellEditorComponent (troca.jTable, troca.jTable.getValueAt(0,0), true, 0, 0).requestFocus();
    }   
}
