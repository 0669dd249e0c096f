/*
 * Checks CompactaCamposNumericos: values packed by compactaCampo read back through
 * descompactaCampo with the same size and scale, sign included. It also checks that a value too
 * large for its field is refused and that the hex helper converts correctly.
 */
package com.fensaro.info.tiposGerais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensaro.util.CSIBigDecimal;

import org.junit.Test;

public class CompactaCamposNumericosTest
{
	@Test
	public void compactaEDescompactaComSinal() throws Exception
	{
		// 12.3 packed with size 5 and two decimals yields four characters and reads back as 12.30.
		String positivo = CompactaCamposNumericos.compactaCampo(new CSIBigDecimal("12.3"), 5, 2, false);
		assertEquals(4, positivo.length());
		assertTrue(new CSIBigDecimal("12.30").equals(CompactaCamposNumericos.descompactaCampo(positivo, 5, 2)));

		String negativo = CompactaCamposNumericos.compactaCampo(new CSIBigDecimal("-1234.56"), 4, 2, false);
		assertEquals(4, negativo.length());
		// The minus sign of -1234.56 survives the round trip.
		assertTrue(new CSIBigDecimal("-1234.56").equals(CompactaCamposNumericos.descompactaCampo(negativo, 4, 2)));
	}

	@Test
	public void recusaValorMaiorQueOCampo() throws Exception
	{
		try {
			// 123.4 needs more room than a field of size 2 with two decimals gives.
			CompactaCamposNumericos.compactaCampo(new CSIBigDecimal("123.4"), 2, 2, false);
			fail();
		} catch (ExcecaoDadosCompactacaoIncompativeis e) {
		}
		// Lower-case hex digits are accepted: 1f is 31.
		assertEquals(31, CompactaCamposNumericos.hexToDecimal("1f"));
	}
}
