/*
 * Runs the layout register end to end through the web tier. The test copies the web content and
 * two property files into a temporary folder and points the SDI server's registry port at a free
 * port. It then hands the folder and the name cenario to EmPastaPropria.roda. cenario installs a
 * store and its base in child JVMs, starts the store server, binds servidorSDI and starts the web
 * server. It logs in to scrape a session id, then saves, resaves, reads and deletes one layout
 * through the servlet proxy. The test counts as passed only when the marker file that cenario
 * writes last is found under the folder.
 */
package com.fensaro.components.sdi.servlet.interfacesGui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Test;

import com.fensaro.components.EmPastaPropria;
import com.fensaro.components.sdi.servers.ImplIntServidor;
import com.fensaro.components.sp.SpStartUp;
import com.fensaro.components.sp.servlet.ServidorWebSP;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.info.sdi.layouts.CabecalhoSDI;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.sdi.layouts.ConjuntoDetalhesSDI;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.LayoutSDI;
import com.fensaro.info.sdi.layouts.Posicao;
import com.fensaro.info.sdi.layouts.RodapeSDI;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraAtributos;
import com.fensaro.services.comm.impInterfacesGuiServlet.ImpCadastroLayoutsSDIGuiServletProxy;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/**
 * The layout parametrizer's register through the store server's web server: logged in on the SDI's
 * login page, the applet's proxy (ImpCadastroLayoutsSDIGuiServletProxy) saves, lists, changes and
 * deletes a layout through CadastroLayoutsSDIGuiServlet, which reaches servidorSDI where
 * parametrosGerais names it.
 */
public class CadastroLayoutsSDIGuiServletTest {

	@Test
	public void layoutSalvoListadoAlteradoExcluido() throws Exception {
		// The temporary folder holds a whole working copy, so the scenario's relative paths
		// resolve inside it.
		File pasta = Files.createTempDirectory("layoutsSDI").toFile();
		Path web = pasta.toPath().resolve("src/main/webapp");
		try (Stream<Path> arquivos = Files.walk(Paths.get("src/main/webapp"))) {
			for (Path origem : (Iterable<Path>) arquivos::iterator)
				if (Files.isRegularFile(origem)) {
					// Each source file keeps its place under the copy, e.g.
					// src/main/webapp/a/b.html lands at <pasta>/src/main/webapp/a/b.html.
					Path destino = web.resolve(Paths.get("src/main/webapp").relativize(origem).toString());
					// Files.copy does not create missing parent folders, so they are made first.
					Files.createDirectories(destino.getParent());
					Files.copy(origem, destino, StandardCopyOption.REPLACE_EXISTING);
				}
		}
		Files.copy(Paths.get("src/main/resources/parametrosGeraisP2K.properties"), pasta.toPath().resolve("parametrosGeraisP2K.properties"));
		// servidorSDI on a port of its own: the store server's registry
		int registro;
		// Port 0 makes the system pick a free port, which is read back and then released when the
		// socket closes.
		try (ServerSocket s = new ServerSocket(0)) {
			registro = s.getLocalPort();
		}
		// The replacement only happens if the source file holds exactly CONS_PORTA_SDISERVER=1299.
		// Otherwise the copy keeps its original port. cenario reads this value back to create its
		// registry.
		Files.writeString(pasta.toPath().resolve("parametrosGerais.properties"), Files.readString(Paths.get("src/main/resources/parametrosGerais.properties"))
				.replace("CONS_PORTA_SDISERVER=1299", "CONS_PORTA_SDISERVER=" + registro));
		new File(pasta, "bases").mkdirs();
		// the object bases (those of the test resources under target/)
		new File(pasta, "target/bases").mkdirs();
		new File(pasta, "target/basesTeste").mkdirs();
		// cenario is passed by name; a relative file it writes ("excluido") is then expected under
		// pasta.
		EmPastaPropria.roda(pasta, CadastroLayoutsSDIGuiServletTest.class, "cenario");
		// the store server's start ends its JVM with 0 when it fails
		assertTrue(new File(pasta, "excluido").exists());
	}

	/**
	 * Builds a layout named PROD_TELA with one detail set of register 9. Its one "produto" detail
	 * holds a 6-wide codigo text field and a descricao text field of the given width. That width
	 * is what tells the first and second saves apart.
	 */
	private static LayoutSDI layout(int tamDescricao) throws Exception {
		DetalheSDI produto = new DetalheSDI("produto", new CampoArquivo[] { new CampoTexto("codigo", new MascaraAtributos("codigo", 0), new Posicao(6)),
				new CampoTexto("descricao", new MascaraAtributos("descricao", 0), new Posicao(tamDescricao)) });
		ConjuntoDetalhesSDI conjunto = new ConjuntoDetalhesSDI(9);
		conjunto.inclui(produto);
		LayoutSDI layout = new LayoutSDI("PROD_TELA", new CabecalhoSDI(), new ConjuntoDetalhesSDI[] { conjunto }, new RodapeSDI(), null, "", LayoutSDI.ENTRADA);
		layout.setAtributos(new AtributosArquivo());
		return layout;
	}

	/**
	 * Walks the same path layout() built: the first set, its first detail, the second field
	 * (descricao). The cast fails if the stored position is not a Posicao.
	 */
	private static int tamanhoDescricao(LayoutSDI layout) {
		return ((Posicao) layout.getConjuntoDetalhes()[0].getDetalhes()[0].getListaCampo()[1].getPosicao()).getTamanho();
	}

	/**
	 * The three installers must run in this order, each finishing before the next, and all before
	 * the server starts.
	 */
	public static void cenario() throws Exception {
		LocalDate hoje = LocalDate.now();
		instala("com.fensaro.services.installComponent.InstaladorLojas", "0001", "127.0.0.1", "4000", "SP");
		// Today's day, month and year go as separate strings, so the configuration matches the
		// current date.
		instala("com.fensaro.info.parametrizacoes.TemplateConfSpServersLocal", "3", "" + hoje.getDayOfMonth(), "" + hoje.getMonthValue(), "" + hoje.getYear(), "0001");
		instala("com.fensaro.services.install.InstaladorBaseDadosP2K");

		// The registry must exist on the port from parametrosGerais before SpStartUp and the
		// rebind below use it.
		int registro = Integer.parseInt(ResourceBundle.getBundle("parametrosGerais").getString("CONS_PORTA_SDISERVER"));
		LocateRegistry.createRegistry(registro);
		// Each portaLivre call asks for a fresh port, so the service id and the server's own port
		// differ.
		System.setProperty("SvcCtrlNetID", "127.0.0.1:" + portaLivre());
		SpStartUp.main(new String[] { "127.0.0.1", "" + registro, "" + portaLivre(), "120000" });
		// rebind replaces any earlier servidorSDI binding instead of failing on a duplicate name.
		Naming.rebind("rmi://127.0.0.1:" + registro + "/servidorSDI", new ImplIntServidor(new ConcentradorCadastrosP2K()));
		// Port 0 gives the web server a free port; the real one is read back from its first
		// connector.
		Server servidor = ServidorWebSP.iniciar(0, "src/main/webapp");
		String servlets = "http://localhost:" + ((ServerConnector) servidor.getConnectors()[0]).getLocalPort() + "/servlets/";

		String pagina;
		// The login page is read whole and decoded as ISO-8859-1.
		try (InputStream entrada = new URL(servlets + "com.fensaro.components.sdi.servlet.LoginSDIServlet?login=001&senha=123456&NA_BROWSER=IE").openStream()) {
			pagina = new String(entrada.readAllBytes(), StandardCharsets.ISO_8859_1);
		}
		// The session id is the value of the hidden idSessao input. If it is not found, the
		// failure message shows the whole page.
		Matcher m = Pattern.compile("idSessao\" value=\"([^\"]+)\"").matcher(pagina);
		assertTrue(pagina, m.find());
		String idSessao = m.group(1);

		ImpCadastroLayoutsSDIGuiServletProxy cadastro = new ImpCadastroLayoutsSDIGuiServletProxy(new URL(servlets));
		// After the first save with width 30, the layout list must name PROD_TELA.
		cadastro.salva(layout(30), idSessao);
		assertTrue(Arrays.deepToString(cadastro.buscaListaLayouts(idSessao)).contains("PROD_TELA"));
		// The second save uses the same name with width 40. Reading back 40 shows that the save
		// replaced the layout.
		cadastro.salva(layout(40), idSessao);
		assertEquals(40, tamanhoDescricao(cadastro.buscaLayout("PROD_TELA", idSessao)));
		cadastro.exclui("PROD_TELA", idSessao);
		// Once the only layout is deleted, listing must throw ExcecaoObjetoInexistente with
		// message EX05 rather than return an empty list.
		try {
			cadastro.buscaListaLayouts(idSessao);
			fail("no layout is left");
		} catch (ExcecaoObjetoInexistente e) {
			assertEquals("EX05", e.getMessage());
		}
		// The marker is written last, so it exists only if every step and assertion above passed.
		new File("excluido").createNewFile();
	}

	/**
	 * Runs a class's main in a child JVM that uses this JVM's java binary and classpath, the two
	 * --add-exports and the given arguments. The child shares this console, and waitFor blocks
	 * until it ends, though its exit code is not checked.
	 */
	private static void instala(String classe, String... args) throws Exception {
		List<String> comando = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"--add-exports", "java.base/sun.util.calendar=ALL-UNNAMED", "--add-exports", "java.base/com.sun.crypto.provider=ALL-UNNAMED",
				"-cp", System.getProperty("java.class.path"), classe));
		comando.addAll(Arrays.asList(args));
		new ProcessBuilder(comando).inheritIO().start().waitFor();
	}

	private static int portaLivre() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
