/*
 * Builds a raw 063 reply by hand from an 80-character header and a fixed-width body, runs
 * separarResposta, and checks the getters. An authorized reply ("00") fills the customer, product,
 * lucky numbers and documents. A refused one ("05") fills only the reason.
 */
package com.fensaro.services.gerenciadorComunicacao.mensagens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import org.junit.Test;

/**
 * The authorizer's answer to message 063 (financial product sale) as the PDV reads it into the
 * guarantee: the customer block sent back, the product, the lucky numbers and the documents to
 * print; a refused request carries only the impediment reason.
 */
public class Resposta063Test
{
	/** The 80-character header, with the request result at 54-55. */
	private static String cabecalho(String resultado)
	{
		// The widths add up to 80: the fields before the result take 54 characters, so resultado
		// fills positions 54 and 55, and the "000123456" after it is the authorization number.
		return "0001" + "0001" + "0012" + "003" + "01" + "00" + "063" + "000007" + "20240105103000"
			+ "00000" + "00000" + "00" + resultado + "0" + "000123456" + "20240105103001";
	}

	/**
	 * c pads text to n characters with trailing blanks, which later trim() calls strip. z pads
	 * with leading zeros, so "11" at width 4 becomes "0011".
	 */
	private static String c(String s, int n) { return StringUtil.completeStringCHAR(s, n); }
	private static String z(String s, int n) { return StringUtil.completeStringZERO(s, n); }

	@Test
	public void respostaAutorizadaPreencheClienteProdutoSorteEDocumentos() throws Exception
	{
		// The tail reads as two lucky numbers, each a 10-digit number with a 4-digit series, then
		// one document with "02" impressions and "0005", which matches the five characters of
		// TEXTO.
		String corpo = z("1234567890123", 13) + "4" + z("", 19) + "02" + z("12345678909", 20) + c("SP", 2)
			+ c("MARIA SILVA", 50) + "F" + "15031980" + c("RUA", 10) + c("DAS FLORES", 50) + z("42", 6)
			+ c("AP 3", 30) + z("01001000", 8) + c("CENTRO", 30) + c("SAO PAULO", 30) + c("SP", 2)
			+ z("11", 4) + z("912345678", 10) + c("maria@exemplo", 50)
			+ z("77", 7) + c("JOAO", 30) + z("8000", 6) + c("ASSISTENCIA", 50) + z("1090", 6) + c("PROTECAO MAIS", 50)
			+ z("12345", 10) + c("123456789000", 20) + c("ADESAO1", 20) + "05/01/2024" + "05/01/2025"
			+ z("250", 10) + c("BILHETE", 20) + c("FRANQUIA", 50) + c("ROUBO", 50) + c("DANO", 50) + c("IOF", 50)
			+ "02" + "0000000011" + "0001" + "0000000022" + "0002"
			+ "01" + "02" + "0005" + "TEXTO";
		Resposta063 resposta = new Resposta063(cabecalho("00") + corpo);
		resposta.separarResposta();

		// The authorization number comes back as the 9-character header field "000123456", so
		// substring(3) leaves "123456".
		assertEquals("123456", resposta.getNumeroAutorizacao().substring(3));
		assertEquals("1234567890123", resposta.getCodigoCartao());
		assertEquals(2, resposta.getCodigoDocumento());
		assertEquals("MARIA SILVA", resposta.getNomeCliente().trim());
		// The birth date "15031980" is day, month and year, giving 1980.
		assertEquals(1980, resposta.getDataNascimento().getAno());
		assertEquals("0011", resposta.getNumeroDdd());
		assertEquals("0000077", resposta.getChapaVendedor());
		assertEquals(8000L, resposta.getTipoProdutoFinanceiro());
		assertEquals(1090L, resposta.getCodigoProdutoFinanceiro());
		// Amounts come back unscaled: "0000012345" reads as 12345, and moving the point two places
		// gives 123.45.
		assertTrue(new CSIBigDecimal("123.45").equals(resposta.getValorProdutoFinanceiro().movePointLeft(2)));
		// In the same way, "0000000250" gives 250, which becomes 2.50.
		assertTrue(new CSIBigDecimal("2.50").equals(resposta.getValorComissaoProdutoFinanceiro().movePointLeft(2)));
		// The certificate is the blank-padded "123456789000", so its first nine characters are
		// checked.
		assertEquals("123456789", resposta.getNumeroCertificado().substring(0, 9));
		assertEquals(2025, resposta.getDataFimVigencia().getAno());
		assertEquals("IOF", resposta.getDescricaoIof().trim());
		assertEquals(2, resposta.getQtdNumeroSorte());
		assertEquals("0000000022", resposta.getNumeroSorte().get(1));
		assertEquals("0002", resposta.getNumeroSerie().get(1));
		assertEquals(1, resposta.getQtdDocumentos());
		assertEquals("02", resposta.getNumeroImpressoes().get(0));
		assertEquals("TEXTO", resposta.getTextoDocumento().get(0));
	}

	@Test
	public void respostaRecusadaTrazSoOMotivo() throws Exception
	{
		// A refused reply is the header with result "05" followed by a 40-character reason and two
		// blanks.
		Resposta063 resposta = new Resposta063(cabecalho("05") + c("CLIENTE COM RESTRICAO", 40) + "  ");
		resposta.separarResposta();

		// The reason is compared without trim(), so the getter returns it without its padding.
		assertEquals("CLIENTE COM RESTRICAO", resposta.getMotivoImpedimento());
		// The body is not parsed for a refusal, so the date stays null and the lucky-number count
		// stays 0.
		assertNull(resposta.getDataNascimento());
		assertEquals(0, resposta.getQtdNumeroSorte());
	}
}
