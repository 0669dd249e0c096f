package com.fensaro.components.mataBurro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/**
 * The mata-burro's label file: a label's layout is found in the printer's layout file by the first
 * three characters of its code, an unknown code is refused, and the labels added pile up in the
 * output file until they are erased (files named in parametrosGeraisPDV, in the working directory).
 */
public class ServicosMataBurroTest
{
	private static final String ENTER = System.getProperty("line.separator");

	@After
	public void limpa()
	{
		new File("layoutEtiquetas.txt").delete();
		new File("etiquetas.txt").delete();
	}

	@Test
	public void layoutPeloCodigoEEtiquetasAcumuladasAteApagar() throws Exception
	{
		FileOutputStream layouts = new FileOutputStream("layoutEtiquetas.txt");
		layouts.write("\u00f2E01\nL1\nL2\n\u00f3\n\u00f2E02\nX\n\u00f3\n".getBytes("ISO-8859-1"));
		layouts.close();
		ServicosMataBurro servicos = new ServicosMataBurro();

		assertEquals(ENTER + "L1" + ENTER + "L2", servicos.getLayout("E01123"));
		assertEquals(ENTER + "X", servicos.getLayout("E02"));
		try {
			servicos.getLayout("E09");
			fail("layout inexistente");
		}
		catch (ExcecaoLayoutInvalido e) {
		}

		servicos.adicionaEtiquetasArquivo("A1;");
		servicos.adicionaEtiquetasArquivo("B2;");
		assertEquals("A1;B2;", new String(Files.readAllBytes(new File("etiquetas.txt").toPath()), "ISO-8859-1"));
		servicos.apagaEtiquetas();
		assertEquals(0, new File("etiquetas.txt").length());
	}
}
