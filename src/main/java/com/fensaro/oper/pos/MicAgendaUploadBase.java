/*
 * Stores in CMOS the schedule for uploading the POS base, taken from the InfoBase passed as the
 * event parameter. The steps match the load-scheduling micro-operation, but the setter writes the
 * upload schedule instead. A successful store returns 0. A bad CMOS cast or a CMOS write error is
 * first reported through trataExcecaoMic with the component's state, number and store code, and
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
* MACROOPERACAO AGENDAR UPLOAD DA BASE
* SETA OS DADOS PARA AGENDAR O UPLOAD DA BASE DO PDV EM CMOS
*/
public class MicAgendaUploadBase extends MicroOperacao {

    ////////////////////////////////////////////////////////////////////////
    //Métodos de <MicAgendaUploadBase>
    ////////////////////////////////////////////////////////////////////////
    
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
        ControladorPerifericos control;
        GerenciadorCMOS             cmos;

        control = componente.getPerifericos();
        try {
            // This guards only the cast to the POS CMOS manager. A controller holding another CMOS
            // type ends here with code EX13 and result 2.
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch (ClassCastException e) {
        	TransacaoErroDadoInvalido transacaoErro;

            transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }  
        try {
            // The parameter cast to InfoBase sits outside the ClassCastException handler above. A
            // wrong parameter type therefore propagates out of processa.
            cmos.setAgendaUploadBase((InfoBase)eventoTransicao.getParam());
        }
        catch(ExcecaoNaoLocal e) {
        	TransacaoErroPerifericos transacaoErro;

            // The peripheral error carries the original cause unwrapped from ExcecaoNaoLocal, so
            // handlers see the CMOS failure itself.
            transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }                
        return 0;
    }
}
