/*
 * Records in CMOS that a base load is scheduled, using the InfoBase carried as the transition
 * event's parameter. The micro-operation gets the peripheral controller from the component, casts
 * its CMOS to the POS CMOS manager, and then stores the schedule. It returns 0 on success. Either
 * failure is first reported through the component's trataExcecaoMic as an error transaction, and
 * then the method returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
* MACROOPERACAO AGENDAR CARGA DA BASE
* SETA OS DADOS AGENDAR A CARGA DA BASE DO PDV EM CMOS
*/
public class MicAgendaCargaBase extends MicroOperacao {

    ////////////////////////////////////////////////////////////////////////
    //Métodos de <MicAgendaCargaBase>
    ////////////////////////////////////////////////////////////////////////
    
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control;
        GerenciadorCMOS             cmos;

        control = componente.getPerifericos();
        try {
            // The cast fails with ClassCastException when the controller's CMOS is not the POS
            // manager. That case is reported as invalid data with the fixed exception code EX13.
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch (ClassCastException e) {
        	TransacaoErroDadoInvalido transacaoErro;

            transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }  
        try {
            // The event parameter must be an InfoBase. Any other type throws a ClassCastException,
            // which this method does not catch.
            cmos.setAgendaCargaBase((InfoBase)eventoTransicao.getParam());
        }
        catch(ExcecaoNaoLocal e) {
        	TransacaoErroPerifericos transacaoErro;

            // The cause kept in the error transaction is the exception wrapped inside
            // ExcecaoNaoLocal, not the wrapper itself.
            transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }                
        return 0;
    }
}
