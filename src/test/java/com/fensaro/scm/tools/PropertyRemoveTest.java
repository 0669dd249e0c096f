/*
 * Removes the keys listed in a source file from a target properties file. TIMEOUT goes together
 * with the comment line right above it, while "# PDV" stays because it precedes NUM_LOJA, which is
 * not listed.
 */
package com.fensaro.scm.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertyRemoveTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void aChaveListadaSaiComOComentarioQueAPrecede() throws Exception
	{
		File alvo = pasta.newFile("parametrosGeraisPDV.properties");
		Files.write(alvo.toPath(), Arrays.asList("# PDV", "NUM_LOJA=1", "# espera em segundos", "TIMEOUT=30", "OPCAO_PDV_MENSAGEM=0"));
		// the source lists the keys to remove, one a line, without values
		File fonte = pasta.newFile("remocao.properties");
		Files.write(fonte.toPath(), Arrays.asList("TIMEOUT"));

		// The target comes first and the list of keys second.
		PropertyRemove.main(new String[] { alvo.getPath(), fonte.getPath() });

		assertEquals(Arrays.asList("# PDV", "NUM_LOJA=1", "OPCAO_PDV_MENSAGEM=0"), Files.readAllLines(alvo.toPath()));
	}
}
