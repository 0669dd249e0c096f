/*
 * Checks how Campanha.atendeRequisitoParticipacao applies each participation requirement to a
 * sale's value and product count. requisito sets the requirement and returns four S/N letters, one
 * for each sale: (99.99, 2), (100, 3), (100, 2) and (50, 3). So NSSN reads as: below both minimums
 * fails, at both passes, value only passes, and quantity only fails.
 */
package com.fensaro.info.campanhas;

import static org.junit.Assert.assertEquals;

import com.fensaro.util.CSIBigDecimal;

import org.junit.Test;

public class CampanhaTest
{
	private static String atende(Campanha c, String valor, String qtde)
	{
		return c.atendeRequisitoParticipacao(new CSIBigDecimal(valor), new CSIBigDecimal(qtde)) ? "S" : "N";
	}

	/** Minimos de 100,00 em valor e 3 produtos; vendas abaixo, no minimo e so de um dos dois. */
	private static String requisito(Campanha c, short requisito) throws Exception
	{
		c.setRequisitoParticipacao(requisito);
		return atende(c, "99.99", "2") + atende(c, "100", "3") + atende(c, "100", "2") + atende(c, "50", "3");
	}

	@Test
	public void aVendaParticipaPeloRequisitoDaCampanha() throws Exception
	{
		Campanha c = Campanha.createCampanha("007", Campanha.TIPO_GENERICA);
		// createCampanha strips leading zeros, so code 007 becomes 7.
		assertEquals("7", c.getCodigo());
		c.setValorMinimoCompra(new CSIBigDecimal("100"));
		c.setQtdeMinimaProdutos(new CSIBigDecimal("3"));
		assertEquals("NSSN", requisito(c, Campanha.VALOR));
		assertEquals("NSNS", requisito(c, Campanha.QTDE));
		assertEquals("NSNN", requisito(c, Campanha.VALOR_E_QTDE));
		assertEquals("NSSS", requisito(c, Campanha.VALOR_OU_QTDE));

		// campanhas de desconto no total nao sao avaliadas por requisito
		Campanha desconto = Campanha.createCampanha("8", Campanha.TIPO_DESCONTO_TOTAL);
		desconto.setValorMinimoCompra(new CSIBigDecimal("100"));
		desconto.setQtdeMinimaProdutos(new CSIBigDecimal("3"));
		// A TIPO_DESCONTO_TOTAL campaign answers N for every sale, even under VALOR_OU_QTDE.
		assertEquals("NNNN", requisito(desconto, Campanha.VALOR_OU_QTDE));
	}
}
