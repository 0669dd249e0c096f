/*
 * Tells whether the current CMOS operation is a stand-alone contract: returns 0 when
 * getTipoDeOperacao equals "CONTRATO_AVULSO", 1 for any other or null type, and 2 after reporting
 * ERRO18 when the CMOS is not a GerenciadorCMOS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

public class MicVerificaOpContratoAvulso extends MicroOperacao{
	public int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao ) throws ExcecaoNaoLocal{
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		try{
			cmos = (GerenciadorCMOS) control.getCmos();
		}catch(java.lang.ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro = null;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Cast inv\u00e1lido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		// The null check comes first, so an unset operation type yields 1 rather than a
		// NullPointerException.
		if ( (cmos.getTipoDeOperacao() != null) && cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO") ){
			return 0;
		}
		return 1;
	}
}
