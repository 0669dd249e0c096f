/*
 * Adds the amount of a generic TEF cancellation to the operator's cancellation totals. processa
 * reads the CTF response stored in the CMOS for the current event counter; with no response it
 * returns 1 and changes nothing. Otherwise it takes the value from the response parameters and
 * adds it to the CANCELAMENTO_TEF_GENERICO entry of the operator's cancellation total. It then
 * hands the whole set back to the CMOS and returns 0. Lookup, update and CMOS write failures are
 * reported through trataExcecaoMic and return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.operacional.TotalValorOperacao;
import com.fensaro.info.transacoes.operacional.TotalValorOperador;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class MicAtualizaTotaisCancTEFGenerico extends MicroOperacao {

    private static final String CUPOM_FISCAL     = "TP01";
    private static final String DEPOSITO_ENTREGA = "TP09";

    public int processa(Componente pComponente, EventoTransicaoEstado pEvento, ParametroMacroOperacao pParametro) {
        GerenciadorCMOS cmos = null;
        try {
            cmos = (GerenciadorCMOS) pComponente.getPerifericos().getCmos();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), pComponente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(), pComponente.getConfiguracao().getCodigoLoja());
            pComponente.trataExcecaoMic(transacaoErro);
            return 2;
        }
               
        // Starts at zero but is replaced by the response value before any use; it is only read
        // when a response exists.
        CSIBigDecimal valor = CSIBigDecimal.getZero();
        
        int cont = cmos.getContadorEventoTransacao() ;
        // The event counter indexes the stored CTF responses, so only the response for the current
        // event is totalled.
        RespostaCTFCMOS resposta = cmos.getRespostaCTF(cont);
        if (resposta != null){	        
            // The response parameters are taken to describe a generic cancellation, and the amount
            // is read through the ParamsTransCTF type.
            ParamsTransCancelamentoGenerico paramsTrans = (ParamsTransCancelamentoGenerico) resposta.getParamsCTF();
            
            valor =((ParamsTransCTF)paramsTrans).getValor();
            
            // Canceladas
            ConjuntoTotalValorOperador totaisCanc = cmos.getConjuntoTotalCancelamentoOperador();

            // Atualiza os totais de cancelamento Generico
            try {
                // The operator's entry is found by operator key and CMOS differentiator, then its
                // generic TEF cancellation entry by name. Any ExcecaoLocal from these lookups or
                // the update returns 2 before the CMOS is written.
                TotalValorOperador totalCancelamento = totaisCanc.buscaOtimizada(cmos.getOperador().getChave(), cmos.getDiferenciadorChave());
                TotalValorOperacao totalCancelamentoOperacao = totalCancelamento.getTotaisOperacoes().buscaOtimizada(new ChaveString("CANCELAMENTO_TEF_GENERICO"));
                CSIDebug.println( "MicAtualizaTotaisCancGenericoTEF.processa - valor canc antes = " + totalCancelamentoOperacao.getValorOperacao());
                // The amount accumulates: 50.00 already cancelled plus a 20.00 cancellation leaves
                // 70.00. The changed entry is then stored back into the operator total.
                totalCancelamentoOperacao.setValorOperacao( totalCancelamentoOperacao.getValorOperacao().add(valor));
                totalCancelamento.atualizaTotalValorOperacao(totalCancelamentoOperacao);
                CSIDebug.println( "MicAtualizaTotaisCancGenericoTEF.processa - valor canc depois = " + totalCancelamentoOperacao.getValorOperacao());
            } catch (ExcecaoLocal e) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, pComponente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(), pComponente.getConfiguracao().getCodigoLoja());
                pComponente.trataExcecaoMic(transacaoErro);
                return 2;
            }

            try{
            // The updated set is handed back to the CMOS manager; a failure here uses the
            // trataExcecaoMic overload that also takes ERRO3.
            cmos.setConjuntoTotalCancelamentoOperador(totaisCanc);
            } catch (ExcecaoNaoLocal e2) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e2, pComponente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(pComponente), pComponente.getConfiguracao().getNumeroComponente(), pComponente.getConfiguracao().getCodigoLoja());
                pComponente.trataExcecaoMic(transacaoErro, "ERRO3");
                return 2;
            }
        }else
            return 1;
        
        return 0;
        
    }
}
