/*
 * Writes class A, which imports CSIDebug and StringUtil but uses only StringUtil in its body. It
 * runs the tool's main on the source folder, capturing standard output through
 * IdentificaDependenciasTest.saida, and expects only CSIDebug to be reported under A.
 */
package com.fensaro.scm.admin;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IdentificaImportsInvalidosTest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void oImportQueOCorpoNaoUsaEhListado() throws Exception
	{
		File fontes = pasta.newFolder("src");
		new File(fontes, "com/fensaro/a").mkdirs();
		// StringUtil is used in the field initializer, so it must not be listed.
		Files.write(new File(fontes, "com/fensaro/a/A.java").toPath(), Arrays.asList("package com.fensaro.a;", "",
			"import com.fensaro.util.CSIDebug;", "import com.fensaro.util.StringUtil;", "", "public class A {",
			"\tString s = StringUtil.completeStringZERO(\"1\", 3);", "}"));

		// The expected output is the class header line followed by the unused import, indented
		// four spaces.
		assertEquals(Arrays.asList("Problemas na classe: com.fensaro.a.A", "    com.fensaro.util.CSIDebug"),
			IdentificaDependenciasTest.saida(() -> IdentificaImportsInvalidos.main(new String[] { fontes.getPath() })));
	}
}
