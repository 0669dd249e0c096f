/*
 * Shows the fixed message key MSG_INCLUSAO_FORMA_PLANO_BLOQUEADOS through the AV component's
 * mostraMensagem, with first argument 1, and returns 1.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicExibeMensagemPedidoRDM extends MicroOperacao {

	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao)
		throws ExcecaoNaoLocal {

		// There is no catch around this cast, so a component that is not an AV raises
		// ClassCastException out of processa.
		AV av = (AV) componente;

		av.mostraMensagem(
			1,
			"MSG_INCLUSAO_FORMA_PLANO_BLOQUEADOS");

		return (1);
	}
}
