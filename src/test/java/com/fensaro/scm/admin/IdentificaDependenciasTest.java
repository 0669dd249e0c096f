package com.fensaro.scm.admin;

import static org.junit.Assert.assertEquals;

import com.fensaro.components.EmPastaPropria;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;

/** The dependency tools keep their cache (depend.ser, depJar.ser, clsBld.ser) in the working directory. */
public class IdentificaDependenciasTest
{
	@Test
	public void oCaminhoPassaPeloImportEPelaClasseDoMesmoPacote() throws Exception
	{
		EmPastaPropria.roda(Files.createTempDirectory("dependencias").toFile(), IdentificaDependenciasTest.class, "caminho");
	}

	@Test
	public void asClassesDoJarSaoAsDasDependenciasComAsInternasEOsClassInfo() throws Exception
	{
		EmPastaPropria.roda(Files.createTempDirectory("dependencias").toFile(), IdentificaDependenciasTest.class, "classesDoJar");
	}

	public static void caminho() throws Exception
	{
		projeto();
		assertEquals(Arrays.asList("Caminho de com.fensaro.a.A a com.fensaro.b.C:", "com.fensaro.a.A", "  com.fensaro.b.B", "    com.fensaro.b.C"),
			saida(() -> IdentificaDependencias.main(new String[] { "src", "com.fensaro.a.A", "com.fensaro.b.C" })));
	}

	public static void classesDoJar() throws Exception
	{
		projeto();
		new File("classes/com/fensaro/b").mkdirs();
		new File("classes/com/fensaro/b/B$1.class").createNewFile();
		new File("classes/com/fensaro/b/CClassInfo.class").createNewFile();
		assertEquals(Arrays.asList("com/fensaro/a/A.class", "com/fensaro/b/B.class", "com/fensaro/b/B$1.class", "com/fensaro/b/C.class", "com/fensaro/b/CClassInfo.class"),
			saida(() -> IdentificaDependenciasParaJar.main(new String[] { "src", "classes", "com.fensaro.a.A" })));
		assertEquals(Arrays.asList("com/fensaro/a/A.class", "com/fensaro/b/B$1.class", "com/fensaro/b/B.class", "com/fensaro/b/C.class", "com/fensaro/b/CClassInfo.class"),
			saida(() -> IdentificaClassesParaBuild.main(new String[] { "src", "classes", "-c", "com.fensaro.a.A" })));
	}

	/** A imports B; B uses C of its own package by its simple name. */
	private static void projeto() throws Exception
	{
		Files.createDirectories(Paths.get("src/com/fensaro/a"));
		Files.createDirectories(Paths.get("src/com/fensaro/b"));
		Files.write(Paths.get("src/com/fensaro/a/A.java"), Arrays.asList("package com.fensaro.a;", "", "import com.fensaro.b.B;", "",
			"public class A {", "\tB b = new B();", "}"));
		Files.write(Paths.get("src/com/fensaro/b/B.java"), Arrays.asList("package com.fensaro.b;", "", "/** uses C */",
			"public class B {", "\tC c;", "}"));
		Files.write(Paths.get("src/com/fensaro/b/C.java"), Arrays.asList("package com.fensaro.b;", "", "public class C {", "}"));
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
