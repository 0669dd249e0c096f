/*
 * Merges a source properties file into a target. The existing key VENDE_SEM_VENDEDOR takes the
 * source's value in its original place, the new key TIMEOUT is appended at the end, and the
 * comment and untouched keys keep their order.
 */
package com.fensaro.scm.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertyMergerTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void osValoresDaFonteSubstituemOsDoAlvoEAsNovasVaoAoFim() throws Exception
	{
		File alvo = pasta.newFile("parametrosGeraisPDV.properties");
		Files.write(alvo.toPath(), Arrays.asList("# PDV", "NUM_LOJA=1", "VENDE_SEM_VENDEDOR=false"));
		File fonte = pasta.newFile("atualizacao.properties");
		Files.write(fonte.toPath(), Arrays.asList("VENDE_SEM_VENDEDOR=true", "TIMEOUT=30"));

		// The target comes first and the source second; swapping them would merge the other way.
		PropertyMerger.main(new String[] { alvo.getPath(), fonte.getPath() });

		assertEquals(Arrays.asList("# PDV", "NUM_LOJA=1", "VENDE_SEM_VENDEDOR=true", "TIMEOUT=30"), Files.readAllLines(alvo.toPath()));
	}
}
