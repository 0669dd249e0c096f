/*
 * Key listener for jTable that handles only Enter. An editable selected cell with the money editor
 * is opened using its current model value, and keyboard focus moves into the editor component. Any
 * exception is swallowed, so a bad cast or missing editor leaves the table unchanged.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIBigDecimal;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaPagamentoCrediarioClosure9 extends KeyAdapter
{
    private final TelaPagamentoCrediario telaCrediario;
    
    TelaPagamentoCrediarioClosure9(final TelaPagamentoCrediario telaCrediario) {
        this.telaCrediario = telaCrediario;
    }
    
    @Override
    public void keyPressed(final KeyEvent e) {
        // 10 = Enter
        if (e.getKeyCode() != 10) {
            return;
        }
        try {
            final int linha = this.telaCrediario.jTable.getSelectedRow();
            final int coluna = this.telaCrediario.jTable.getSelectedColumn();
            if (this.telaCrediario.jTable.isCellEditable(linha, coluna) && this.telaCrediario.jTable.getCellEditor(this.telaCrediario.jTable.getSelectedRow(), this.telaCrediario.jTable.getSelectedColumn()) instanceof TelaPagamentoCrediario.CSIMoneyEditor) {
                // Money cells are expected to hold CSIBigDecimal; any other type throws, and the
                // empty catch ends the handler quietly.
                final CSIBigDecimal valor = (CSIBigDecimal)this.telaCrediario.jTable.getModel().getValueAt(linha, coluna);
                this.telaCrediario.jTable.editCellAt(linha, coluna);
                this.telaCrediario.jTable.getCellEditor(linha, coluna).getTableCellEditorComponent(this.telaCrediario.jTable, valor, true, linha, coluna).requestFocus();
            }
        }
        catch (Exception ef) {}
    }
}
