/*
 * Cancels every screen of the current operation through the sales assistant's screen manager. Only
 * an AssistenteVendas component is accepted. Null or any other type raises ExcecaoNaoLocal with
 * MSG_ERRO_PARAM_MIC, and otherwise the method returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * MIC que tem por objetivo cancelar todas as telas de
 * uma operação.
 */
public class MicCancelaTodasTelas extends MicroOperacao {

	/**
	 * Contrutor da classe sem parametros.
	 */
	public MicCancelaTodasTelas(){
	}

	/**
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao).
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		if (componente != null && componente instanceof AssistenteVendas) {
			AssistenteVendas av = (AssistenteVendas)componente;
			// No catch surrounds this call, so a RuntimeException from the screen manager
			// propagates unwrapped to the caller.
			av.getScreenManager().cancelaTodasTelas();
		}
		else
			throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido("MSG_ERRO_PARAM_MIC"), "MSG_ERRO_PARAM_MIC");
		return 0;
	}
}
