/*
 * Copies a payment already recorded in the sales order into the CMOS. It reads the order payment
 * at the position equal to the CMOS receipt count and stores it at that count plus one, adding its
 * discount to the running total. A RecebimentoAPrazo also has its installments read into a
 * ConjuntoParcela; any other payment is cast to RecebimentoAVista. When the order has no payment
 * at that position nothing changes and 0 is returned, the same as success. Each handled error
 * returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicProcessaPlanoPedido extends MicroOperacao {
       /**
        * Unlike the cash-plan step, the handled errors here return 2 rather than 1.
        */
       public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
       CSIDebug.println("Inicio de MicProcessaPlanoPedido");
    ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        try {
            cmos = (GerenciadorCMOS)control.getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro,"ERRO18");
            return 2;
        }

         PedidoVenda pedidoVenda = cmos.getPedidoVenda();
         int num = cmos.getNumRecebimento();
         // The CMOS receipt count is used as a zero-based index into the order payments. Example:
         // with two receipts already in the CMOS, payment index 2, the third, is read and stored
         // at slot 3.
         int indRecebimento = num;

            // When the order has no payment at this index, both branches are skipped and the
            // method returns 0 without touching the CMOS.
            if(pedidoVenda.getPagamentos().size() > indRecebimento)
                {
                        // Only RecebimentoAPrazo takes this branch; every other payment type goes
                        // to the RecebimentoAVista cast below.
                        if(pedidoVenda.getPagamentos().elementAt(indRecebimento ) instanceof RecebimentoAPrazo) {

                                ConjuntoParcela parcs = new ConjuntoParcela();

                                RecebimentoAPrazo rec = (RecebimentoAPrazo)pedidoVenda.getPagamentos().elementAt(indRecebimento );
                                Enumeration enumeration = rec.getRecebimentos().elementos();
                                // Installments are numbered from 1 in the order the enumeration
                                // yields the receipt data, each with its due date and value.
                                int i=1;
                                while (enumeration.hasMoreElements()) {
                                     DadosRecebimento dadosRec = (DadosRecebimento)enumeration.nextElement();

                                        try {
                                                  parcs.inclui(new Parcela(i++, new DataVenc(dadosRec.getData()), dadosRec.getValor()));
                                        }

                                        catch(ExcecaoLocal e) {
                                             // A bad date or value stops the step with ERRO18
                                             // before anything is written to the CMOS.
                                             TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", e, componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
                                                             componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                      componente.trataExcecaoMic(transacaoErro,"ERRO18");
                                     return 2;
                                            }
                                }

                                try {
                                  // The payment is stored in the slot after the current count, and
                                  // its discount is added to the CMOS total. A CMOS write failure
                                  // is reported as ERRO3.
                                  cmos.setRecebimento(cmos.getNumRecebimento()+1, rec);
                                  cmos.setTotalDesconto(cmos.getTotalDesconto().add(((Recebimento) rec).getDesconto()));
                                  }
                                  catch(ExcecaoNaoLocal e) {
                                      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, getNumeroTransacao(componente),
                                              componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                      componente.trataExcecaoMic(transacaoErro,"ERRO3");
                                      return 2;
                                }
                 }
                 else
                    {
                             RecebimentoAVista rec =(RecebimentoAVista) pedidoVenda.getPagamentos().elementAt(indRecebimento );

                             try {
                                     // Same store-and-accumulate order as the deferred branch,
                                     // with the same ERRO3 handling on a CMOS write failure.
                                     cmos.setRecebimento(cmos.getNumRecebimento()+1, rec);
                                     cmos.setTotalDesconto(cmos.getTotalDesconto().add(((Recebimento) rec).getDesconto()));
                                }
                                catch(ExcecaoNaoLocal e) {
                                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName()}, getNumeroTransacao(componente),
                                                             componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                    componente.trataExcecaoMic(transacaoErro,"ERRO3");
                                     return 2;
                                }
                    }
              }

             return 0;

    }

}
