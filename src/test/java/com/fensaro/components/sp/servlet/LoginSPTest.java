/*
 * Checks the login against a store server built from scratch. The test copies the webapp and the
 * parameters bundle into a temporary folder, then runs cenario in a JVM of its own there through
 * EmPastaPropria.roda. cenario runs three installers as child processes, creates an RMI registry,
 * starts SpStartUp and the embedded web server, and posts a right and a wrong password to the
 * login servlet. Only when both checks pass does the scenario create the file fim, which the outer
 * test requires.
 */
package com.fensaro.components.sp.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.rmi.registry.LocateRegistry;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Test;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.sp.SpStartUp;

/**
 * The store server's login page job: on a base the installers wrote (store, configuration, the
 * whole base with its administrator 001), the web server hosting the store server logs the user in
 * and answers the main page; a wrong password answers the login page again.
 */
public class LoginSPTest {

	@Test
	public void loginAbreAPaginaPrincipal() throws Exception {
		File pasta = Files.createTempDirectory("loginSP").toFile();
		Path web = pasta.toPath().resolve("src/main/webapp");
		// Each regular file keeps its path under src/main/webapp. The scenario, whose working
		// directory is the temporary folder, therefore finds the pages at the same relative path
		// it gives ServidorWebSP.iniciar.
		try (Stream<Path> arquivos = Files.walk(Paths.get("src/main/webapp"))) {
			for (Path origem : (Iterable<Path>) arquivos::iterator)
				if (Files.isRegularFile(origem)) {
					Path destino = web.resolve(Paths.get("src/main/webapp").relativize(origem).toString());
					Files.createDirectories(destino.getParent());
					Files.copy(origem, destino, StandardCopyOption.REPLACE_EXISTING);
				}
		}
		// the password key the installer and the login share (the test resources hold another copy of this bundle)
		Files.copy(Paths.get("src/main/resources/parametrosGeraisP2K.properties"), pasta.toPath().resolve("parametrosGeraisP2K.properties"));
		// Both base folders must exist in the temporary folder before the scenario's installers
		// and server run there.
		new File(pasta, "bases").mkdirs();
		new File(pasta, "target/bases").mkdirs();
		EmPastaPropria.roda(pasta, LoginSPTest.class, "cenario");
		// SpStartUp ends its JVM with 0 when it cannot start: the scenario marks that it ran to its end
		assertTrue(new File(pasta, "fim").exists());
	}

	public static void cenario() throws Exception {
		LocalDate hoje = LocalDate.now();
		// Each installer runs to its end before the next starts: the store first, then the
		// configuration with today's day, month and year, then the whole base.
		instala("com.fensaro.services.installComponent.InstaladorLojas", "0001", "127.0.0.1", "4000", "SP");
		instala("com.fensaro.info.parametrizacoes.TemplateConfSpServersLocal", "3", "" + hoje.getDayOfMonth(), "" + hoje.getMonthValue(), "" + hoje.getYear(), "0001");
		instala("com.fensaro.services.install.InstaladorBaseDadosP2K");

		// Each portaLivre call returns a port that was free a moment ago, so the registry,
		// SvcCtrlNetID and SpStartUp's third argument each get their own.
		int registro = portaLivre();
		LocateRegistry.createRegistry(registro);
		System.setProperty("SvcCtrlNetID", "127.0.0.1:" + portaLivre());
		SpStartUp.main(new String[] { "127.0.0.1", "" + registro, "" + portaLivre(), "120000" });
		Server servidor = ServidorWebSP.iniciar(0, "src/main/webapp");
		String login = "http://localhost:" + ((ServerConnector) servidor.getConnectors()[0]).getLocalPort()
				+ "/servlets/com.fensaro.components.sp.servlet.LoginSPServlet";

		// The right password must answer a page linking the menu servlet with a session id. The
		// wrong one must answer the password field again and no menu link.
		String principal = posta(login, "ipLocal=localhost&NA_BROWSER=IE&login=001&senha=123456");
		assertTrue(principal, principal.contains("com.fensaro.components.sp.servlet.MenuSPServlet?ipLocal=localhost&idSessao="));
		String recusada = posta(login, "ipLocal=localhost&NA_BROWSER=IE&login=001&senha=654321");
		assertTrue(recusada, recusada.contains("name=\"senha\"") && !recusada.contains("MenuSPServlet"));
		new File("fim").createNewFile();
	}

	/**
	 * Starts the named class's main in a new JVM from this JVM's java.home, with the same class
	 * path and two java.base exports. The child shares this process's console, and the call waits
	 * for it to end.
	 */
	private static void instala(String classe, String... args) throws Exception {
		List<String> comando = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"--add-exports", "java.base/sun.util.calendar=ALL-UNNAMED", "--add-exports", "java.base/com.sun.crypto.provider=ALL-UNNAMED",
				"-cp", System.getProperty("java.class.path"), classe));
		comando.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(comando).inheritIO().start();
		p.waitFor();
	}

	/**
	 * Binds port 0 and closes the socket at once; the returned port is free only until something
	 * else takes it.
	 */
	private static int portaLivre() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/**
	 * Sends a POST with an ISO-8859-1 body and requires a final status of 200 before reading, so a
	 * failing page stops here with its status.
	 */
	private static String posta(String url, String corpo) throws Exception {
		HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
		conexao.setDoOutput(true);
		try (OutputStream saida = conexao.getOutputStream()) {
			saida.write(corpo.getBytes(StandardCharsets.ISO_8859_1));
		}
		assertEquals(200, conexao.getResponseCode());
		try (InputStream entrada = conexao.getInputStream()) {
			return new String(entrada.readAllBytes(), StandardCharsets.ISO_8859_1);
		}
	}
}
