/*
 * Tests pin the fixed-width, numeric, printf-style and document-mask formatting of StringUtil,
 * ParametrosInternacionalizacao and CEPUtil by asserting exact output strings; each test builds
 * its inputs inline and shares no state, so they run in any order.
 */
package com.fensaro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import org.junit.Test;

public class StringUtilTest
{
	@Test
	public void camposDeTamanhoFixoCompletamDoLadoPedido()
	{
		assertEquals("007", StringUtil.completaString("7", 3, '0', true));
		assertEquals("ab  ", StringUtil.completaString("ab", 4, ' ', false));
		// An int side of 3 pads on the left, while 4 pads on the right.
		assertEquals("  12", StringUtil.completaString("12", 4, ' ', 3));
		assertEquals("12  ", StringUtil.completaString("12", 4, ' ', 4));
		// completaString never cuts; the fixed fields do: numbers keep their last digits, text its
		// first characters
		assertEquals("12345", StringUtil.completaString("12345", 3, '0', true));
		// Cut to width, 12345 keeps its last three digits, while completeStringCHAR keeps the
		// first ones.
		assertEquals("345", StringUtil.completeStringZERO("12345", 3));
		assertEquals("00012", StringUtil.completeStringZERO("12", 5));
		assertEquals("ABC", StringUtil.completeStringCHAR("ABCDE", 3));
		assertEquals("AB   ", StringUtil.completeStringCHAR("AB", 5));
		// The five spare spaces split two on the left and three on the right.
		assertEquals("  ab   ", StringUtil.centraliza("ab", 7));
		// A width of 16 minus 5 and 5 leaves six spaces between the two fields.
		assertEquals("TOTAL      10,00", StringUtil.justificarDoisCampos("TOTAL", "10,00", 16));
		assertEquals("120", StringUtil.zerosEsquerda("000120"));
		assertEquals("", StringUtil.zerosEsquerda("000"));
	}

	@Test
	public void numerosSaemNasMascarasDaInternacionalizacao()
	{
		ParametrosInternacionalizacao p = new ParametrosInternacionalizacao();
		assertEquals("1.234,50", p.numeroToString(new CSIBigDecimal("1234.5")));
		assertEquals("0,50", p.numeroToString(new CSIBigDecimal("0.5")));
		assertEquals("-4.444,44", p.numeroToString(new CSIBigDecimal("-4444.4444")));
		assertEquals("001.234,50", p.numeroToString(new CSIBigDecimal("1234.5"), "999.999,99"));
		// A value too wide for the mask fills all ten mask positions with asterisks.
		assertEquals("**********", p.numeroToString(new CSIBigDecimal("1234567.5"), "999.999,99"));
	}

	@Test
	public void numeroToStringCompletaComZerosEArredondaOuTrunca()
	{
		assertEquals("1.234,50", StringUtil.numeroToString(new CSIBigDecimal("1234.5"), 2, 0, ",", ".", false));
		// With empty separators the two decimals join the digits, so 12.34 becomes 1234,
		// zero-padded to ten.
		assertEquals("0000001234", StringUtil.numeroToString(new CSIBigDecimal("12.34"), 2, 10, "", "", false));
		assertEquals("1,24", StringUtil.numeroToString(new CSIBigDecimal("1.239"), 2, 0, ",", "", false));
		// The last flag true truncates 1.239 to 1,23; false rounded it to 1,24.
		assertEquals("1,23", StringUtil.numeroToString(new CSIBigDecimal("1.239"), 2, 0, ",", "", true));
		// The sign counts in the width of five and comes before the padding zeros.
		assertEquals("-0012", StringUtil.numeroToString(-12, 0, 5, "", "", 0));
		assertEquals("0000000000012.50", StringUtil.csiBigDecToString(new CSIBigDecimal("12.5"), 13, 2));
	}

	@Test
	public void sprintfSegueOPrintfDoC()
	{
		assertEquals("05/03/2024", StringUtil.sprintf("%02d/%02d/%04d",
				new Object[] {Integer.valueOf(5), Integer.valueOf(3), Integer.valueOf(2024)}));
		assertEquals("ab   T1       3.50->",
				StringUtil.sprintf("%-5sT%d%11.2lf->", new Object[] {"ab", Integer.valueOf(1), Double.valueOf(3.5)}));
		// %02x of 255 gives ff and %c of 65 gives the letter A.
		assertEquals("000000001234 ff A",
				StringUtil.sprintf("%012ld %02x %c", new Object[] {Long.valueOf(1234), Integer.valueOf(255), Integer.valueOf(65)}));
		assertEquals("TOTAL:      12.35", StringUtil.sprintf("TOTAL:%11.2F", new Object[] {new CSIBigDecimal("12.345")}));
	}

	@Test
	public void formatosDeDocumentosEValidacaoPorExpressao()
	{
		// Ten digits are zero-padded to the eleven of a CPF mask.
		assertEquals("012.345.678-90", StringUtil.formatarCpfCnpj("1234567890"));
		assertEquals("12.345.678/0001-90", StringUtil.formatarCpfCnpj("12345678000190"));
		assertEquals("01234-567", StringUtil.formataCep("1234567"));
		assertEquals("(11) 91234-5678", StringUtil.formataTelefoneComDDD("11912345678"));
		assertTrue(CEPUtil.isCEPSemMascaraValido("01234567"));
		assertFalse(CEPUtil.isCEPSemMascaraValido("0123-567"));
		assertTrue(CEPUtil.isCEPComMascaraValido("01234-567"));
	}
}
