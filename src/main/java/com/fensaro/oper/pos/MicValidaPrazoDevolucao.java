/*
 * Refuses returns of goods sold through an order once they are past the configured exchange
 * period. The sale comes from the CMOS flow or a remote query. For a TransVendaComPedido with
 * operation DEVOLUCAO_MERCADORIAS, the date difference is compared with the maximum days; past
 * that limit a message is held until VOLTA and ALTERNATIVA_UM is returned. An ExcecaoNaoLocal
 * shows a pending-return message and gives ALTERNATIVA_DOIS, and every other path gives DEFAULT.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.valeTroca.ParametrosTroca;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

public class MicValidaPrazoDevolucao extends MicResgataCupom {
	private static final String DEBUG_TEXTO = "MicValidaPrazoDevolucao :: ";
	/**
	 * Assigned in processa and used by exibirErroNaTroca, so that method depends on processa
	 * having run first.
	 */
	private ControladorPerifericos control;

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		try {
			GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
			Transacao transacao = cmos.getTransacaoFluxo();
			if (transacao == null) {
				CSIDebug.println(DEBUG_TEXTO + "Consultando transação remota de venda...");
				transacao = buscaTransacaoRemotaTroca(componente, cmos.getChaveTransacao());
			}

			// Trabalhar em caso de vendas com pedido
			if (transacao != null && transacao instanceof TransVendaComPedido) {
				ParametrosTroca parametrosTroca = GerenciadorParametros.getMyInstance().getParametrosTroca();
				// The limit of 10 applies when no exchange parameters are loaded.
				int diasTroca = 10;
				if (parametrosTroca != null) {
					diasTroca = parametrosTroca.getQtdMaxDiasTroca();
				}
				Data dataAtual = componente.getDataAtual();
				// The comparison is strict: with a limit of 10, a difference of 10 passes and 11
				// is refused.
				if (cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")
						&& dataAtual.subtraiDatas(transacao.getData()) > diasTroca) {
					CSIDebug.println(
							DEBUG_TEXTO + "Devolucao fora do prazo de " + diasTroca + " dias");
					CSIDebug.println(DEBUG_TEXTO + "Data atual / transação: " + dataAtual.dataToString()
							+ " / " + transacao.getData().dataToString());
					esperaVolta(MensagensPDV.getDescricao("FORA_PRAZO_DEVOLUCAO"), control);
					return ALTERNATIVA_UM;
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
			control.esperaVolta(MensagensPDV.getDescricao("MSG_DEVOLUCAO_PENDENTE"), "", "");
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
		}
		return ALTERNATIVA_DOIS;
	}

	/**
	 * Shows the two fixed out-of-period lines, then reads input. Other events and display errors
	 * redraw the screen and read again, so the loop ends normally only after a keyboard event
	 * ending with VOLTA.
	 */
	protected void esperaVolta(String mensagem, ControladorPerifericos control) {
		while (true) {
			try {
				EventoDispositivoEntrada ev;
				control.limpaDisplay("Ambos");
				control.imprimeDisplayOperador(
						MensagensPDV.getDescricao("FORA_PRAZO_DEVOLUCAO"),
						"", 0, 0);
				control.imprimeDisplayOperador(
						MensagensPDV.getDescricao("FORA_PRAZO_DEVOLUCAO_2"),
						"", new String[] { "VOLTA" },
						1, 0);
				ev = control.leDados(new long[] { 1L });
				if (ev instanceof EventoTeclado) {
					if (((EventoTeclado) ev).getTeclaFinalizadora()
							.equals("VOLTA")) {
						CSIDebug.println(DEBUG_TEXTO + "Tecla ENTRA pressionada.");
						return;
					}
				}
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
			}
		}
	}
}
