package com.fensaro.qg.padrao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.qg.Ferramenta;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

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

	@Test
	public void osArquivosDaMemoriaFiscalGanhamONomeDoRFD() throws Exception
	{
		// CAMINHO (./, with the store's ConstantesLoja) and CAMINHO_MFD (diretorioMFD) of parametrosGeraisPDV
		File pasta = pastaDoPDV("ajustaRFD");
		Files.copy(new File("src/main/resources/ConstantesLoja.properties").toPath(), new File(pasta, "ConstantesLoja.properties").toPath());
		new File(pasta, "diretorioMFD").mkdirs();
		// a ZP file of 12 March 2020 (day C, month 3, year K)
		new File(pasta, "ZP1234567C3KA").createNewFile();

		String saida = Ferramenta.roda(pasta, "com.fensaro.qg.padrao.QGAjustaRFD");
		assertTrue(saida, saida.contains("Arquivos movidos e renomeados: 1"));
		// store 1, PDV 001 (the printer's number)
		assertEquals(Arrays.asList("TDM1-001DI12032020-DF12032020.txt"), Arrays.asList(new File(pasta, "diretorioMFD").list()));
	}
}
