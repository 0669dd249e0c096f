/*
 * Before an exchange that is not a return of goods, obtains the sale transaction from the CMOS
 * flow or, when that is absent, through the inherited remote lookup by transaction key. Only an
 * ExcecaoNaoLocal from the lookup changes the outcome: it shows an exchange-error message and
 * returns ALTERNATIVA_DOIS. Returns of goods, a missing object and a completed lookup all give
 * DEFAULT.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

public class MicValidaOperadorVendaTroca extends MicResgataCupom {
	private static final String DEBUG_TEXTO = "MicValidaOperadorVendaTroca :: ";
	/**
	 * Assigned on each processa call and read by exibirErroNaTroca, which therefore depends on
	 * processa having set it.
	 */
	private ControladorPerifericos control;

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		try {
			GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			control = componente.getPerifericos();

			// Calling equals on the constant means a null operation type goes to the lookup branch
			// instead of failing.
			if ("DEVOLUCAO_MERCADORIAS".equals(cmos.getTipoDeOperacao())) {
				return DEFAULT;
			} else {
				Transacao transacao = cmos.getTransacaoFluxo();
				if (transacao == null) {
					CSIDebug.println(DEBUG_TEXTO + "Consultando transação remota de venda...");
					transacao = buscaTransacaoRemotaTroca(componente, cmos.getChaveTransacao());
				}
			}
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
			return exibirErroNaTroca();
		}
		return DEFAULT;
	}

	private int exibirErroNaTroca() {
		try {
			control.limpaDisplay("Ambos");
			control.esperaVolta(MensagensPDV.getDescricao("ERRO_NA_TROCA"), "", "");
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
		}
		return ALTERNATIVA_DOIS;
	}
}
