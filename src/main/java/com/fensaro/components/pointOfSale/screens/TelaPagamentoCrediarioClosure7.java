/*
 * Key listener for jTable, split by utilizaValoresNegociados. With negotiated values, keys
 * configured in hashTeclasHabilitadas can finish the payment (TOTAL) or leave the screen (VOLTA).
 * Otherwise, Enter starts editing the selected money or text cell with its stored value, down
 * arrow is ignored, and any other key sends focus to the table from getTabelaRotativo. A null
 * jTable disables the listener entirely.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.devices.config.Tecla;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TelaPagamentoCrediarioClosure7 extends KeyAdapter
{
    private final TelaPagamentoCrediario telaCrediario;
    
    TelaPagamentoCrediarioClosure7(final TelaPagamentoCrediario telaCrediario) {
        this.telaCrediario = telaCrediario;
    }
    
    @Override
    public void keyPressed(final KeyEvent e) {
        if (this.telaCrediario.jTable == null) {
            return;
        }
        if (this.telaCrediario.utilizaValoresNegociados) {
            // The map key is the key code as text; for example, pressing Enter looks up "10".
            // Unmapped keys do nothing.
            if (this.telaCrediario.hashTeclasHabilitadas != null && this.telaCrediario.hashTeclasHabilitadas.containsKey(new StringBuffer().append(e.getKeyCode()).append("").toString())) {
                final Tecla tecla = (Tecla)this.telaCrediario.hashTeclasHabilitadas.get(new StringBuffer().append(e.getKeyCode()).append("").toString());
                if (tecla.getCodigoAlfanumerico().equalsIgnoreCase("TOTAL")) {
                    // Both creation methods fill the same new ConjuntoInformacoesPagamento, the
                    // plain one first and then the bandeirado one.
                    final ConjuntoInformacoesPagamento conjuntoInfoPag = new ConjuntoInformacoesPagamento();
                    this.telaCrediario.criaInformacoesPagamento(conjuntoInfoPag);
                    this.telaCrediario.criaInformacoesPagamentoBandeirado(conjuntoInfoPag);
                    // The screen is closed only if retorno ends up with at least one value
                    // (tamanho() > 0). It then gets return type 0 and the total from getCSIMoney;
                    // otherwise the screen stays open.
                    if (this.telaCrediario.retorno != null && this.telaCrediario.retorno.getValor() != null && this.telaCrediario.retorno.getValor().tamanho() > 0) {
                        this.telaCrediario.retorno.setTipoRetorno(0);
                        this.telaCrediario.retorno.setValorTotal(this.telaCrediario.getCSIMoney().getValor());
                        this.telaCrediario.tela.dispose();
                    }
                }
                else if (tecla.getCodigoAlfanumerico().equalsIgnoreCase("VOLTA")) {
                    // Return type 1 tells the caller the screen was left without confirming a
                    // total.
                    this.telaCrediario.retorno.setTipoRetorno(1);
                    this.telaCrediario.tela.dispose();
                }
            }
        }
        // 10 = Enter
        else if (e.getKeyCode() == 10) {
            // With no rows there is nothing to edit, so the selection is never read.
            if (this.telaCrediario.jTable.getRowCount() <= 0) {
                return;
            }
            final int linha = this.telaCrediario.jTable.getSelectedRow();
            final int coluna = this.telaCrediario.jTable.getSelectedColumn();
            // The editor class decides the cast of the model value: money cells as CSIBigDecimal,
            // text cells as String. Non-editable cells, or cells with other editors, are skipped.
            if (this.telaCrediario.jTable.isCellEditable(linha, coluna) && (this.telaCrediario.jTable.getCellEditor(linha, coluna) instanceof TelaPagamentoCrediario.CSIMoneyEditor)) {
                final CSIBigDecimal valor = (CSIBigDecimal)this.telaCrediario.jTable.getModel().getValueAt(linha, coluna);
                this.telaCrediario.jTable.editCellAt(linha, coluna);
                // getCellEditor() without arguments returns the editor that editCellAt has just
                // installed, and its component receives keyboard focus.
                this.telaCrediario.jTable.getCellEditor().getTableCellEditorComponent(this.telaCrediario.jTable, valor, true, linha, coluna).requestFocus();
            }
            else if (this.telaCrediario.jTable.isCellEditable(linha, coluna) && (this.telaCrediario.jTable.getCellEditor(linha, coluna) instanceof TelaPagamentoCrediario.CSITextEditor)) {
                final String valorAtual = (String)this.telaCrediario.jTable.getModel().getValueAt(linha, coluna);
                this.telaCrediario.jTable.editCellAt(linha, coluna);
                this.telaCrediario.jTable.getCellEditor().getTableCellEditorComponent(this.telaCrediario.jTable, valorAtual, true, linha, coluna).requestFocus();
            }
        }
        // 40 = seta para baixo
        else if (e.getKeyCode() != 40) {
            // Runs for any key that is neither Enter nor down arrow while negotiated values are
            // off.
            CSIDebug.println("Alterando foco para tabela 1");
            this.telaCrediario.getTabelaRotativo().requestFocus();
        }
    }
}
