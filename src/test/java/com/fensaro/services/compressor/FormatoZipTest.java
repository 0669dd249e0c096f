/*
 * Exercises FormatoZip on temporary files in two ways. One is a round trip in which extraction
 * must completely replace a longer existing file. The other is an archive whose entry path climbs
 * out of the target folder, which must be refused with ExcecaoCompressao and must write nothing
 * outside that folder.
 */
package com.fensaro.services.compressor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.fensaro.services.compressor.excecoes.ExcecaoCompressao;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FormatoZipTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private File escreve(File f, String texto) throws Exception
	{
		Files.write(f.toPath(), texto.getBytes("UTF-8"));
		return f;
	}

	@Test
	public void compactaEDescompactaSobreUmArquivoMaisLongo() throws Exception
	{
		File origem = escreve(pasta.newFile("a.txt"), "novo");
		String zip = new File(pasta.getRoot(), "pacote").getPath();
		// The archive name is given without an extension, and it is later opened with .zip
		// appended, so compacta adds that extension.
		new FormatoZip().compacta(new String[] {origem.getPath()}, zip);

		File destino = pasta.newFolder("destino");
		// The stale file is longer than the new content, so reading back exactly novo shows the
		// file was truncated rather than partly overwritten.
		escreve(new File(destino, "a.txt"), "conteudo antigo bem mais longo");

		FormatoZip z = new FormatoZip(zip + ".zip");
		z.setDiretorioDescompactacao(destino.getPath());
		assertEquals("a.txt", z.descompacta().buscaEm(0));
		assertEquals("novo", new String(Files.readAllBytes(new File(destino, "a.txt").toPath()), "UTF-8"));
	}

	@Test
	public void recusaEntradaForaDoDiretorioDeDescompactacao() throws Exception
	{
		File zip = new File(pasta.getRoot(), "mau.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// The entry name ../fora.txt resolves to the temporary root, one level above the folder d.
		out.putNextEntry(new ZipEntry("../fora.txt"));
		out.write("x".getBytes());
		out.close();

		FormatoZip z = new FormatoZip(zip.getPath());
		z.setDiretorioDescompactacao(pasta.newFolder("d").getPath());
		try {
			z.descompacta();
			fail();
		} catch (ExcecaoCompressao e) {
		}
		assertFalse(new File(pasta.getRoot(), "fora.txt").exists());
	}
}
