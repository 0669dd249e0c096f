/*
 * Works out the amount of a non-fiscal voucher and prints it on the fiscal printer when the
 * printer supports that command. The amount starts at 0.01 and is replaced, in order of
 * preference, by the sum of the pending operation values when a payment is pending, by a non-zero
 * order total, or by a non-zero payment value; a non-zero sale discount is then subtracted. A
 * receipt whose associated form key is the integer 2 can then replace both the amount and the
 * payment form. Printer errors are reported with ERRO4 and return 1; otherwise 0 is returned, also
 * when nothing is printed.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MicImprimeCNFGenerico extends MicroOperacao {

    public int processa(Componente c, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
            throws ExcecaoNaoLocal {
        ControladorPerifericos control = c.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        GerenciadorImpressoraPDV ecf = control.getGerenciadorImpressora();
        CSIBigDecimal valorCupom = new CSIBigDecimal("0.01");
        // ANF is the description of the ANF04 non-fiscal accumulator, passed to imprimeCNV
        // together with the payment form and the amount.
        String ANF = AcumuladoresNaoFiscais.getDescricao("ANF04");

        Hashtable opPendentes = cmos.getMapOperacaoValor();

        // The pending map holds vectors of ObjetoChaveValorTrans, and each value in each vector is
        // summed; for example, vectors [10.00, 5.50] and [4.50] give 20.00, and a discount of 2.00
        // then leaves 18.00.
        if (cmos.emPagtoPendente() && (opPendentes != null)) {
            valorCupom = CSIBigDecimal.ZERO;
            Enumeration elementos = opPendentes.elements();
            Vector vetor;
            ObjetoChaveValorTrans objetoChaveValorTrans;

            while (elementos.hasMoreElements()) {
                vetor = (Vector) elementos.nextElement();

                for (int i = 0; i < vetor.size(); i++) {
                    objetoChaveValorTrans = (ObjetoChaveValorTrans) vetor.get(i);
                    valorCupom = valorCupom.add(objetoChaveValorTrans.getValorTransacao());
                }
            }
        } else if ((cmos.getPedidoVenda() != null) && (cmos.getPedidoVenda().getTotalPedido() != null)
                && (!cmos.getPedidoVenda().getTotalPedido().equals(CSIBigDecimal.ZERO))) {
            valorCupom = cmos.getPedidoVenda().getTotalPedido();
        } else if ((cmos.getValorPagamento() != null) && (!cmos.getValorPagamento().equals(CSIBigDecimal.ZERO))) {
            valorCupom = cmos.getValorPagamento();
        }

        if ((cmos.getDescontoVenda() != null) && (!cmos.getDescontoVenda().equals(CSIBigDecimal.ZERO))) {
            valorCupom = valorCupom.subtract(cmos.getDescontoVenda());
        }

        // The payment form defaults to the description of COMPROVANTE unless a matching receipt
        // supplies its printer form ID.
        String formaPagamento = ParametrosGeraisPDV.getDescricao("COMPROVANTE");

        Chave chave;

        // Receipts are checked in CMOS order and the last match wins; a match overwrites the
        // discounted amount with the receipt's net value.
        for (int i = 1; i <= cmos.getNumRecebimento(); i++) {
            Recebimento recebimento = cmos.getRecebimento(i);
            chave = recebimento.getFormaRecebimentoAssociada();

            // The state test matches RECEBIMENTO_OPERACAO_AVULSA only when no payment is pending,
            // and REC_PAGTO_CREDIARIO whether or not one is pending; both comparisons ignore case.
            if ((chave instanceof ChaveInteira)
                    && (((ChaveInteira) chave).getValor() == 2)
                    && ((cmos.emPagtoPendente() == false && cmos.getEstado() != null
                            && cmos.getEstado().getEstado() != null && cmos.getEstado().getEstado()
                            .equalsIgnoreCase("RECEBIMENTO_OPERACAO_AVULSA")) || cmos.getEstado().getEstado()
                            .equalsIgnoreCase("REC_PAGTO_CREDIARIO"))) {
                valorCupom = recebimento.getValorLiquido();
                formaPagamento = recebimento.getIdFormaImpressora();
            }
        }

        // When getSuportaCNV is false the voucher is skipped and the operation still returns 0.
        if (ecf.getSuportaCNV()) {
            try {
                ecf.imprimeCNV(formaPagamento, ANF, valorCupom);
            } catch (ExcecaoComandoNaoSuportado e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na Impressora Fiscal", e, c.getEstadoMacroOperacao(), new String[] { this
                                .getClass().getName() }, c.getNumeroTransacao(), c.getConfiguracao()
                                .getNumeroComponente(), c.getConfiguracao().getCodigoLoja());
                c.trataExcecaoMic(transacaoErro, "ERRO4");
                return 1;
            } catch (ExcecaoErroFiscal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido na Impressora Fiscal", e, c.getEstadoMacroOperacao(), new String[] { this
                                .getClass().getName() }, c.getNumeroTransacao(), c.getConfiguracao()
                                .getNumeroComponente(), c.getConfiguracao().getCodigoLoja());
                c.trataExcecaoMic(transacaoErro, "ERRO4");
                return 1;
            }

        }

        return 0;
    }
}
