package com.fensaro.qg;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test wiring (not a stand-in): runs a tool's or an installer's main as a user does, in a JVM of
 * its own whose working directory is the given folder (most end with System.exit), on the tests'
 * class path with the folder first, and answers what it printed. Fails when it runs past two
 * minutes.
 */
public final class Ferramenta
{
	private Ferramenta()
	{
	}

	/**
	 * A new working directory with the programs' own object bases' settings (CADBd*: under bases/)
	 * and users' password key, which come first on the class path (the test resources hold other
	 * copies of some of them).
	 */
	public static File pasta(String nome) throws Exception
	{
		File pasta = Files.createTempDirectory(nome).toFile();
		new File(pasta, "bases").mkdirs();
		File[] bundles = new File("src/main/resources").listFiles((dir, arquivo) -> arquivo.startsWith("CADBd") || arquivo.equals("parametrosGeraisP2K.properties"));
		for (File bundle : bundles)
			Files.copy(bundle.toPath(), new File(pasta, bundle.getName()).toPath());
		return pasta;
	}

	public static String roda(File pasta, String classe, String... args) throws Exception
	{
		return rodaComEntrada(pasta, "", classe, args);
	}

	/** The same, with the text typed at its console. */
	public static String rodaComEntrada(File pasta, String entrada, String classe, String... args) throws Exception
	{
		File saida = File.createTempFile("saida", ".txt", pasta);
		Process p = inicia(pasta, saida, classe, args);
		try (OutputStream teclado = p.getOutputStream())
		{
			teclado.write(entrada.getBytes(StandardCharsets.ISO_8859_1));
		}
		boolean terminou = p.waitFor(120, TimeUnit.SECONDS);
		if (!terminou)
			p.destroyForcibly();
		String texto = new String(Files.readAllBytes(saida.toPath()), StandardCharsets.ISO_8859_1);
		assertTrue(classe + " did not end:\n" + texto, terminou);
		return texto;
	}

	/** Starts it, its output going to the given file, for a tool that runs until it is stopped. */
	public static Process inicia(File pasta, File saida, String classe, String... args) throws Exception
	{
		List<String> comando = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"--add-exports", "java.base/sun.util.calendar=ALL-UNNAMED", "--add-exports", "java.base/com.sun.crypto.provider=ALL-UNNAMED",
			"-cp", pasta.getPath() + File.pathSeparator + System.getProperty("java.class.path"), classe));
		comando.addAll(Arrays.asList(args));
		return new ProcessBuilder(comando).directory(pasta).redirectErrorStream(true).redirectOutput(saida).start();
	}
}
