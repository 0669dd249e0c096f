/*
 * Closes the transaction counters in CMOS once a sale ends. The count of the transaction that just
 * finished is moved into the auxiliary counter, the transaction event counter is reset, and the
 * data for multiple transactions is cleared. Failures are reported to the component as error
 * transactions, and then the method returns 2. Success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * <p>Title: Micro-operação de ajuste dos contadores da CMOS</p>
 * <p>Description: MicroOperacao responsavel pelo ajuste/controle dos contadores na CMOS após a venda da transação.
 *
 */

 public class MicAjustaContadores extends MicroOperacao {

     /**
      * All three CMOS writes share one try block. If a later write fails, the earlier ones have
      * already taken effect. For example, if the reset throws, the auxiliary counter already holds
      * the old count, and the method returns 2.
      */
     public final int processa(Componente componente,EventoTransicaoEstado eventoTransicao,ParametroMacroOperacao macroOperacao) {
         ControladorPerifericos control;
         GerenciadorCMOS cmos;

         control = componente.getPerifericos();
         try {
             // A CMOS that is not the POS manager type is reported as invalid data, code EX13,
             // before any counter is touched.
             cmos = (GerenciadorCMOS)control.getCmos();
         } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro;

            transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido("EX13"),componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
                                                                    getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
         }
         try {
             // This copy must come before the reset on the next line. With the steps swapped, the
             // auxiliary counter would receive 0. Example: a counter at 7 leaves the auxiliary
             // counter at 7 and the event counter at 0.
             cmos.setContadorAuxiliar(cmos.getContadorEventoTransacao());//o contador auxiliar sera o contador da transação terminada
             cmos.setContadorEventoTransacao(0);//o contador de transacao deve ser zerado
             cmos.setDadosMultiplasTransacoes(null);//limpa informações de multiplas transações
         } catch(ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro;

            // The original cause is unwrapped from ExcecaoNaoLocal and sent as a peripheral error,
            // together with the component's state and identity.
            transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e.getExcecaoOriginal(),componente.getEstadoMacroOperacao(),new String[] {getClass().getName()},
                                                                   getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
         }
         return 0;
     }
 }
