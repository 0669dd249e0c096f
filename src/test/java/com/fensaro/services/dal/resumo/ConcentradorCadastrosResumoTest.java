package com.fensaro.services.dal.resumo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.fensaro.components.EmPastaPropria;

/**
 * The per-store summary bases the store server's pages with a store list read (the Mapa Resumo):
 * CADBdResumo names their folder (diretorioLoja, it stopped on DAL38) and file, so a store's base
 * opens under the working directory's bases/lojas/<store>.
 */
public class ConcentradorCadastrosResumoTest {

	@Test
	public void resumosDaLojaAbremNaSuaPasta() throws Exception {
		EmPastaPropria.roda(Files.createTempDirectory("resumoLoja").toFile(), ConcentradorCadastrosResumoTest.class, "cenario");
	}

	public static void cenario() throws Exception {
		assertNotNull(ConcentradorCadastrosResumo.getCadastroResumosPorLoja("0001"));
		assertTrue(new File("bases/lojas/0001").isDirectory());
	}
}
