/*
 * Ignores the component, event and macro-operation and always returns MIC_RETORNO_OK, so
 * cancelling the AV login takes the OK outcome with no side effects.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicCancelaLoginAV extends MicroOperacao {
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		return MIC_RETORNO_OK;
	}
}
