/*
 * Writes a processes file and an update file for CARGA_BASE, then runs the tool twice. The "I" run
 * targets CARGA_BASE and the "E" run targets LIMPEZA. The test expects the lines of both blocks to
 * be commented out with "#", and only the update file's lines to be appended after a blank line.
 */
package com.fensaro.qg.padrao;

import static org.junit.Assert.assertEquals;

import com.fensaro.qg.Ferramenta;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class QGAlteraProcessosAutomaticosTest
{
	@Test
	public void oBlocoDoProcessoEhComentadoEOUpdateEntraNoLugar() throws Exception
	{
		File pasta = Ferramenta.pasta("processosAutomaticos");
		File base = new File(pasta, "ProcessosAutomaticos.properties");
		Files.write(base.toPath(), Arrays.asList("# processos", "BACKUP.HORA=02:00", "CARGA_BASE.HORA=03:00", "CARGA_BASE.ATIVO=S", "LIMPEZA.HORA=04:00"));
		new File(pasta, "upd").mkdirs();
		Files.write(new File(pasta, "upd/update_ProcessosAutomaticos_CARGA_BASE.properties").toPath(), Arrays.asList("CARGA_BASE.HORA=05:30", "CARGA_BASE.ATIVO=N"));

		// Both folders are passed with a trailing "/", and the update file is named after the
		// process.
		Ferramenta.roda(pasta, "com.fensaro.qg.padrao.QGAlteraProcessosAutomaticos", "I", "CARGA_BASE", pasta + "/", pasta + "/upd/");
		// The "E" run on LIMPEZA is expected only to comment out its line; nothing is appended for
		// it.
		Ferramenta.roda(pasta, "com.fensaro.qg.padrao.QGAlteraProcessosAutomaticos", "E", "LIMPEZA", pasta + "/", pasta + "/upd/");

		assertEquals(Arrays.asList("# processos", "BACKUP.HORA=02:00", "#CARGA_BASE.HORA=03:00", "#CARGA_BASE.ATIVO=S", "#LIMPEZA.HORA=04:00", "",
			"CARGA_BASE.HORA=05:30", "CARGA_BASE.ATIVO=N", ""), Files.readAllLines(base.toPath()));
	}
}
