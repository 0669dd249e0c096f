package com.fensaro.qg.padrao;

import static org.junit.Assert.assertTrue;

import com.fensaro.qg.Ferramenta;

import java.io.File;

import org.junit.Test;

public class AlteraCatFiscalTest
{
	@Test
	public void aCategoriaFicaSoComAFiguraDada() throws Exception
	{
		File pasta = Ferramenta.pasta("alteraCatFiscal");
		// N: the optional business rules, with the ICMS categories (101 holds figure 01)
		Ferramenta.roda(pasta, "com.fensaro.services.install.InstaladorBaseDadosP2K", "N");

		String troca = Ferramenta.roda(pasta, "com.fensaro.qg.padrao.AlteraCatFiscal", "0", "101", "10");
		assertTrue(troca, troca.contains("EXCLUINDO FIGURA FISCAL [0]: 01") && troca.contains("TOTAL DE FIGURAS DA CATEGORIA DEPOIS: 1")
			&& troca.contains("CATEGORIA ATUALIZADA COM SUCESSO"));
		// the category kept figure 10: the next change removes it
		String volta = Ferramenta.roda(pasta, "com.fensaro.qg.padrao.AlteraCatFiscal", "0", "101", "01");
		assertTrue(volta, volta.contains("EXCLUINDO FIGURA FISCAL [0]: 10"));
	}
}
