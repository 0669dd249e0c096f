/*
 * Builds an order's payments from a cash receipt and an installment receipt. Checks that the order
 * exposes the installment receipt only while a payment carrying it is in the order, and that
 * payments can be removed by key or cleared all at once.
 */
package com.fensaro.info.pedido;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.util.CSIBigDecimal;

import org.junit.Test;

public class PedidoVendaTest
{
	private static PagamentoPedido pagamento(Recebimento r) throws Exception
	{
		PagamentoPedido pp = new PagamentoPedido();
		pp.setRecebimento(r);
		return pp;
	}

	@Test
	public void oPagamentoAPrazoDoPedidoRecebeAsParcelasSeguintesAteSerRemovido() throws Exception
	{
		// Both receipts share this one currency with rate 1.
		MoedaTransacao moeda = new MoedaTransacao("1", new CSIBigDecimal("1"));
		RecebimentoAVista avista = new RecebimentoAVista("1", moeda, TiposStatusRecebimento.getConstante("1"),
			new CSIBigDecimal("100"), new CSIBigDecimal("0"), new CSIBigDecimal("0"), new CSIBigDecimal("100"),
			new ChaveInteira(1), "DIN", 1);
		avista.setCodigo(1);
		RecebimentoAPrazo aprazo = new RecebimentoAPrazo("7", moeda, TiposStatusRecebimento.getConstante("1"),
			new CSIBigDecimal("800"), new CSIBigDecimal("50"), new CSIBigDecimal("0"), new CSIBigDecimal("800"),
			new ChaveInteira(998), "CRED", 3);
		aprazo.setCodigo(2);

		PedidoVenda pedido = new PedidoVenda();
		pedido.incluiPagamentoPedido(pagamento(avista));
		// A cash payment on its own leaves no installment receipt.
		assertNull(pedido.getRecAPrazo());
		PagamentoPedido crediario = pagamento(aprazo);
		pedido.incluiPagamentoPedido(crediario);
		// Adding the installment payment exposes the very same receipt object, and the order now
		// holds two payments.
		assertSame(aprazo, pedido.getRecAPrazo());
		assertEquals(2, pedido.getVetorPagamento().size());

		// Removing the installment payment by its key clears the installment receipt and leaves
		// only the cash payment.
		pedido.removerPagamentoPedido(crediario.getChave());
		assertNull(pedido.getRecAPrazo());
		assertEquals(1, pedido.getVetorPagamento().size());
		pedido.limpaPagamentoPedido();
		assertTrue(pedido.pagamentoPedidoVazio());
	}
}
