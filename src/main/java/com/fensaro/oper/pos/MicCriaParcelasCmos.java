/*
 * Turns the dated amounts of an on-credit receipt into a numbered set of installments and stores
 * them in the CMOS. processa finds the sales order through getApontadorPedido and the payment
 * through getApontadorPagamentoPedido. It copies the receipt's DadosRecebimento entries into an
 * array, sorts them with Comparador by date ignoring time, and numbers them in sorted order.
 * Orders without payments, and payments whose receipt is not a RecebimentoAPrazo, leave the CMOS
 * untouched and return 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

public class MicCriaParcelasCmos extends MicroOperacao {

    /**
     * Compares DadosRecebimento by date ignoring time. It returns -1 when the second item's date
     * is antesSemHora the first's, 1 when depoisSemHora, and 0 otherwise. Arrays.sort is stable
     * for objects, so items with equal dates keep their enumeration order.
     */
    private class Comparador implements Comparator {
        public int compare(Object dados1, Object dados2) {
            Data data1 = ((DadosRecebimento) dados1).getData();
            Data data2 = ((DadosRecebimento) dados2).getData();
    
            if (data2.antesSemHora(data1)) {
                return -1;
            } else if (data2.depoisSemHora(data1)) {
                return 1;
            } else {
                return 0;
            }
        }
    
        /**
         * This overload takes a DadosRecebimento, so it does not override equals(Object); it
         * delegates to Object's identity comparison, and Arrays.sort uses only compare.
         */
        public boolean equals(DadosRecebimento dados2) {
            return super.equals(dados2);
        }
    }

    public final int processa(
            Componente componente,
            EventoTransicaoEstado evento,
            ParametroMacroOperacao parametrosMacroOperacao) {

            GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
            PedidoVenda pedido = cmos.getPedidoVenda(cmos.getApontadorPedido());

            if (pedido.getPagamentos() != null) {
                Vector pagamentos = pedido.getPagamentos();
                // The payment is chosen by the CMOS payment pointer, so both pointers must already
                // refer to the order and payment being processed.
                PagamentoPedido pag =
                    (PagamentoPedido) pagamentos.elementAt(cmos.getApontadorPagamentoPedido());
                Recebimento rec = pag.getRecebimento();
                if (rec instanceof RecebimentoAPrazo) {
                    ConjuntoParcela parcelas = new ConjuntoParcela();

                    Enumeration recs = ((RecebimentoAPrazo) rec).consultaRecebimentos();
                    // This count sets both the array size and the loop bound, so it has to match
                    // the number of elements the enumeration yields.
                    int tamanho = ((RecebimentoAPrazo) rec).getRecebimentos().tamanho();
                    Object[] dadosArray = Procedimentos.toArray(recs, tamanho);
                    Arrays.sort(dadosArray, new Comparador());
                    DadosRecebimento dadoRec;
                    CSIDebug.println("VOU VERIFICAR SE HA RECEBIMENTOS NO RECEBIMENTO A PRAZO");
                    for (int i = 0; i < tamanho; i++) {
                        dadoRec = (DadosRecebimento) dadosArray[i];
                        CSIDebug.println("VALOR DO DADO RECEB.: " + dadoRec.getValor());
                        try {
                            // Installments are numbered i + 1, so the first in sorted order is
                            // number 1. Each due date wraps the receipt's own date.
                            Parcela parcela =
                                new Parcela(
                                    i + 1,
                                    new DataVenc(dadoRec.getData()),
                                    dadoRec.getValor());
                            parcelas.inclui(parcela);
                        } catch (ExcecaoLocal e) {
                            TransacaoErroDadoInvalido transacaoErro =
                                TransacaoErroDadoInvalido.getTransacao(
                                    "Dado inválido",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] { getClass().getName()},
                                    componente.getNumeroTransacao(),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                            // A single invalid installment aborts the whole set: nothing is stored
                            // in the CMOS, and the method returns 2 after reporting ERRO18.
                            componente.trataExcecaoMic(transacaoErro, "ERRO18");
                            return 2;
                        }
                    }

                    try {
                        // The set is stored only after every installment has been built; a CMOS
                        // failure here is reported as ERRO3.
                        cmos.setConjuntoParcela(parcelas);
                        return 0;
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro =
                            TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido na CMOS",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[] { getClass().getName()},
                                componente.getNumeroTransacao(),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO3");
                        return 2;
                    }
                }
            }

            return 0;

    }

}
