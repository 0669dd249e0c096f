/*
 * Discards the receipt event held in the CMOS manager. processa casts the peripherals' CMOS to
 * GerenciadorCMOS and sets its receipt event to null. A failed cast is reported as invalid data
 * under ERRO18 and a CMOS ExcecaoNaoLocal as a peripherals error under ERRO3, both returning 2;
 * otherwise it returns 0.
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

public class MicLimpaDadosEventos extends MicroOperacao{

    /** 
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
    public final int processa(final Componente componente, final EventoTransicaoEstado evento, final ParametroMacroOperacao macroOperacao) {
	final ControladorPerifericos control = componente.getPerifericos();
	GerenciadorCMOS cmos = null;

	try {
	    // If the cast throws, the event is left untouched and the error transaction records this
	    // class name, the transaction number from getNumeroTransacao and the store configuration.
	    cmos = (GerenciadorCMOS) control.getCmos();
	} catch (final ClassCastException e) {
	    final TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	    componente.trataExcecaoMic(transacaoErro, "ERRO18");
	    return 2;
	}

	try {
	    
	    // Only the receipt event is cleared here. Its counter and the rotating-receipt event are
	    // reset only in MicLimpaDadosListaCasamento.
	    cmos.setEventoRecebimento(null);
		    
	} catch (final ExcecaoNaoLocal e) {
	    final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] {getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	    componente.trataExcecaoMic(transacaoErro, "ERRO3");
	    return 2;
	}
	// Reaching this point means the event was nulled without a CMOS error.
	return 0;

    }

}
