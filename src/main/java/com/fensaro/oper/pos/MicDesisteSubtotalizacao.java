/*
 * Undoes a subtotal on the POS display and, when payments were being received, in the CMOS data.
 * The display is cleared first. In the SUBTOTAL_PEDIDOS or SUBTOTAL_PEDIDOS_SDI states with a
 * receipt in progress, the payment fields are reset, and the amounts already received for each
 * order are added back to the debt and taken out of the discount. The receipt pointers are then
 * zeroed and the new total due is shown. Otherwise a prompt chosen by the next state is shown.
 * Every path that gets through ends by placing the cursor. The method returns 1 after the total is
 * redisplayed, 0 for the other paths, and 2 on any display or CMOS failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.VetorPedidosVenda;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class MicDesisteSubtotalizacao extends MicroOperacao {

	/**
	 * Message key for the prompt shown when the next state is RESGATE_PEDIDO.
	 */
	private static final String NUM_PEDIDO = "ENVRP16";
	/**
	 * Message key for the prompt shown when the next state is VENDA, and outside the subtotal
	 * states.
	 */
	private static final String MENSAGEM_QTD_X_COD = "PDV07";

	public final int processa(Componente componente,
			EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos();
		
		// limpa display
		try {
			// Both the customer and operator displays are cleared before any branch, so even a
			// path that writes nothing leaves them blank.
			control.limpaDisplay("Ambos");
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no Display",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 2;
		}
		
		// Changed to 1 only once the recomputed total has been redisplayed.
		int retorno = 0; // padrao
		
		// Supplies the rounding and number formatting for the amounts below.
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		// control.getCmos() is the same object as cmos, here read for its current state name.
		if (control.getCmos().getEstado().getEstado().equals(
				"SUBTOTAL_PEDIDOS")
				|| control.getCmos().getEstado().getEstado().equals(
						"SUBTOTAL_PEDIDOS_SDI")) {
			// When no receipt is in progress, only the prompt changes and no amount is
			// recalculated.
			if (cmos.emProcessamentoRecebimento()) {
				
				try {
					cmos.setConjuntoParcela(null);
					cmos.setMoeda(null);
					cmos.setForma(null);
					cmos.setPlanoPagamento(null);
					cmos.setEntradaAcumulada(CSIBigDecimal.getZero());
					cmos.setTrocoRecebimento(CSIBigDecimal.getZero());
					// Clears the receipts held in the CMOS. The loop below reads the payments kept
					// on each order instead, so it still sees them.
					cmos.removeRecebimentos();
					cmos.existeDadosRecebimento(false);
					cmos.setDescontoVenda(CSIBigDecimal.getZero());
					cmos.setTotalBrutoRecebido(CSIBigDecimal.getZero());
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 2;
				}
				
				// DEVOLVE A DIVIDA E AJUSTA O DESCONTO CONFORME OS RECEBIMENTOS JA LANCADOS
				VetorPedidosVenda pedidos = cmos.getPedidosVenda();
				
				// Walks orders 0 to getApontadorPedido()-1, and for each the payment positions 0
				// to getApontadorPagamentoPedido()-1. These pointers must be read before they are
				// zeroed further down, or the loop would run zero times.
				for (int i = 0; i < cmos.getApontadorPedido(); i++) {
					PedidoVenda pedido = pedidos.buscaPelaPosicao(i);
					
					for (int j = 0; j < cmos.getApontadorPagamentoPedido(); j++) {
						
						Recebimento rec = 
							((PagamentoPedido) pedido.getPagamentos().elementAt(j)).getRecebimento();
						
						try {
							// Debt 100.00 plus a net value of 30.00 gives 130.00. Both terms are
							// rounded first.
							cmos.setTotalDivida(inter.arredonda(cmos.getTotalDivida())
									.add(inter.arredonda(rec.getValorLiquido())));
							
							// The discount loses both the rounded gross value and the rounded net
							// value of the same receipt.
							cmos.setTotalDesconto((cmos.getTotalDesconto().subtract(
									inter.arredonda(rec.getValorBruto()))).subtract(
											inter.arredonda(rec.getValorLiquido())));
							
						} catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

							componente.trataExcecaoMic(transacaoErro, "ERRO3");
							return 2;
						}
					}
				}
				
				// ELIMINAR AS INFORMACOES DE RECEBIMENTOS
				try {
					// Runs only after the loop has used these pointers. Zeroing them and the
					// processing flag makes the next call take the no-receipt branch.
					cmos.setApontadorPedido(0);
					cmos.setApontadorPagamentoPedido(0);
					cmos.setApontadorDadosRecebimento(0);
					cmos.emProcessamentoRecebimento(false);					
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na CMOS",
							e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO3");
					return 2;
				}
				

				try {
					control.limpaDisplay("Ambos");
					// Shows the recomputed debt, prefixed by the SUB01 message, on both displays.
					control.imprimeDisplay(
							"Cliente", 
							MensagensPDV.getDescricao("SUB01") + inter.numeroToString(cmos.getTotalDivida()));
					control.imprimeDisplayOperador(
							MensagensPDV.getDescricao("SUB01") + inter.numeroToString(cmos.getTotalDivida()),
							"");
					retorno = 1;
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido no Display",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO2");
					return 2;
				}

			} else {
				
				// The next state selects the prompt. Any state other than VENDA or RESGATE_PEDIDO
				// shows nothing, and retorno stays 0.
				if (cmos.getProximoEstado().getEstado().equals("VENDA")) {
					try {
						control.imprimeDisplay(
								"Cliente", MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD));
						control.imprimeDisplayOperador(
								MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD),
									"ZZZZZZZZZZZZZZ");
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido no Display",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "ERRO2");
						return 2;
					}
				}
				
				else if (cmos.getProximoEstado().getEstado().equals("RESGATE_PEDIDO")) {
					try {
						control.imprimeDisplay(
								"Cliente", MensagensPDV.getDescricao(NUM_PEDIDO));
						control.imprimeDisplayOperador(
								MensagensPDV.getDescricao(NUM_PEDIDO),
									"ZZZZZZZZZZZZZZ");
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido no Display",
										e,
										componente.getEstadoMacroOperacao(),
										new String[] { getClass().getName() },
										componente.getNumeroTransacao(),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());

						componente.trataExcecaoMic(transacaoErro, "ERRO2");
						return 2;
					}
				}

			}
		} 
		else {			
			
			// Outside the subtotal states the same prompt as the VENDA case is shown.
			try {
				control.imprimeDisplay(
						"Cliente", MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD));
				control.imprimeDisplayOperador(
						MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD),
							"ZZZZZZZZZZZZZZ");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido no Display",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				return 2;
			}
		}
		
		try {
			// Row 1, column 0 on both displays; this step is reached on each path that did not
			// already return 2.
			control.posicionaCursorDisplay("Ambos", 1, 0);
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido no Display",
									e,
									componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 2;
		}
		
		return retorno;
		
	}
}
