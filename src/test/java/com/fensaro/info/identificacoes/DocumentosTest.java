/*
 * Validates the check digits of CPF, CGC and state registration numbers: a matching digit builds
 * the object, and a mismatch throws.
 */
package com.fensaro.info.identificacoes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class DocumentosTest
{
	@Test
	public void cpfECgcValidamOsDigitos() throws Exception
	{
		assertEquals("83493301472", new CPF("834933014", "72").toString());
		// getDigitoVerificadorCgc computes both check digits from the 12-digit base.
		assertEquals("38", CGC.getDigitoVerificadorCgc("611425430001"));
		new CGC("611425430001", "38");
		try {
			new CPF("834933014", "73");
			fail();
		} catch (ExcecaoCodigoInvalido e) {
		}
		try {
			new CGC("611425430001", "39");
			fail();
		} catch (ExcecaoCodigoInvalido e) {
		}
	}

	@Test
	public void inscricaoEstadual() throws Exception
	{
		InscricaoEstadual ie = new InscricaoEstadual();
		// Amapa 03017001 a 03019022: p = 9, d = 1
		assertEquals("9", ie.validaIE("030180009", "AP"));
		// Minas Gerais sem o zero a esquerda e completada
		assertEquals("81", ie.validaIE("0623079040081", "MG"));
		// The MG number without its leading zero gives the same digits as the number with it.
		assertEquals("81", ie.validaIE("623079040081", "MG"));
		try {
			ie.validaIE("030180008", "AP");
			fail();
		} catch (ExcecaoDigitoInvalido e) {
			// A wrong AP digit throws ExcecaoDigitoInvalido with the code MENSIE002.
			assertEquals("MENSIE002", e.getCodigo());
		}
	}
}
