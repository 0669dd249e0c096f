/*
 * Writes a one-line CSIDebugFile.txt, runs QGGravaCSIDebug, and expects exactly one day folder
 * under debugP2K holding exactly one zip. The zip's first entry must contain that line.
 */
package com.fensaro.qg.util;

import static org.junit.Assert.assertEquals;

import com.fensaro.qg.Ferramenta;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Test;

public class QGGravaCSIDebugTest
{
	@Test
	public void oDebugDoDiaVaiCompactadoParaODiretorioDeGravacao() throws Exception
	{
		File pasta = Ferramenta.pasta("gravaDebug");
		Files.write(new File(pasta, "CSIDebugFile.txt").toPath(), Arrays.asList("linha do debug"));

		Ferramenta.roda(pasta, "com.fensaro.qg.util.QGGravaCSIDebug");

		// debugP2K/<yyyymmdd>/CSIDebug_<yyyymmdd>_<hhmmss>.zip
		File[] dias = new File(pasta, "debugP2K").listFiles();
		// listFiles returns null if debugP2K was never created, so a run that wrote nothing fails
		// here with NullPointerException.
		assertEquals(1, dias.length);
		File[] zips = dias[0].listFiles();
		assertEquals(1, zips.length);
		try (ZipFile zip = new ZipFile(zips[0]))
		{
			ZipEntry entrada = zip.entries().nextElement();
			// trim drops the line separator that Files.write appended after the line.
			assertEquals("linha do debug", new String(zip.getInputStream(entrada).readAllBytes()).trim());
		}
	}
}
