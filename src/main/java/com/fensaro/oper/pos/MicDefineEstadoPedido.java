/*
 * Picks the macro-operation flow from the current state: it returns 1 only when the state key is
 * RESGATE_PEDIDO or ESTADO_CANCELAMENTO_PEDIDO, and 0 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicDefineEstadoPedido extends MicroOperacao {
	
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		
		try {
			EstadoMacroOperacao estadoMacro = componente.getEstadoMacroOperacao(evento);
			
			// A missing macro state, a missing current state or any other key keeps the default
			// flow 0, and any exception while reading the state also gives 0.
			if (estadoMacro == null || 
				estadoMacro.getEstadoAtual() == null || 
				(!estadoMacro.getEstadoAtual().getChaveString().equals("RESGATE_PEDIDO") && 
				 !estadoMacro.getEstadoAtual().getChaveString().equals("ESTADO_CANCELAMENTO_PEDIDO")))
				return 0;
			
		} catch (Exception e) {
			//Ocorrencia de excecao qualquer, efetuar o fluxo default da macro-operacao.
			return 0;
		}

		return 1;

	}
}
