/*
 * Shows the items sold for a wedding-list credit sale and writes the operator's result back into
 * the order held in the CMOS. It reads the order, opens the screen and waits for its return. On
 * confirm, it replaces the order's items and sets the total as the credit released. It then stores
 * the order again and sets the operation type. Returns 2 when there is no order or the operator
 * cancels, and 0 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaItensVendidosListaCasamento;
import com.fensaro.components.pointOfSale.screens.TelaItensVendidosListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Title: MicExibeTelaItensVendidosListaCasamento.java
 * <P>
 * Description: Micro que cria, exibe e obtem o retorno da Tela de Itens
 * Vendidos para a Lista de Casamento.
 */
public class MicExibeTelaItensVendidosListaCasamento extends MicroOperacao implements GeradorEventoTransicaoEstado {

	/**
	 * Overwritten at the start of each processa call, so it only holds the peripherals of the most
	 * recent component.
	 */
	private ControladorPerifericos control;
	private static final String DEBUG_TEXTO = "MicExibeTelaConfirmacaoNoivosListaCasamento :: ";

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametrosMacroOperacao) {
		try {
			control = componente.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

			PedidoListaCasamento pedido = cmos.getPedidoListaCasamento();
			// A missing order returns 2, the same code as a cancel, so the caller cannot tell the
			// two apart.
			if (pedido == null) {
				CSIDebug.println(DEBUG_TEXTO + "pedido == null");
				return 2;
			} else {
				CSIDebug.println(DEBUG_TEXTO + "Exibindo a tela de itens vendidos da venda de cr\u00e9dito assoc. prod. OFF...");
				// Tratamento para tela de itens vendidos:
				TelaItensVendidosListaCasamento tela = new TelaItensVendidosListaCasamento(componente, cmos);

				RetornoTelaItensVendidosListaCasamento retorno = tela.play();

				// Trata o retorno das telas:
				if (retorno.getTipoRetorno() == 1) {
					CSIDebug.println(DEBUG_TEXTO + "Retorno: " + "CANCELAR");
					return 2;
				} else // Retorno OK:
				{
					// Atualiza os produtos vendidos no objeto de pedido da
					// lista de casamento:
					DadoVetor itens = new DadoVetor();
					// The product list from the screen replaces the order's items in full rather
					// than being merged with the existing ones.
					itens.setValor(retorno.getProdutosComprados());

					// The same vector goes to the extensible field or the plain field, depending
					// on the runtime type of the order read from the CMOS.
					if (pedido instanceof PedidoListaCasamentoExtensivel) {
						((PedidoListaCasamentoExtensivel) pedido).setItensPedidoExtensivel(itens);
					} else {
						pedido.setItensPedido(itens);
					}
					
					// Atualiza o valor total:
					DadoCSIBigDecimal valorTotal = new DadoCSIBigDecimal();
					valorTotal.setValor(retorno.getValorTotal());
					// For example, if the screen returns a total of 150.00, that value becomes the
					// order's released credit.
					pedido.setValorCreditoLiberado(valorTotal);
					
					// Atualiza o objeto pedido na CMOS:
					cmos.setPedidoListaCasamento(pedido);
					// Set only on the confirm path, after the order has been stored back, so a
					// cancel or a missing order leaves the CMOS operation type untouched.
					cmos.setTipoDeOperacao("VENDA_CRED_LISTA_CASAMENTO");
				}
			}
		} catch (ExcecaoNaoLocal e) {
			// After an ExcecaoNaoLocal is logged, control falls through to the OK return, so the
			// caller gets 0 even if the updates above did not all run.
			CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e);
			CSIDebug.println(e);
		}

		CSIDebug.println(DEBUG_TEXTO + "Retorno: " + "OK");
		return 0;
	}
}
