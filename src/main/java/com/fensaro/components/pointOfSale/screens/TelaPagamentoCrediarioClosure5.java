/*
 * Key listener for jTable1 that acts only on Enter. If the selected cell is editable and uses the
 * money editor, it opens the cell with its current model value and moves focus into the editor
 * component. Any exception, such as a failed cast, is caught and ignored, leaving the table as it
 * was.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIBigDecimal;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaPagamentoCrediarioClosure5 extends KeyAdapter
{
    private final TelaPagamentoCrediario telaCrediario;
    
    TelaPagamentoCrediarioClosure5(final TelaPagamentoCrediario telaCrediario) {
        this.telaCrediario = telaCrediario;
    }
    
    @Override
    public void keyPressed(final KeyEvent e) {
        // 10 = Enter
        if (e.getKeyCode() != 10) {
            return;
        }
        try {
            final int linha = this.telaCrediario.jTable1.getSelectedRow();
            final int coluna = this.telaCrediario.jTable1.getSelectedColumn();
            if (this.telaCrediario.jTable1.isCellEditable(linha, coluna) && this.telaCrediario.jTable1.getCellEditor(this.telaCrediario.jTable1.getSelectedRow(), this.telaCrediario.jTable1.getSelectedColumn()) instanceof TelaPagamentoCrediario.CSIMoneyEditor) {
                // The value is read from the model before editing starts, so the editor begins
                // with the stored CSIBigDecimal; another type throws and ends the handler in the
                // catch.
                final CSIBigDecimal valor = (CSIBigDecimal)this.telaCrediario.jTable1.getModel().getValueAt(linha, coluna);
                this.telaCrediario.jTable1.editCellAt(linha, coluna);
                this.telaCrediario.jTable1.getCellEditor(linha, coluna).getTableCellEditorComponent(this.telaCrediario.jTable1, valor, true, linha, coluna).requestFocus();
            }
        }
        catch (Exception ef) {}
    }
}
