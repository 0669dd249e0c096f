package com.fensaro.qg.padrao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.qg.Ferramenta;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The PDV's tools that read its main fiscal printer (IMPRESSORA_PRINCIPAL of constantesPerifericos: the virtual one). */
public class ImpressoraFiscalVirtualTest
{
	private static File pastaDoPDV(String nome) throws Exception
	{
		File pasta = Ferramenta.pasta(nome);
		Files.copy(new File("src/main/resources/constantesPerifericos.properties").toPath(), new File(pasta, "constantesPerifericos.properties").toPath());
		return pasta;
	}

	@Test
	public void oNumeroDaImpressoraVaiParaImpressoraTxt() throws Exception
	{
		File pasta = pastaDoPDV("leNumeroImpressora");
		EmPastaPropria.roda(pasta, ImpressoraFiscalVirtualTest.class, "leNumero");
		assertEquals("1", new String(Files.readAllBytes(new File(pasta, "impressora.txt").toPath())).trim());
	}

	public static void leNumero()
	{
		LeNumeroImpressora.main(new String[0]);
	}

	@Test
	public void oControleDeUtilizacaoGuardaOsDadosDaImpressora() throws Exception
	{
		File pasta = pastaDoPDV("controleUtilizacao");

		String saida = Ferramenta.roda(pasta, "com.fensaro.qg.padrao.QGGravaArquivoControleUtilizacao");
		assertTrue(saida, saida.contains("SERIAL: 1") && saida.contains("ECF: 1"));
		// the line the PDV checks its printer against at power-on, as printed
		String linha = new String(Files.readAllBytes(new File(pasta, "controleUtilizacao.properties").toPath())).trim();
		assertTrue(saida, linha.length() > 0 && saida.contains("\n" + linha + "\n"));
	}
}
