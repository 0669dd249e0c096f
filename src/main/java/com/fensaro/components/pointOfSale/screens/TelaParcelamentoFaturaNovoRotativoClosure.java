/*
 * On the first focus gain, opens the editor of the table's top-left cell, focuses its component
 * and then clears focoInicial.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaParcelamentoFaturaNovoRotativoClosure extends FocusAdapter {
    private final TelaParcelamentoFaturaNovoRotativo rotativo;

    TelaParcelamentoFaturaNovoRotativoClosure(TelaParcelamentoFaturaNovoRotativo rotativo) {
        this.rotativo = rotativo;
    }

    public void focusGained(FocusEvent e) {
        if (this.rotativo.focoInicial) {
            try {
                this.rotativo.table.editCellAt(0, 0);
                // The flag is cleared only after both steps succeed. With an empty table,
                // editCellAt returns false and getCellEditor gives null; the exception is
                // swallowed and the flag stays true, so the next focus gain tries again.
                this.rotativo.table.getCellEditor().getTableCellEditorComponent(this.rotativo.table, this.rotativo.table.getValueAt(0, 0), true, 0, 0).requestFocus();
                this.rotativo.focoInicial = false;
            } catch (Exception e1) {

            }
        }
    }
}
