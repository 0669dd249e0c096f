package com.fensaro.components.sc.processamentoAutomatico.boletos;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

/**
 * The SC's automatic operator, started as ScStartUp starts it in the SC's working directory: the
 * shipped process list and BACKUP_BOLETOS schedule (a day's run missed runs at the start) move the
 * slips printed more than NUM_DIAS_BACKUP_BOLETO days ago to the backup folder and log the run.
 */
public class ProcessoBackupBoletosTest {

	@Test
	public void operadorMoveBoletosAntigosNoHorario() throws Exception {
		File pasta = Files.createTempDirectory(new File("target").toPath(), "sc-ao").toFile().getAbsoluteFile();
		copia("programas/sc/ProcessosAutomaticos.properties", new File(pasta, "ProcessosAutomaticos.properties"));
		copia("programas/sc/BACKUP_BOLETOS.properties", new File(pasta, "BACKUP_BOLETOS.properties"));
		File impressos = new File(pasta, "boletos/impressos");
		impressos.mkdirs();
		File antigo = new File(impressos, "antigo.xml");
		Files.write(antigo.toPath(), "<boleto/>".getBytes());
		antigo.setLastModified(System.currentTimeMillis() - 10 * 86400000L);
		Files.write(new File(impressos, "novo.xml").toPath(), "<boleto/>".getBytes());

		EmPastaPropria.roda(pasta, ProcessoBackupBoletosTest.class, "operador");

		assertTrue(new File(pasta, "boletos/backup/antigo.xml").exists());
		assertFalse(antigo.exists());
		assertTrue(new File(impressos, "novo.xml").exists());
		assertTrue(new File(pasta, "ctrlAO").list((d, n) -> n.startsWith("BACKUP_BOLETOS_ExecutionLog_")).length == 1);
	}

	public static void operador() throws Exception {
		GerenciadorProcessamentoAutomatico.getInstancia().inicializaProcessos();
		File ctrlAO = new File("ctrlAO");
		for (int i = 0; i < 200 && ctrlAO.list((d, n) -> n.startsWith("BACKUP_BOLETOS_ExecutionLog_")).length == 0; i++)
			Thread.sleep(100);
	}

	private static void copia(String recurso, File destino) throws Exception {
		try (InputStream in = ProcessoBackupBoletosTest.class.getClassLoader().getResourceAsStream(recurso)) {
			Files.copy(in, destino.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
