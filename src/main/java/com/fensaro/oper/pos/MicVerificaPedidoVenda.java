/*
 * Routes the flow according to the sales order held in the CMOS. Without an order, or with an
 * order whose item set is empty, it returns CMV_ALTERNATIVA_DOIS. With items, emulated fiscal mode
 * returns CMV_ALTERNATIVA_UM unless the triggering event id is VOLTA. Otherwise the delivery form
 * code of the first item decides: RL, RD and LE return CMV_DEFAULT, and any other code falls
 * through to CMV_ALTERNATIVA_DOIS.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

public class MicVerificaPedidoVenda extends MicroOperacao {

	/**
	 * Metodo para qual será passada a execução da operação. Deve estar
	 * implementado em cada filha e concentrar a logica dessa operação.
	 * 
	 * @param Componente
	 *            componente a ser alterado
	 * @param EventoTransicaoEstado
	 *            eventoTransicao que ativou a transição
	 * @return int retorno = Alternativa Selecionada (CMV_DEFAULT,
	 *         CMV_ALTERNATIVA_UM, CMV_ALTERNATIVA_DOIS, CMV_ALTERNATIVA_TRES,
	 *         CMV_ALTERNATIVA_QUATRO, CMV_ALTERNATIVA_CINCO)
	 * @exception ExcecaoNaoLocal
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametroMO) throws ExcecaoNaoLocal {

		CSIDebug.println("MicVerificaPedidoVenda :: processa :: INICIO");
		GerenciadorCMOS cmos = null;

		/* Validando o Cast do Cmos. Primeiro testa as entradas. */
		try {
			// A CMOS of another type is reported as ERRO18 and returns CMV_ALTERNATIVA_DOIS.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			CSIDebug.println("MicVerificaPedidoVenda :: processa :: return ALTERNATIVA_DOIS (erro)");
			return CMV_ALTERNATIVA_DOIS;
		}

		if (cmos.getPedidoVenda() != null && cmos.getPedidoVenda().getItens() != null && cmos.getPedidoVenda().getItens().elementos().hasMoreElements()) {
			
			// The VOLTA event skips this early return, so after going back in emulated mode the
			// delivery form is checked instead.
			if( componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() && !eventoTransicao.getIdEvento().equals("VOLTA") ) {
				return CMV_ALTERNATIVA_UM;
			}
			
			// Only the first item is inspected; the delivery forms of the other items do not
			// affect the result.
			ItemPedido itemPedido = (ItemPedido) cmos.getPedidoVenda().getItens().elementos().nextElement();
			if (itemPedido.getFormaEntrega().getCodForma().equals("RL")) {
				CSIDebug.println("MicVerificaPedidoVenda :: processa :: return DEFAULT (pedido entrega loja)");
				return CMV_DEFAULT;
			} else if (itemPedido.getFormaEntrega().getCodForma().equals("RD") || itemPedido.getFormaEntrega().getCodForma().equals("LE")) {
				CSIDebug.println("MicVerificaPedidoVenda :: processa :: return ALTERNATIVA_UM (pedido entrega depósito)");
				return CMV_DEFAULT;
			}
		}

		CSIDebug.println("MicVerificaPedidoVenda :: processa :: return ALTERNATIVA_DOIS (sem pedido)");
		return CMV_ALTERNATIVA_DOIS;
	}
	/**
	 * Builds a CANCELA_ITEM event on the component's event manager and appends it to the CMOS
	 * event queue. An ExcecaoNaoLocal is only logged, so the caller is not told whether the event
	 * was queued.
	 */
	private void insereEventoCancelamentoFila(Componente componente) {
		try {
			
			EventoTransicaoEstado eventoTransicao = new EventoTransicaoEstado(componente.getPerifericos().getGerenciadorEventos(), "CANCELA_ITEM", null);
			componente.getPerifericos().getCmos().incluiElementoFilaEventos(eventoTransicao);
		} catch (ExcecaoNaoLocal e1) {
			CSIDebug.println("MicImprimeDANFENFCeEcologica:: Não consegui botar evento na fila");
		}
	}

}
