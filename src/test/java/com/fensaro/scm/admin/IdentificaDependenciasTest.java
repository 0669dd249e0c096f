package com.fensaro.scm.admin;

import static org.junit.Assert.assertEquals;

import com.fensaro.qg.Ferramenta;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** The dependency tools keep their cache (depend.ser, depJar.ser, clsBld.ser) in the working directory. */
public class IdentificaDependenciasTest
{
	// Each tool in a JVM of its own whose working directory is the folder, as a user runs it (a
	// class not found ends that JVM with 0), on the source and classes folders named relative to it.
	@Test
	public void oCaminhoPassaPeloImportEPelaClasseDoMesmoPacote() throws Exception
	{
		File pasta = projeto();
		assertEquals(Arrays.asList("Caminho de com.fensaro.a.A a com.fensaro.b.C:", "com.fensaro.a.A", "  com.fensaro.b.B", "    com.fensaro.b.C"),
			linhas(Ferramenta.roda(pasta, "com.fensaro.scm.admin.IdentificaDependencias", "src", "com.fensaro.a.A", "com.fensaro.b.C")));
	}

	@Test
	public void asClassesDoJarSaoAsDasDependenciasComAsInternasEOsClassInfo() throws Exception
	{
		File pasta = projeto();
		new File(pasta, "classes/com/fensaro/b").mkdirs();
		new File(pasta, "classes/com/fensaro/b/B$1.class").createNewFile();
		new File(pasta, "classes/com/fensaro/b/CClassInfo.class").createNewFile();
		assertEquals(Arrays.asList("com/fensaro/a/A.class", "com/fensaro/b/B.class", "com/fensaro/b/B$1.class", "com/fensaro/b/C.class", "com/fensaro/b/CClassInfo.class"),
			linhas(Ferramenta.roda(pasta, "com.fensaro.scm.admin.IdentificaDependenciasParaJar", "src", "classes", "com.fensaro.a.A")));
		assertEquals(Arrays.asList("com/fensaro/a/A.class", "com/fensaro/b/B$1.class", "com/fensaro/b/B.class", "com/fensaro/b/C.class", "com/fensaro/b/CClassInfo.class"),
			linhas(Ferramenta.roda(pasta, "com.fensaro.scm.admin.IdentificaClassesParaBuild", "src", "classes", "-c", "com.fensaro.a.A")));
	}

	/** A imports B; B uses C of its own package by its simple name. */
	private static File projeto() throws Exception
	{
		File pasta = Files.createTempDirectory("dependencias").toFile();
		Files.createDirectories(pasta.toPath().resolve("src/com/fensaro/a"));
		Files.createDirectories(pasta.toPath().resolve("src/com/fensaro/b"));
		Files.write(pasta.toPath().resolve("src/com/fensaro/a/A.java"), Arrays.asList("package com.fensaro.a;", "", "import com.fensaro.b.B;", "",
			"public class A {", "\tB b = new B();", "}"));
		Files.write(pasta.toPath().resolve("src/com/fensaro/b/B.java"), Arrays.asList("package com.fensaro.b;", "", "/** uses C */",
			"public class B {", "\tC c;", "}"));
		Files.write(pasta.toPath().resolve("src/com/fensaro/b/C.java"), Arrays.asList("package com.fensaro.b;", "", "public class C {", "}"));
		return pasta;
	}

	/** The tool's lines, without the JVM's and the analysis' progress lines. */
	private static List<String> linhas(String saida)
	{
		return Arrays.stream(saida.split("\\R")).filter(l -> !l.startsWith("Picked up") && !l.startsWith("Analisadas")).collect(Collectors.toList());
	}

	interface Execucao
	{
		void roda() throws Exception;
	}

	static java.util.List<String> saida(Execucao execucao) throws Exception
	{
		PrintStream original = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try
		{
			execucao.roda();
		}
		finally
		{
			System.setOut(original);
		}
		return Arrays.asList(bytes.toString().split("\\R"));
	}
}
