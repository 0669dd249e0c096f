/*
 * Shows the credit-release confirmation screen for the wedding-list order held in the CMOS and
 * turns the operator's answer into a result code. The screen appears only when the CMOS order is
 * absent or its sale type value is 3; any other sale type returns 0 without a screen. A screen
 * return type of 0 yields 0 and anything else yields 1, while a CMOS of the wrong type is logged
 * and yields 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.RetornoTelaConfirmacaoResgatePedidoLC;
import com.fensaro.components.pointOfSale.screens.TelaConfirmacaoResgatePedidoLC;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

/**
 * Micro-Operação responsável por dar a mensagem de confirmação do resgate do pedido
 * representando a liberação do crédito para o cliente. Utilizado em lista de casamento.
 * 
 */
public class MicConfirmacaoResgatePedido extends MicroOperacao implements
		GeradorEventoTransicaoEstado {

	public int processa(Componente componente,
			EventoTransicaoEstado eventoTransacao,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		ParametrosInternacionalizacao parametroInternacionalizacao = null;
		// The component is cast to PDV only to reach its internationalization parameters, which
		// format the credit amount.
		parametroInternacionalizacao = ((PDV) componente).getConfiguracao()
				.getParametroInternacionalizacao();

		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos;
		try {
			// A ClassCastException on the CMOS is logged twice, once as text and once as the
			// exception, and ends with 2 without showing anything.
			cmos = (GerenciadorCMOS) control.getCmos();
			CSIDebug.println("MicConfirmacaoResgatePedido :: "
					+ cmos.getEstado().getEstado());
		} catch (ClassCastException e) {
			CSIDebug.println("MicConfirmacaoResgatePedido :: " + e);
			CSIDebug.println(e);
			return 2;
		}

		PedidoListaCasamento pedidoLc = cmos.getPedidoListaCasamento();
		if (pedidoLc == null || pedidoLc.getTipoVenda().getValor() == 3) {
			// Abre a tela de confirmação com o valor do crédito liberado.

			RetornoTelaConfirmacaoResgatePedidoLC retornoTelaConfirmacaoResgatePedidoLC = null;

			String valorCredito = "";
			// The released credit value is turned into display text using the number formatting of
			// the internationalization parameters.
			valorCredito = parametroInternacionalizacao
					.numeroToString(cmos.getPedidoListaCasamento()
							.getValorCreditoLiberado().getValor());

			TelaConfirmacaoResgatePedidoLC telaConfirmacaoResgatePedidoLC = new TelaConfirmacaoResgatePedidoLC(
					valorCredito);
			retornoTelaConfirmacaoResgatePedidoLC = telaConfirmacaoResgatePedidoLC
					.play();

			// Only return type 0 maps to 0; every other value the screen reports maps to 1.
			if (retornoTelaConfirmacaoResgatePedidoLC.getTipoRetorno() == 0) {
				return 0;
			} else {
				return 1;
			}
		} else {
			return 0;
		}
	}
}
