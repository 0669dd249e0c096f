/*
 * Focus listener that forwards incoming focus into one of the screen's tables, chosen by the
 * screen's flags. When utilizaValoresNegociados is set, jTable just takes focus. Otherwise, if
 * jTable has rows and colocaFoco is set, row 0, column 5 of jTable may be opened for editing.
 * Failing that, row 0, column 1 of jTable1 is opened, provided jTable1 has rows and more than two
 * columns.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaPagamentoCrediarioClosure2 extends FocusAdapter
{
    private final TelaPagamentoCrediario telaCrediario;
    
    TelaPagamentoCrediarioClosure2(final TelaPagamentoCrediario telaCrediario) {
        this.telaCrediario = telaCrediario;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        if (this.telaCrediario.utilizaValoresNegociados) {
            this.telaCrediario.jTable.requestFocus();
        }
        else if (this.telaCrediario.jTable != null && this.telaCrediario.jTable.getRowCount() > 0 && this.telaCrediario.colocaFoco) {
            // Only the editing step depends on this flag. It is set true just after, so once this
            // branch has run, any later pass through it opens the cell.
            if (this.telaCrediario.alteraFocoAjustadoTabelaEspecial) {
                this.telaCrediario.jTable.editCellAt(0, 5);
                this.telaCrediario.jTable.getCellEditor().getTableCellEditorComponent(this.telaCrediario.jTable, this.telaCrediario.jTable.getValueAt(0, 5), true, 0, 5).requestFocus();
            }
            // Clearing colocaFoco stops this branch from being taken again until something else
            // sets the flag.
            this.telaCrediario.colocaFoco = false;
            this.telaCrediario.alteraFocoAjustadoTabelaEspecial = true;
        }
        else if (this.telaCrediario.jTable1 != null && this.telaCrediario.jTable1.getRowCount() > 0 && this.telaCrediario.jTable1.getColumnCount() > 2) {
            this.telaCrediario.jTable1.requestFocus();
            this.telaCrediario.jTable1.editCellAt(0, 1);
            this.telaCrediario.jTable1.getCellEditor(0, 1).getTableCellEditorComponent(this.telaCrediario.jTable1, this.telaCrediario.jTable1.getValueAt(0, 1), true, 0, 1).requestFocus();
            // The jTable1 branch clears colocaFoco but leaves alteraFocoAjustadoTabelaEspecial
            // untouched.
            this.telaCrediario.colocaFoco = false;
        }
    }
}
