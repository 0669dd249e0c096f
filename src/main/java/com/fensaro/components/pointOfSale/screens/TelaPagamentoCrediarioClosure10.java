/*
 * Key listener for the special table that reacts only to Enter. If the selected cell is editable
 * and uses the money editor, it starts editing that cell. It hands the editor the value currently
 * stored in the model, then moves keyboard focus into the component the editor returns. Any
 * exception raised along the way is swallowed, so the key press then leaves the table unchanged.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.util.CSIBigDecimal;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaPagamentoCrediarioClosure10 extends KeyAdapter
{
    private final TelaPagamentoCrediario telaCrediario;
    
    TelaPagamentoCrediarioClosure10(final TelaPagamentoCrediario telaCrediario) {
        this.telaCrediario = telaCrediario;
    }
    
    @Override
    public void keyPressed(final KeyEvent e) {
        // 10 = Enter
        if (e.getKeyCode() != 10) {
            return;
        }
        try {
            final int linha = this.telaCrediario.getTabelaEspecial().getSelectedRow();
            final int coluna = this.telaCrediario.getTabelaEspecial().getSelectedColumn();
            // Writes the selected column, then row, followed by the editor object itself, to
            // standard output on every Enter.
            System.out.println(new StringBuffer().append(this.telaCrediario.getTabelaEspecial().getSelectedColumn()).append(" ").append(this.telaCrediario.getTabelaEspecial().getSelectedRow()).toString());
            System.out.println(this.telaCrediario.getTabelaEspecial().getCellEditor(this.telaCrediario.getTabelaEspecial().getSelectedRow(), this.telaCrediario.getTabelaEspecial().getSelectedColumn()));
            if (this.telaCrediario.getTabelaEspecial().isCellEditable(linha, coluna) && this.telaCrediario.getTabelaEspecial().getCellEditor(this.telaCrediario.getTabelaEspecial().getSelectedRow(), this.telaCrediario.getTabelaEspecial().getSelectedColumn()) instanceof TelaPagamentoCrediario.CSIMoneyEditor) {
                // The cast expects money-editor cells to hold CSIBigDecimal values; any other type
                // throws ClassCastException, which the empty catch absorbs.
                final CSIBigDecimal valor = (CSIBigDecimal)this.telaCrediario.getTabelaEspecial().getModel().getValueAt(linha, coluna);
                this.telaCrediario.getTabelaEspecial().editCellAt(linha, coluna);
                // Passing isSelected true and the model value gives the editor its starting
                // content. Focus is requested on the returned component, so typing goes into the
                // editor rather than the table.
                this.telaCrediario.getTabelaEspecial().getCellEditor(linha, coluna).getTableCellEditorComponent(this.telaCrediario.getTabelaEspecial(), valor, true, linha, coluna).requestFocus();
            }
        }
        catch (Exception ef) {}
    }
}
