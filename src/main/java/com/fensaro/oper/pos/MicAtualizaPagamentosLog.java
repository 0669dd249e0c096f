/*
 * Casts the component's CMOS to the POS GerenciadorCMOS and asks it to update the payments through
 * the one-argument atualizaPagamentos(false), with no key supplied. Success returns 0. A wrong
 * CMOS type is reported as an invalid-data error and an ExcecaoNaoLocal from the update as a
 * peripheral error. Both go through trataExcecaoMic and both return 2.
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

public class MicAtualizaPagamentosLog extends MicroOperacao {

    public final int processa(Componente componente,
        EventoTransicaoEstado evento,
        ParametroMacroOperacao ParametroMacroOperacao) {

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;
        
        try{
        	// If the CMOS is not a GerenciadorCMOS, the catch reports and returns before the
        	// still-null cmos could be dereferenced.
        	cmos = (GerenciadorCMOS) control.getCmos();
        }
        catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao(
				"Cast inválido",
				new ExcecaoObjetoInvalido("EX13"), 
				componente.getEstadoMacroOperacao(),
				new String[] { getClass().getName()},
				getNumeroTransacao(componente),
				componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
        
        try {
            // The same false flag is passed as in the keyed two-argument call in
            // MicAtualizaPagamentos, but here no key is given.
            cmos.atualizaPagamentos(false);
            return 0;
        } catch (ExcecaoNaoLocal e) {
            // The error transaction keeps the cause from getExcecaoOriginal rather than the
            // wrapper.
            TransacaoErroPerifericos transacaoErro =
                TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS",
                    e.getExcecaoOriginal(),
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
        
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }
    }
}
