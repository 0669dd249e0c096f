package com.fensaro.components.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The store server's start-up housekeeping: zip and txt files older than the permanence days
 * (at least 10) are removed from its export, download and temp folders, younger ones stay.
 */
public class SpStartUpTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private File arquivo(String nome, int diasAtras) throws Exception {
		File f = pasta.newFile(nome);
		assertTrue(f.setLastModified(System.currentTimeMillis() - diasAtras * 86400000L));
		return f;
	}

	@Test
	public void limpaRemoveSoOsArquivosAntigosDoTipoPedido() throws Exception {
		File zipVelho = arquivo("lote.zip", 11);
		File zipNovo = arquivo("recente.ZIP", 9);
		File txtVelho = arquivo("log.txt", 30);
		File outro = arquivo("base.dat", 30);
		String dir = pasta.getRoot().getPath();

		SpStartUp.limpa(dir, "zip");
		assertFalse(zipVelho.exists());
		assertTrue(zipNovo.exists());
		assertTrue(txtVelho.exists());

		SpStartUp.limpa(dir, "txt");
		assertFalse(txtVelho.exists());
		assertTrue(outro.exists());
		assertEquals(2, pasta.getRoot().list().length);
	}
}
