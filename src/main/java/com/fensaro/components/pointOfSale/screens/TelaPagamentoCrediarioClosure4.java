/*
 * Focus listener for jTable1. Whenever the table gains focus and has at least one row, it starts
 * editing row 0, column 1 and gives focus to that cell's editor component. It then clears the
 * screen's colocaFoco flag.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIDebug;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaPagamentoCrediarioClosure4 extends FocusAdapter
{
    private final TelaPagamentoCrediario telaCrediario;
    
    TelaPagamentoCrediarioClosure4(final TelaPagamentoCrediario telaCrediario) {
        this.telaCrediario = telaCrediario;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        // Debug trace is printed on every focus gain, even when the table is null or empty.
        CSIDebug.println("TelaPagamentoCrediario :: Tabela 1 :: Ganhei foco...");
        if (this.telaCrediario.jTable1 != null && this.telaCrediario.jTable1.getRowCount() > 0) {
            this.telaCrediario.jTable1.editCellAt(0, 1);
            this.telaCrediario.jTable1.getCellEditor(0, 1).getTableCellEditorComponent(this.telaCrediario.jTable1, this.telaCrediario.jTable1.getValueAt(0, 1), true, 0, 1).requestFocus();
            this.telaCrediario.colocaFoco = false;
        }
    }
}
