/*
 * Checks that every item of the sales order in CMOS uses only the RL delivery form. Items are
 * scanned in order, and the first item whose form exists and is not RL logs its code. It then
 * shows a message the operator must acknowledge and returns partial success. A display or keyboard
 * failure during that message fails the step.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ConjuntoItemPedido;
import com.fensaro.info.pedido.FormaEntrega;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicVerificaFormaEntregaVenda extends MicroOperacao {

	private static final String FORMA_INVALIDA = "TRVE12";

	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		int resultado = SUCESSO_MICROOPERACAO;

		ControladorPerifericos controlador = componente.getPerifericos();

		GerenciadorCMOS gerenciadorCmos = (GerenciadorCMOS) controlador.getCmos();

		PedidoVenda pedido = gerenciadorCmos.getPedidoVenda();

		ItemPedido iPedido = null;

		FormaEntrega formaEntrega = null;

		if (pedido != null) {
			ConjuntoItemPedido citens = pedido.getItens();

			if (citens != null) {

				for (Enumeration enumeration = citens.elementos(); enumeration
						.hasMoreElements();) {
					iPedido = (ItemPedido) enumeration.nextElement();

					if (iPedido != null) {

						formaEntrega = iPedido.getFormaEntrega();
						
						// Apenas a forma RL eh aceita na venda
						if (formaEntrega != null
								&& (!formaEntrega.getCodForma().equals("RL"))){

							// Items without a delivery form pass, so only a present form with a
							// non-RL code stops the scan.
							CSIDebug.println("forma de entrega = " + formaEntrega.getCodForma());
							
							try {

								// Waits for the operator's acknowledgement before returning; with
								// items RL, LE, RD the message appears once, for LE, and RD is
								// never examined.
								controlador.esperaVolta(MensagensPDV
										.getDescricao(FORMA_INVALIDA),"", "ZZZZZZZZZZZZZZ"); 
								
							} catch (ExcecaoNaoLocal ex) {

								TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) TransacaoErroPerifericos
										.getTransacao("Erro ocorrido no Display ou Teclado", ex
												.getExcecaoOriginal(), componente
												.getEstadoMacroOperacao(),
												new String[] { this.getClass().getName() },
												getNumeroTransacao(componente), componente
														.getConfiguracao().getNumeroComponente(),
												componente.getConfiguracao().getCodigoLoja());

								// eh o MAC que vai ter a tarefa de tratar a excecao
								componente.trataExcecaoMic(transacaoErro);
								
								// The display or keyboard failure becomes an error transaction for
								// the component, and the step fails instead of returning partial
								// success.
								return FALHA_MICROOPERACAO;
							}
							
							return SUCESSO_PARCIAL_MICROOPERACAO;


						}
						
					}
				}
			}
		}

		// Reached when there is no order, no item set, or every form is RL or absent.
		return resultado;
	}
}
