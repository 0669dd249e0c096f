/*
 * Focus listener for jTable. Each time the table gains focus with at least one row, it opens row
 * 0, column 1 for editing and focuses that editor's component. It then clears colocaFoco on the
 * screen.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIDebug;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaPagamentoCrediarioClosure8 extends FocusAdapter
{
    private final TelaPagamentoCrediario telaCrediario;
    
    TelaPagamentoCrediarioClosure8(final TelaPagamentoCrediario telaCrediario) {
        this.telaCrediario = telaCrediario;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        // The trace runs on every focus gain, before the null and row-count check.
        CSIDebug.println("TelaPagamentoCrediario :: Tabela 1 :: Ganhei foco...");
        if (this.telaCrediario.jTable != null && this.telaCrediario.jTable.getRowCount() > 0) {
            this.telaCrediario.jTable.editCellAt(0, 1);
            this.telaCrediario.jTable.getCellEditor(0, 1).getTableCellEditorComponent(this.telaCrediario.jTable, this.telaCrediario.jTable.getValueAt(0, 1), true, 0, 1).requestFocus();
            this.telaCrediario.colocaFoco = false;
        }
    }
}
