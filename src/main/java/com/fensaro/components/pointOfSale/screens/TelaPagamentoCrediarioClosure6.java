/*
 * Focus listener that forwards incoming focus into jTable. With utilizaValoresNegociados set,
 * jTable simply takes focus. Otherwise, when jTable has rows and reexibeValoresRotativo() returns
 * true, row 0, column 5 may be opened for editing. When that method returns false and jTable has
 * more than two columns, row 0, column 1 is opened instead.
 */
package com.fensaro.components.pointOfSale.screens;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TelaPagamentoCrediarioClosure6 extends FocusAdapter
{
    private final TelaPagamentoCrediario telaCrediario;
    
    TelaPagamentoCrediarioClosure6(final TelaPagamentoCrediario telaCrediario) {
        this.telaCrediario = telaCrediario;
    }
    
    @Override
    public void focusGained(final FocusEvent e) {
        if (this.telaCrediario.utilizaValoresNegociados) {
            this.telaCrediario.jTable.requestFocus();
        }
        else if (this.telaCrediario.jTable != null && this.telaCrediario.jTable.getRowCount() > 0 && this.telaCrediario.reexibeValoresRotativo()) {
            // Only the editing depends on this flag. It becomes true right after, so once this
            // branch has run, every later pass through it opens column 5.
            if (this.telaCrediario.alteraFocoAjustadoTabelaEspecial) {
                this.telaCrediario.jTable.editCellAt(0, 5);
                this.telaCrediario.jTable.getCellEditor().getTableCellEditorComponent(this.telaCrediario.jTable, this.telaCrediario.jTable.getValueAt(0, 5), true, 0, 5).requestFocus();
            }
            this.telaCrediario.colocaFoco = false;
            this.telaCrediario.alteraFocoAjustadoTabelaEspecial = true;
        }
        else if (this.telaCrediario.jTable != null && this.telaCrediario.jTable.getRowCount() > 0 && this.telaCrediario.jTable.getColumnCount() > 2) {
            this.telaCrediario.jTable.requestFocus();
            this.telaCrediario.jTable.editCellAt(0, 1);
            // getCellEditor(0, 1) names the cell directly; the column 5 branch instead relies on
            // the editor that editCellAt just installed.
            this.telaCrediario.jTable.getCellEditor(0, 1).getTableCellEditorComponent(this.telaCrediario.jTable, this.telaCrediario.jTable.getValueAt(0, 1), true, 0, 1).requestFocus();
            this.telaCrediario.colocaFoco = false;
        }
    }
}
