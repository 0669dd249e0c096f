/*
 * Starts editing cell (0,0) of jTable and focuses that cell's editor component the first time
 * focus is gained while the screen's focoInicial flag is set.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Classe Interna Anônima do tipo FocusListener
 */
class TelaItensVendidosTrocaClosure extends FocusAdapter
{
    private final TelaItensVendidosTroca troca;
    
    TelaItensVendidosTrocaClosure(TelaItensVendidosTroca troca)
    {
        this.troca = troca;        
    }

    public void focusGained(FocusEvent e)
    {
        if(troca.focoInicial)
        {
            try
            {
                troca.jTable.editCellAt(0,0);
                troca.jTable.getCellEditor().getTableCellEditorComponent(troca.jTable,troca.jTable.getValueAt(0 ,0),true,0,0).requestFocus();
                // The flag is cleared only after both calls succeed. If either throws, the
                // exception is swallowed and the flag stays set, so the next focus gain retries.
                troca.focoInicial = false;
            }
            catch(Exception ex)
            {
            }
        }
    }
}
