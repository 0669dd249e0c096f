package com.fensaro.components.pointOfSale.screens;

import com.fensaro.devices.config.Tecla;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener for jTable that works in two modes, chosen by utilizaValoresNegociados. With
 * negotiated values, configured keys are looked up in hashTeclasHabilitadas. A TOTAL key builds
 * the payment information and may close the screen with a total; a VOLTA key closes it as a
 * return. Otherwise, Enter opens the selected editable money or text cell for editing, down arrow
 * is left alone, and any other key moves focus to the table returned by getTabelaRotativo. Nothing
 * happens while jTable is null.
 */
class TelaPagamentoCrediarioClosure3 extends KeyAdapter
{
    private final TelaPagamentoCrediario telaCrediario;
    
    TelaPagamentoCrediarioClosure3(final TelaPagamentoCrediario telaCrediario) {
        this.telaCrediario = telaCrediario;
    }
    
    @Override
    public void keyPressed(final KeyEvent e) {
        if (this.telaCrediario.jTable == null) {
            return;
        }
        if (this.telaCrediario.utilizaValoresNegociados) {
            // Keys are looked up by their key code as a decimal string; for example, Enter is
            // looked up as "10". A key code missing from the map is ignored.
            if (this.telaCrediario.hashTeclasHabilitadas != null && this.telaCrediario.hashTeclasHabilitadas.containsKey(new StringBuffer().append(e.getKeyCode()).append("").toString())) {
                final Tecla tecla = (Tecla)this.telaCrediario.hashTeclasHabilitadas.get(new StringBuffer().append(e.getKeyCode()).append("").toString());
                if (tecla.getCodigoAlfanumerico().equalsIgnoreCase("TOTAL")) {
                    // A fresh ConjuntoInformacoesPagamento is filled by both creation calls in
                    // turn, the plain one first and then the bandeirado one.
                    final ConjuntoInformacoesPagamento conjuntoInfoPag = new ConjuntoInformacoesPagamento();
                    this.telaCrediario.criaInformacoesPagamento(conjuntoInfoPag);
                    this.telaCrediario.criaInformacoesPagamentoBandeirado(conjuntoInfoPag);
                    // The screen closes only when retorno exists and holds a non-empty value list
                    // (tamanho() > 0). It then sets return type 0 and the total taken from
                    // getCSIMoney. Otherwise the screen stays open.
                    if (this.telaCrediario.retorno != null && this.telaCrediario.retorno.getValor() != null && this.telaCrediario.retorno.getValor().tamanho() > 0) {
                        this.telaCrediario.retorno.setTipoRetorno(0);
                        this.telaCrediario.retorno.setValorTotal(this.telaCrediario.getCSIMoney().getValor());
                        this.telaCrediario.tela.dispose();
                    }
                }
                else if (tecla.getCodigoAlfanumerico().equalsIgnoreCase("VOLTA")) {
                    // Return type 1 marks leaving the screen without a total, in contrast with the
                    // 0 set by TOTAL.
                    this.telaCrediario.retorno.setTipoRetorno(1);
                    this.telaCrediario.tela.dispose();
                }
            }
        }
        // 10 = Enter
        else if (e.getKeyCode() == 10) {
            // An empty table has no cell to edit, so the handler stops before reading the
            // selection.
            if (this.telaCrediario.jTable.getRowCount() <= 0) {
                return;
            }
            final int linha = this.telaCrediario.jTable.getSelectedRow();
            final int coluna = this.telaCrediario.jTable.getSelectedColumn();
            // The editor type decides how the model value is cast: money cells are read as
            // CSIBigDecimal, text cells as String. A cell that is not editable, or has neither
            // editor, is left untouched.
            if (this.telaCrediario.jTable.isCellEditable(linha, coluna) && (this.telaCrediario.jTable.getCellEditor(linha, coluna) instanceof TelaPagamentoCrediario.CSIMoneyEditor)) {
                final CSIBigDecimal valor = (CSIBigDecimal)this.telaCrediario.jTable.getModel().getValueAt(linha, coluna);
                this.telaCrediario.jTable.editCellAt(linha, coluna);
                // After editCellAt, getCellEditor() with no arguments returns the editor just
                // installed. Its component receives focus so typing goes into the cell.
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
            // Reached for every key other than Enter and down arrow when negotiated values are
            // off; down arrow does nothing in this listener.
            CSIDebug.println("Alterando foco para tabela 1");
            this.telaCrediario.getTabelaRotativo().requestFocus();
        }
    }
}
