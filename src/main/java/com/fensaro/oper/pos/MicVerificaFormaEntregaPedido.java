/*
 * Decides whether the sales order held in CMOS goes to a fiscal or a non-fiscal coupon, based on
 * its items' delivery forms. The loop walks every item and records the first delivery code it
 * finds. If all items share one code among RL, LE or RD, the order is not hybrid: RL selects a
 * fiscal coupon and full success, while RD or LE selects a non-fiscal coupon and partial success.
 * A missing form, any other code or mixed codes mark the order hybrid with a fiscal coupon.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import java.util.Enumeration;

public class MicVerificaFormaEntregaPedido extends MicroOperacao {

	private static final String FORMA_INVALIDA = "TRVE12";

	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		int resultado = SUCESSO_MICROOPERACAO;

		ControladorPerifericos controlador = componente.getPerifericos();

		GerenciadorCMOS gerenciadorCmos = (GerenciadorCMOS) controlador.getCmos();

		PedidoVenda pedido = gerenciadorCmos.getPedidoVenda();

		ItemPedido iPedido = null;

		FormaEntrega formaEntrega = null;

		String cod = null;

		// Becomes true when an item lacks a form, uses a code other than RL, LE or RD, or differs
		// from the first code seen, and is never reset during the loop.
		boolean substituiuLERD = false;

		if (pedido != null) {
			ConjuntoItemPedido citens = pedido.getItens();

			if (citens != null) {

				for (Enumeration enumeration = citens.elementos(); enumeration
						.hasMoreElements();) {
					iPedido = (ItemPedido) enumeration.nextElement();

					if (iPedido != null) {

						formaEntrega = iPedido.getFormaEntrega();

						// Keeps the first non-empty code seen, and later items are compared
						// against it; with items RD, RD, LE the third differs from RD and marks
						// the order hybrid.
						if ((cod == null || cod.equals("")) && formaEntrega != null) {

							cod = formaEntrega.getCodForma();
						}

						// Formas diferentes de RL, LE e RD ou misturadas tornam o pedido hibrido
						if (formaEntrega == null
								|| (!formaEntrega.getCodForma().equals("RL"))
								&& (!formaEntrega.getCodForma().equals("LE"))
								&& (!formaEntrega.getCodForma().equals("RD"))) {

							// Because && binds tighter than ||, a null form alone reaches here,
							// and getCodForma is only called on a non-null form.
							substituiuLERD = true;

						} else {

							if (!formaEntrega.getCodForma().equals(cod)) {

								substituiuLERD = true;
							}
						}
					}
				}//fim do for
				
				try {
					if (substituiuLERD) {

						gerenciadorCmos
								.setTipoDeOperacao("VENDA_CUPOM_FISCAL");

						gerenciadorCmos.setPedidoHibrido(true);
						
					} else {

						// Only reached when every item's form was RL, LE or RD and equal to cod.
						if (cod.equals("RL")) {

							gerenciadorCmos
									.setTipoDeOperacao("VENDA_CUPOM_FISCAL");


							gerenciadorCmos.setPedidoHibrido(false);

						} else if (cod.equals("RD") || cod.equals("LE")) {

							gerenciadorCmos
									.setTipoDeOperacao("VENDA_CUPOM_NAO_FISCAL");


							gerenciadorCmos.setPedidoHibrido(false);

							// RD and LE return partial success while RL keeps the initial full
							// success, so the caller can tell the two flows apart.
							resultado = SUCESSO_PARCIAL_MICROOPERACAO;
						}
					}
				} catch (ExcecaoNaoLocal ex) {// trata a excecao no CMOS
					// A CMOS write failure is wrapped with its original exception into a
					// peripheral error transaction for the component, and the step fails.
					TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na CMOS", ex
									.getExcecaoOriginal(), componente
									.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());

					// eh o MAC que vai ter a tarefa de tratar a excecao
					componente.trataExcecaoMic(transacaoErro);

					return FALHA_MICROOPERACAO;
				}
			}
		}

		// With no order or no item set, nothing is written to CMOS and full success is returned.
		return resultado;
	}
}
