/*
 * Checks that RecebimentoAVista rounds its amounts to two places when built, and that its setters
 * and constructor refuse a negative discount, a foreign status, a null currency and a non-numeric
 * plan code.
 */
package com.fensaro.info.recebimentos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.planosPagamentos.ExcecaoPlanoPagamentoInvalido;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import com.fensaro.util.CSIBigDecimal;

import org.junit.Test;

public class RecebimentoTest
{
	private static CSIBigDecimal v(String s)
	{
		return new CSIBigDecimal(s);
	}

	@Test
	public void arredondaOsValoresERecusaOsInvalidosSemMudarONovoValor() throws Exception
	{
		// Amounts are rounded at two places, a 5 in the third place going up: 100.005 becomes
		// 100.01 and 10.004 becomes 10.00. Then liquid is 100.01 + 5 - 10.00 = 95.01, and received
		// is 100.01 - 10.00 = 90.01.
		RecebimentoAVista r = new RecebimentoAVista(3, new MoedaTransacao("1", v("1")), TiposStatusRecebimento.getConstante("1"),
			v("100.005"), v("5"), v("10.004"), v("100.005"), new ChaveInteira(1), "DIN", 1);
		assertEquals("100.01", r.getValorBruto().toString());
		assertEquals("10.00", r.getDesconto().toString());
		assertEquals("95.01", r.getValorLiquido().toString());
		assertEquals("90.01", r.getValorRecebimento().toString());

		try {
			r.setDesconto(v("-0.01"));
			fail();
		} catch (ExcecaoDescontoInvalido e) {
		}
		// The refused discount left the old 10.00 in place.
		assertEquals("10.00", r.getDesconto().toString());
		try {
			// A Constante that is not one of TiposStatusRecebimento's status values is refused.
			r.setStatus(new Constante("9", "Pago"));
			fail();
		} catch (ExcecaoTiposStatusRecebimentoInvalido e) {
		}
		try {
			r.setMoedaUtilizada(null);
			fail();
		} catch (ExcecaoMoedaInvalida e) {
		}
		try {
			// A plan code that is not numeric, "12a", is refused.
			new RecebimentoAVista("12a", new MoedaTransacao(), TiposStatusRecebimento.getConstante("1"),
				v("1"), v("0"), v("0"), v("1"), new ChaveInteira(1), "DIN", 1);
			fail();
		} catch (ExcecaoPlanoPagamentoInvalido e) {
		}
	}
}
