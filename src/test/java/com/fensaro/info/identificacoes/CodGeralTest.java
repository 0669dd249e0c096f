/*
 * Checks CodGeral's module-11 check digit: the constructor that takes a digit validates it, and
 * toString appends the digit to the code.
 */
package com.fensaro.info.identificacoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CodGeralTest
{
	@Test
	public void codigoDeProdutoComDigitoModulo11() throws Exception
	{
		CodGeral codigo = new CodGeral("1234567", "9");
		assertEquals("1234567", codigo.getCodigo());
		assertEquals("12345679", codigo.toString());
		// CalculadorDigito hands the MODULO11 format to CodGeral
		assertEquals("9", CalculadorDigito.calculaDigito("1234567", CalculadorDigito.MODULO11));
		try {
			// A wrong digit is rejected with an ExcecaoCodigoInvalido that carries the code ID02.
			new CodGeral("1234567", "8");
			fail();
		} catch (ExcecaoCodigoInvalido e) {
			assertEquals("ID02", e.getCodigo());
		}
	}

	@Test
	public void restosZeroEUm() throws Exception
	{
		// calculaDigito works on the string passed to it, not on this object's own code.
		CodGeral codigo = new CodGeral("1");
		// soma 0: resto 0 da digito 1; soma 12 (6*2): resto 1 da digito 0
		assertEquals("1", codigo.calculaDigito("0"));
		assertEquals("0", codigo.calculaDigito("6"));
	}
}
