package com.fensaro.components;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.TimeUnit;

/**
 * Test wiring (not a stand-in): runs a static method of a test class in a JVM of its own whose
 * working directory is the given folder, for the code that writes its files (the CMOS files, the
 * emulated fiscal printer's files) under the working directory. The folder also starts the class
 * path, so the settings bundles a test writes there are the ones read, and stubs/bin starts the
 * PATH. Fails when the method
 * throws or runs past two minutes.
 */
public final class EmPastaPropria
{
	private EmPastaPropria()
	{
	}

	public static void roda(File pasta, Class classe, String metodo) throws Exception
	{
		ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
			"--add-exports", "java.base/sun.util.calendar=ALL-UNNAMED", "--add-exports", "java.base/com.sun.crypto.provider=ALL-UNNAMED",
			"-cp", pasta.getPath() + File.pathSeparator + System.getProperty("java.class.path"), EmPastaPropria.class.getName(),
			classe.getName(), metodo).directory(pasta).inheritIO();
		// the host programs' stand-ins (stubs/bin: Windows' net) come first on the path
		pb.environment().put("PATH", new File("stubs/bin").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
		Process p = pb.start();
		// a scenario that waits for a key (a prompt it should not reach) ends here
		if (!p.waitFor(120, TimeUnit.SECONDS))
			p.destroyForcibly();
		assertEquals(metodo + " (see the output above)", 0, p.waitFor());
	}

	public static void main(String[] args) throws Throwable
	{
		try
		{
			Class.forName(args[0]).getMethod(args[1]).invoke(null);
		}
		catch (InvocationTargetException e)
		{
			e.getCause().printStackTrace();
			System.exit(1);
		}
		System.exit(0);
	}
}
