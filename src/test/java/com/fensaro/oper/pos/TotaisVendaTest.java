/*
 * Checks that updating the sale subtotal adds a pending prize discount of 10.00 back to both the
 * total and the debt, taking each from 90.00 to 100.00. It then zeroes that discount.
 */
package com.fensaro.oper.pos;

import static org.junit.Assert.assertEquals;

import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.util.CSIBigDecimal;

import org.junit.Test;

public class TotaisVendaTest
{
	@Test
	public void descontoDePremiacaoVoltaAoTotalEADividaUmaSoVez() throws Exception
	{
		PDV pdv = PDVEmulado.novo();
		GerenciadorCMOS cmos = PDVEmulado.cmos(pdv);
		cmos.setValorTotal(new CSIBigDecimal("90.00"));
		cmos.setTotalDivida(new CSIBigDecimal("90.00"));
		cmos.setTotalDescontoPremiacao(new CSIBigDecimal("10.00"));

		MicAtualizaSubTotalVenda mic = new MicAtualizaSubTotalVenda();
		assertEquals(0, mic.processa(pdv, null, null));
		// The second call finds the prize discount already at zero, so the totals stay at 100.00
		// instead of rising to 110.00.
		assertEquals(0, mic.processa(pdv, null, null));

		assertEquals("100.00", cmos.getValorTotal().toString());
		assertEquals("100.00", cmos.getTotalDivida().toString());
		assertEquals(0, cmos.getTotalDescontoPremiacao().signum());
	}
}
