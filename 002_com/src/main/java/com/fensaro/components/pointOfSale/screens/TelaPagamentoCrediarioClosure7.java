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
        // Stops at once if the table is absent, since every branch below uses it.
        if (TelaPagamentoCrediario.access$5100(this.telaCrediario) == null) {
            return;
        }
        if (this.telaCrediario.utilizaValoresNegociados) {
            // Keys are matched by their code as a decimal string, e.g. "10" for Enter; unmapped
            // keys do nothing.
            if (TelaPagamentoCrediario.access$3200(this.telaCrediario) != null && TelaPagamentoCrediario.access$3200(this.telaCrediario).containsKey(new StringBuffer().append(e.getKeyCode()).append("").toString())) {
                final Tecla tecla = (Tecla)TelaPagamentoCrediario.access$3200(this.telaCrediario).get(new StringBuffer().append(e.getKeyCode()).append("").toString());
                if (tecla.getCodigoAlfanumerico().equalsIgnoreCase("TOTAL")) {
                    final ConjuntoInformacoesPagamento conjuntoInfoPag = new ConjuntoInformacoesPagamento();
                    // The two calls fill the payment data before retorno is inspected.
                    TelaPagamentoCrediario.access$3500(this.telaCrediario, conjuntoInfoPag);
                    TelaPagamentoCrediario.access$3600(this.telaCrediario, conjuntoInfoPag);
                    // Closes with return type 0 and the total only if retorno has at least one
                    // value; otherwise the screen stays open.
                    if (TelaPagamentoCrediario.access$3700(this.telaCrediario) != null && TelaPagamentoCrediario.access$3700(this.telaCrediario).getValor() != null && TelaPagamentoCrediario.access$3700(this.telaCrediario).getValor().tamanho() > 0) {
                        TelaPagamentoCrediario.access$3700(this.telaCrediario).setTipoRetorno(0);
                        TelaPagamentoCrediario.access$3700(this.telaCrediario).setValorTotal(TelaPagamentoCrediario.access$3400(this.telaCrediario).getValor());
                        TelaPagamentoCrediario.access$900(this.telaCrediario).dispose();
                    }
                }
                else if (tecla.getCodigoAlfanumerico().equalsIgnoreCase("VOLTA")) {
                    // VOLTA closes the screen with return type 1 and no payment data.
                    TelaPagamentoCrediario.access$3700(this.telaCrediario).setTipoRetorno(1);
                    TelaPagamentoCrediario.access$900(this.telaCrediario).dispose();
                }
            }
        }
        // 10 = Enter
        else if (e.getKeyCode() == 10) {
            // Nothing to edit in an empty table.
            if (TelaPagamentoCrediario.access$5100(this.telaCrediario).getRowCount() <= 0) {
                return;
            }
            final int linha = TelaPagamentoCrediario.access$5100(this.telaCrediario).getSelectedRow();
            final int coluna = TelaPagamentoCrediario.access$5100(this.telaCrediario).getSelectedColumn();
            // Money cells are edited with a CSIBigDecimal, text cells with a String; any other
            // editor type leaves Enter unhandled.
            if (TelaPagamentoCrediario.access$5100(this.telaCrediario).isCellEditable(linha, coluna) && (TelaPagamentoCrediario.access$5100(this.telaCrediario).getCellEditor(linha, coluna) instanceof TelaPagamentoCrediario.CSIMoneyEditor)) {
                final CSIBigDecimal valor = (CSIBigDecimal)TelaPagamentoCrediario.access$5100(this.telaCrediario).getModel().getValueAt(linha, coluna);
                TelaPagamentoCrediario.access$5100(this.telaCrediario).editCellAt(linha, coluna);
                TelaPagamentoCrediario.access$5100(this.telaCrediario).getCellEditor().getTableCellEditorComponent(TelaPagamentoCrediario.access$5100(this.telaCrediario), valor, true, linha, coluna).requestFocus();
            }
            else if (TelaPagamentoCrediario.access$5100(this.telaCrediario).isCellEditable(linha, coluna) && (TelaPagamentoCrediario.access$5100(this.telaCrediario).getCellEditor(linha, coluna) instanceof TelaPagamentoCrediario.CSITextEditor)) {
                final String valorAtual = (String)TelaPagamentoCrediario.access$5100(this.telaCrediario).getModel().getValueAt(linha, coluna);
                TelaPagamentoCrediario.access$5100(this.telaCrediario).editCellAt(linha, coluna);
                TelaPagamentoCrediario.access$5100(this.telaCrediario).getCellEditor().getTableCellEditorComponent(TelaPagamentoCrediario.access$5100(this.telaCrediario), valorAtual, true, linha, coluna).requestFocus();
            }
        }
        // 40 = seta para baixo
        else if (e.getKeyCode() != 40) {
            CSIDebug.println("Alterando foco para tabela 1");
            TelaPagamentoCrediario.access$1500(this.telaCrediario).requestFocus();
        }
    }
}
