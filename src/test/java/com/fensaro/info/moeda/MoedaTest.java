/*
 * Checks a currency built from name, code, symbol and conversion value. The value is kept in two
 * decimal places and used to convert both ways, and empty fields are refused, code first, then
 * symbol, then name.
 */
package com.fensaro.info.moeda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fensaro.services.exceptions.ExcecaoCodigoInvalido;
import com.fensaro.util.CSIBigDecimal;

import org.junit.Test;

public class MoedaTest
{
	@Test
	public void converteDeEParaAMoedaPadraoEmDuasCasas() throws Exception
	{
		Moeda dolar = new Moeda("Dolar", "2", "US$", new CSIBigDecimal("3.004"));
		assertEquals("3.00", dolar.getValorConversao().toString());
		// The stored 3.004 became 3.00, so 10 / 3.00 gives 3.33. Back, 3.33 × 3.00 gives 9.99, not
		// the original 10.
		assertEquals("3.33", dolar.converte(new CSIBigDecimal("10")).toString());
		assertEquals("9.99", dolar.converteParaPadrao(new CSIBigDecimal("3.33")).toString());
	}

	@Test
	public void recusaCodigoSimboloENomeVaziosNessaOrdem() throws Exception
	{
		try {
			new Moeda("", "", "", new CSIBigDecimal("1"));
			fail();
		} catch (ExcecaoCodigoInvalido e) {
		}
		try {
			new Moeda("", "2", "", new CSIBigDecimal("1"));
			fail();
		} catch (ExcecaoSimboloInvalido e) {
		}
		try {
			new Moeda("", "2", "US$", new CSIBigDecimal("1"));
			fail();
		} catch (ExcecaoNomeInvalido e) {
		}
	}
}
