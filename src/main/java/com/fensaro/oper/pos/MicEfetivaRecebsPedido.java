/*
 * Copies the receipt of the currently selected order payment into the CMOS receipt list. The order
 * is located through the CMOS order pointer, and the payment is the element at the CMOS payment
 * pointer in that order's payment vector. The Recebimento is then stored one past the current
 * receipt count. Only a PDV component is accepted, and every failure ends in result 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

import java.util.Vector;

public class MicEfetivaRecebsPedido extends MicroOperacao {

	public final int processa(Componente componenteDisparou, EventoTransicaoEstado eventoDisparo, ParametroMacroOperacao parametros) {
		GerenciadorCMOS cmos;

		PDV pdv = null;
		// Any non-PDV component goes to the else branch, which reports a cast error under ERRO18.
		if (componenteDisparou instanceof PDV) {
			pdv = (PDV) componenteDisparou;
			ConfPDV confPDV = (ConfPDV)pdv.getConfiguracao();
			cmos = (GerenciadorCMOS)componenteDisparou.getPerifericos().getCmos(); 
			PedidoVenda pedidoVenda = cmos.getPedidoVenda(cmos.getApontadorPedido());
			Vector pagamentos = pedidoVenda.getPagamentos();
			// The payment pointer indexes the order's payment vector directly, so it must lie
			// between 0 and size-1. Vector.elementAt throws ArrayIndexOutOfBoundsException
			// otherwise, and that exception is not caught here.
			PagamentoPedido pgtoPedido = (PagamentoPedido)(pagamentos.elementAt(cmos.getApontadorPagamentoPedido()));
			Recebimento rec = pgtoPedido.getRecebimento();
			try {
				// The receipt is stored at the slot after the current count. For example, with
				// getNumRecebimento() returning 3, the receipt goes to slot 4.
				cmos.setRecebimento(cmos.getNumRecebimento() + 1, rec);
			} catch (ExcecaoNaoLocal e) {
				// A CMOS write failure becomes a peripheral error transaction that carries this
				// class's name and the component's number and store code. The transaction is then
				// handled under ERRO3.
				TransacaoErroPerifericos erro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", (ExcecaoNaoLocal)e,
						componenteDisparou.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componenteDisparou.getNumeroTransacao(),
						componenteDisparou.getConfiguracao().getNumeroComponente(), componenteDisparou.getConfiguracao().getCodigoLoja());
				componenteDisparou.trataExcecaoMic(erro, "ERRO3");
				return 2;
			}
		} else {
			// The cast-error transaction is built directly here with the message "Cast inválido".
			TransacaoErroDadoInvalido erro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), componenteDisparou.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() }, componenteDisparou.getNumeroTransacao(), componenteDisparou.getConfiguracao().getNumeroComponente(),
					componenteDisparou.getConfiguracao().getCodigoLoja());

			componenteDisparou.trataExcecaoMic(erro, "ERRO18");
			return 2;
		}

		// Zero is returned only after the receipt has been written to the CMOS.
		return 0;
	}

}
