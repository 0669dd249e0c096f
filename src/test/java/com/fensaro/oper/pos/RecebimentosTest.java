/*
 * Two checks of receipt micro-operations on an emulated PDV. The first check sets the subtotal
 * state with one finished receipt and one receipt in progress. It expects that going back to the
 * subtotal undoes only the receipt in progress and returns the debt to the sale total. The second
 * check gives two credit payments to the totalization micro-operation and expects them merged into
 * a single payment. When no debt is left, a second call returns 1 and clears the payment list.
 */
package com.fensaro.oper.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.util.CSIBigDecimal;

import java.util.ArrayList;

import org.junit.Test;

public class RecebimentosTest implements GeradorEventoTransicaoEstado
{
	/**
	 * Builds a cash receipt in currency "1" at rate 1. The value goes into the gross slot, which
	 * getValorBruto reads back, and into the fourth amount slot, with the given discount in the
	 * third slot.
	 */
	private static RecebimentoAVista dinheiro(String valor, String desconto) throws Exception
	{
		return new RecebimentoAVista("1", new MoedaTransacao("1", new CSIBigDecimal("1")), TiposStatusRecebimento.getConstante("1"),
			new CSIBigDecimal(valor), new CSIBigDecimal("0"), new CSIBigDecimal(desconto), new CSIBigDecimal(valor), new ChaveInteira(1), "DINHEIRO", 3);
	}

	@Test
	public void voltarAoSubtotalDesfazORecebimentoIniciadoEADividaVoltaAoTotal() throws Exception
	{
		PDV pdv = PDVEmulado.novo();
		GerenciadorCMOS cmos = PDVEmulado.cmos(pdv);
		cmos.setEstado(new Estado("SUBTOTAL"));
		cmos.setValorTotal(new CSIBigDecimal("100.00"));
		cmos.setTotalDivida(new CSIBigDecimal("60.00"));
		// Receipt 1 (40.00, discount 10.00) is the one counted by setNumRecebimento(1). Receipt 2
		// (60.00, discount 5.00) is the receipt in progress. The total discount 15.00 is the sum
		// of the two discounts.
		cmos.setRecebimento(1, dinheiro("40.00", "10.00"));
		cmos.setNumRecebimento(1);
		cmos.setRecebimento(2, dinheiro("60.00", "5.00"));
		cmos.setTotalDesconto(new CSIBigDecimal("15.00"));

		assertEquals(0, new MicVoltaRecebimentoSubtotal().processa(pdv, null, null));
		// Undoing receipt 2 takes away its 5.00: 15.00 - 5.00 = 10.00. Receipt 1 keeps its gross
		// value of 40.00.
		assertEquals("10.00", cmos.getTotalDesconto().toString());
		assertEquals("100.00", cmos.getTotalDivida().toString());
		assertEquals("40.00", cmos.getRecebimento(1).getValorBruto().toString());
	}

	@Test
	public void pagamentosDeCrediarioViramUmPagamentoSoESemDividaNaoHaOQueReceber() throws Exception
	{
		PDV pdv = PDVEmulado.novo();
		GerenciadorCMOS cmos = PDVEmulado.cmos(pdv);
		ArrayList pagamentos = new ArrayList();
		// The two payments sum to 120.50 + 79.50 = 200.00, which is the debt and total the test
		// expects after totalization.
		for (String valor : new String[] {"120.50", "79.50"})
		{
			DadosPagamentoCrediario p = new DadosPagamentoCrediario();
			p.setValorPagamento(new CSIBigDecimal(valor));
			pagamentos.add(p);
		}
		cmos.setListaPagamentos(pagamentos);
		MicTotalizacaoPagamento mic = new MicTotalizacaoPagamento();

		// The event carries "06". The merged payment is expected to be of type 22, with both the
		// debt and the total set to the sum.
		assertEquals(0, mic.processa(pdv, new EventoTransicaoEstado(this, "TOTALIZA", "06"), null));
		InformacoesPagamento unico = (InformacoesPagamento) cmos.getInformacoesPagamento().elementos().nextElement();
		assertEquals(1, cmos.getInformacoesPagamento().tamanho());
		assertEquals(22, unico.getTipoPagamento());
		assertEquals("200.00", cmos.getTotalDivida().toString());
		assertEquals("200.00", cmos.getValorTotal().toString());

		// With the debt at zero, the "01" event is expected to return 1 and set the payment list
		// to null.
		cmos.setTotalDivida(CSIBigDecimal.ZERO);
		assertEquals(1, mic.processa(pdv, new EventoTransicaoEstado(this, "TOTALIZA", "01"), null));
		assertNull(cmos.getListaPagamentos());
	}
}
