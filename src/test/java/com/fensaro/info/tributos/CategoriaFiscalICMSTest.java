/*
 * Checks CategoriaFiscalICMS.calculaTributos, which picks the ICMS figure for a nature of
 * operation and a fiscal place and computes the tax on a price. figura builds one figure from
 * plain strings. The cases cover a reduced base, a pauta used when it is above the reduced price,
 * an untaxed situation, an unknown nature, and manufacturer substitution less the source ICMS.
 */
package com.fensaro.info.tributos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fensaro.util.CSIBigDecimal;

import org.junit.Test;

public class CategoriaFiscalICMSTest
{
	/**
	 * The figure code is the nature plus the place, for example "512PE". The third
	 * ReducaoSubstituicao value is always zero, and the rate code is "P" plus the rate.
	 */
	private static FiguraFiscalICMS figura(String natureza, String local, String situacao,
			PerfilFiscal perfil, String reducao, String substFabr, String aliquota) throws Exception
	{
		ReducaoSubstituicao rs = new ReducaoSubstituicao(new CSIBigDecimal(reducao), new CSIBigDecimal(substFabr), CSIBigDecimal.getZero());
		PercentualImpostoComCodigo perc = new PercentualImpostoComCodigo("P" + aliquota, "ICMS", new CSIBigDecimal(aliquota));
		return new FiguraFiscalICMS(natureza + local, rs, new NaturezaOperacao(natureza), new LocalFiscal(local), perfil, perc, situacao);
	}

	@Test
	public void icmsComReducaoEPautaPelaCategoria() throws Exception
	{
		ConjuntoFiguraFiscalICMS figuras = new ConjuntoFiguraFiscalICMS();
		figuras.inclui(figura("512", "PE", "T", new PerfilFiscal(), "20", "0", "18"));
		figuras.inclui(figura("512", "SP", "F", new PerfilFiscal(), "0", "0", "18"));
		CategoriaFiscalICMS categoria = new CategoriaFiscalICMS("CAT1", figuras);

		// 200.00 - 20% = 160.00 of base, 18% of it
		assertEquals("28.80", categoria.calculaTributos(new CSIBigDecimal("200.00"), "512", "PE", CSIBigDecimal.getZero(), CSIBigDecimal.getZero()).toString());
		// a pauta above the reduced price is the base
		assertEquals("32.40", categoria.calculaTributos(new CSIBigDecimal("200.00"), "512", "PE", CSIBigDecimal.getZero(), new CSIBigDecimal("180.00")).toString());
		// not taxed (situation other than T)
		assertEquals(0, categoria.calculaTributos(new CSIBigDecimal("200.00"), "512", "SP", CSIBigDecimal.getZero(), CSIBigDecimal.getZero()).signum());
		// A nature with no figure in the set, 102 here, raises ExcecaoFiguraFiscalInexistente.
		try {
			categoria.calculaTributos(new CSIBigDecimal("200.00"), "102", "PE", CSIBigDecimal.getZero(), CSIBigDecimal.getZero());
			fail();
		} catch (ExcecaoFiguraFiscalInexistente e) {
		}
	}

	@Test
	public void icmsPorSubstituicaoDoFabricante() throws Exception
	{
		PerfilFiscal substituicao = new PerfilFiscal();
		substituicao.setUsaSubstituicao(true);
		substituicao.setTipoSubstituicao("Fabricante");
		ConjuntoFiguraFiscalICMS figuras = new ConjuntoFiguraFiscalICMS();
		figuras.inclui(figura("512", "PE", "T", substituicao, "0", "40", "18"));
		CategoriaFiscalICMS categoria = new CategoriaFiscalICMS("CAT2", figuras);

		// base 100.00 + 40% = 140.00, 18% = 25.20, less the source ICMS 12% of 100.00
		assertEquals("13.20", categoria.calculaTributos(new CSIBigDecimal("100.00"), "512", "PE", new CSIBigDecimal("12"), CSIBigDecimal.getZero()).toString());
		// Only the sign is checked: a zero price with the same figure yields no tax, even with a
		// pauta of 50.00.
		assertEquals(0, categoria.calculaTributos(CSIBigDecimal.getZero(), "512", "PE", new CSIBigDecimal("12"), new CSIBigDecimal("50.00")).signum());
	}
}
