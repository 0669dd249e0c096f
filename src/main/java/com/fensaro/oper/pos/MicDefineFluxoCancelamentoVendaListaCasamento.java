package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 *	Micro-operação que define o fluxo de cancelamento da venda referente à opção 'Lista de Casamento'.
 *
 */
public class MicDefineFluxoCancelamentoVendaListaCasamento extends MicroOperacao {

	private static final String DEBUG_TEXTO = "MicDefineFluxoCancelamentoVendaListaCasamento :: ";
	/**
	 * Método que define o fluxo de cancelamento da venda referente à opção 'Lista de Casamento'.
	 * Retornos possíveis:
	 * 		1 -> estado RECEBIMENTO com opção -1 em operação de lista de casamento;
	 * 		0 -> demais casos.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		// Any ExcecaoNaoLocal while reading the CMOS is logged and treated as outcome 0, so this
		// step never stops the flow.
		try {
			/* Obtém o cmos para analise */
			GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();

			/* Verifica se é uma operação que envolve lista de casamento */
			if (cmos.getPedidoListaCasamento() == null ) {
				// Operations without a wedding-list order always continue through the normal flow
				// (0).
				return 0;
			}

			CSIDebug.println(DEBUG_TEXTO + "Operação de LISTA DE CASAMENTO. Estado atual: " + cmos.getEstado().getChaveString());
			/*
			 * No estado de 'Lista de Casamento', coloca os eventos TOTAL e CANCELA_QUALQUER_ITEM
			 * na fila de eventos da CMOS, com conteúdo vazio.
			 */
			if (cmos.getEstado().getChaveString().equals("ESTADO_LISTA_CASAMENTO") ) {
				CSIDebug.println(DEBUG_TEXTO + "Setando os eventos TECLA_TOTAL e TECLA_CANCELA_QUALQUER_ITEM na CMOS...");
				EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado(
					(GeradorEventoTransicaoEstado)evento.getSource(),
					"TOTAL",
					"");
				// Both events take the same source as the triggering event and carry empty
				// content.
				cmos.incluiElementoFilaEventos(eventoTransicao);
				eventoTransicao = new EventoTransicaoEstado(
						(GeradorEventoTransicaoEstado)evento.getSource(),
						"CANCELA_QUALQUER_ITEM",
						"");
				cmos.incluiElementoFilaEventos(eventoTransicao);
				cmos.setOpcao(-1);
				return 0;
			}
			else if (cmos.getEstado().getChaveString().equals("RECEBIMENTO") && cmos.getOpcao() == -1) {
				return 1;
			}
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
			CSIDebug.println(e);
			return 0;
		}
		return 0;
	}
}
