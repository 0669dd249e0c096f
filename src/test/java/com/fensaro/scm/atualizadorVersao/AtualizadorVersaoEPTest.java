package com.fensaro.scm.atualizadorVersao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.scm.util.IntControladorProgressBar;
import com.fensaro.scm.util.LogMensagem;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * The version updater of the EP (AtualizadorVersaoGui's TIPO_ATUALIZADOR) in its working directory,
 * applying what a download left (the window's "apenas atualizacao"): the patch's files unpacked,
 * its batch run, the local version written.
 */
public class AtualizadorVersaoEPTest
{
	@Test
	public void aVersaoBaixadaEhAplicadaEPassaASerAVersaoLocal() throws Exception
	{
		EmPastaPropria.roda(Files.createTempDirectory("atualizadorVersao").toFile(), AtualizadorVersaoEPTest.class, "aplicaVersao");
	}

	public static void aplicaVersao() throws Exception
	{
		// version EP_001, downloaded: a zip with the list of changed files and the new file, and the batch
		// that puts it in place, made executable (a download on Linux leaves it not executable: README)
		Files.write(Paths.get("versoes.txt"), Arrays.asList("EP_001;EP;atualizacaoEP001.zip", "EP_001;EP;aplicaEP001.bat"));
		new File("atualizacao/download").mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream("atualizacao/download/atualizacaoEP001.zip")))
		{
			zip.putNextEntry(new ZipEntry("arquivosAlterados.txt"));
			zip.write("raiz/config/versaoEP.properties\n".getBytes());
			zip.putNextEntry(new ZipEntry("config/versaoEP.properties"));
			zip.write("VERSAO=EP_001\n".getBytes());
		}
		File batch = new File("atualizacao/download/aplicaEP001.bat");
		Files.write(batch.toPath(), Arrays.asList("#!/bin/sh", "mkdir -p \"$1/config\" && cp \"$2/config/versaoEP.properties\" \"$1/config/\""));
		batch.setExecutable(true);
		// the cache a download leaves: the versions' map and each version downloaded
		IdentificadorAtualizacao versao = new IdentificadorAtualizacao("EP_001", "EP");
		MapaAtualizacoes mapa = new LeitorConfiguracoesAtualizacao("versoes.txt").pegarDadosNovasAtualizacoes(new IdentificadorAtualizacao("inicio_000", "EP"));
		CacheInfoAtualizacao cache = new CacheInfoAtualizacao();
		cache.incluiMapaAtualizacao("EP", mapa);
		cache.incluiIdentificadorAtualizacao("EP1", versao);
		// the progress the window shows: the last step's text
		StringBuffer progresso = new StringBuffer();
		new LogMensagem(new IntControladorProgressBar() {
			public void atualizaRotulo(String msg, boolean msgFinal)
			{
				progresso.setLength(0);
				progresso.append(msg);
			}

			public void run()
			{
			}
		});

		// the file the version replaces is there: it is backed up first (the batch the updater writes, xcopy of stubs/bin)
		new File("config").mkdirs();
		Files.write(Paths.get("config/versaoEP.properties"), Arrays.asList("VERSAO=inicio_000"));

		assertTrue(new AtualizadorVersaoEP().atualizar(false, false));

		assertEquals(Arrays.asList("VERSAO=inicio_000"), Files.readAllLines(Paths.get("atualizacao/backup/AtualizacaoEP_EP_001/config/versaoEP.properties")));

		assertEquals(Arrays.asList("VERSAO=EP_001"), Files.readAllLines(Paths.get("config/versaoEP.properties")));
		assertEquals("EP_001", new String(Files.readAllBytes(Paths.get("versaoEP.txt"))).trim());
		assertEquals("Aplicando a atualizacao...", progresso.toString());
	}
}
