package com.fensaro.components.sp.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.servlet.http.HttpServlet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Test;

/**
 * The SP web pages: the settings they rest on, the login page and a servlet answering a request.
 */
public class PaginasSPTest {

	/** Every servlet a page calls is a servlet class that web.xml maps at /servlets/<its name>. */
	@Test
	public void servletsDasPaginasEstaoMapeados() throws Exception {
		String webXml = new String(Files.readAllBytes(Paths.get("src/main/webapp/WEB-INF/web.xml")), StandardCharsets.UTF_8);
		int servlets = 0;
		for (Field campo : ServletParametroSP.class.getFields()) {
			if (!Modifier.isStatic(campo.getModifiers()) || campo.getName().startsWith("CONS_"))
				continue;
			String valor = (String) campo.get(null);
			assertTrue(campo.getName(), valor != null);
			if (!valor.startsWith("com.fensaro."))
				continue;
			servlets++;
			assertTrue(campo.getName() + " " + valor, HttpServlet.class.isAssignableFrom(Class.forName(valor, false, getClass().getClassLoader())));
			assertTrue(campo.getName() + " not mapped", webXml.contains("<url-pattern>/servlets/" + valor + "</url-pattern>"));
		}
		assertTrue(servlets > 100);
	}

	@Test
	public void constanteAusenteLevantaExcecaoServlet() {
		try {
			ServletParametroSP.buscaConstante("CONS_INEXISTENTE");
			fail();
		} catch (ExcecaoServlet e) {
			assertTrue(e.getDetalhe(), e.getDetalhe().contains("CONS_INEXISTENTE"));
		}
	}

	/** The login page posts the user's login and password to the login servlet of this machine. */
	@Test
	public void paginaDeLoginChamaOServletDeLogin() throws Exception {
		String pagina = MontadorTemplate.montarTemplateLogin("localhost");
		assertTrue(pagina, pagina.contains("action=\"http://localhost:8080/servlets/com.fensaro.components.sp.servlet.LoginSPServlet\""));
		assertTrue(pagina, pagina.contains("name=\"" + ServletParametroSP.LOGIN + "\""));
		assertTrue(pagina, pagina.contains("name=\"" + ServletParametroSP.SENHA + "\""));
		assertTrue(pagina, pagina.indexOf('#') < 0);
	}

	/** The web server hosts the pages' servlets: without an AJAX request type, the card BIN servlet sends the browser to its page, with the session. */
	@Test
	public void servidorWebEncaminhaAPaginaDoBinDeCartao() throws Exception {
		Server servidor = ServidorWebSP.iniciar(0, "src/main/webapp");
		try {
			int porta = ((ServerConnector) servidor.getConnectors()[0]).getLocalPort();
			HttpURLConnection conexao = (HttpURLConnection) new URL("http://localhost:" + porta
					+ "/servlets/com.fensaro.components.sp.servlet.ManutencaoBinCartaoServlet?" + ServletParametroSP.NA_IDSESSAO + "=S1").openConnection();
			conexao.setInstanceFollowRedirects(false);
			assertEquals(302, conexao.getResponseCode());
			assertTrue(conexao.getHeaderField("Location"), conexao.getHeaderField("Location").endsWith("/p2k/bin/flex/telaManutencaoBinCartao.html?idSessao=S1"));
		} finally {
			servidor.stop();
		}
	}

	/** The success page that ends the store's day opening and closing (SucessoSPServlet's page): the message, the OK button closing the window. */
	@Test
	public void paginaDeSucessoMostraAMensagem() throws Exception {
		String pagina = MontadorTemplate.montarTemplateSucesso(new String[] { "Dia iniciado", "OK" }, "localhost", "true");
		assertTrue(pagina, pagina.contains("Dia iniciado") && pagina.contains(ServletParametroSP.FIG_SUCESSO) && pagina.contains("value=\"OK\""));
		assertTrue(pagina, pagina.contains("if (true"));
		assertTrue(pagina, pagina.indexOf('#') < 0);
	}

	/** An applet page (paginaAppletGeralJar, here the stores'): the applet's class and the parameters it reads, every placeholder replaced. */
	@Test
	public void paginaDaAppletLevaClasseEParametros() throws Exception {
		com.fensaro.info.tiposGerais.ColecaoConstante ufs = new com.fensaro.info.tiposGerais.ColecaoConstante();
		ufs.inclui(new com.fensaro.info.constantes.Constante("SP", "Sao Paulo"));
		String pagina = MontadorTemplate.montarTemplateAppletCadastroLoja("S1", new String[0], new com.fensaro.info.tiposGerais.ColecaoConstante(),
				new String[] { "p2k.gif", "dd/mm/yyyy", ",", ".", "R$" }, new boolean[] { true, true, true, true }, "Loja", "Adm", ufs, "IE", "localhost");
		assertTrue(pagina, pagina.contains("code=\"com.fensaro.components.sp.applet.AppletManutencaoLoja\""));
		assertTrue(pagina, pagina.contains("<param name=\"URL\" value=\"http://localhost:8080/servlets/\">") && pagina.contains("<param name=\"idSessao\" value=\"S1\">"));
		assertTrue(pagina, pagina.contains("<PARAM NAME=\"PARAM_COD_ETIQUETA0\" VALUE=\"SP\">"));
		assertTrue(pagina, pagina.indexOf('#') < 0);
	}

	/** The menu applet's page (paginaMenuApplet, MenuAppletSPServlet): AppletMenu with the session and the images' address it reads. */
	@Test
	public void paginaDoMenuAppletLevaAppletMenu() throws Exception {
		String pagina = MontadorTemplate.montarTemplateMenuApplet("S1", "localhost");
		assertTrue(pagina, pagina.contains("code=\"com.fensaro.components.sp.applet.AppletMenu\""));
		assertTrue(pagina, pagina.contains("<param name=\"idSessao\" value=\"S1\">")
				&& pagina.contains("<param name=\"urlImagem\" value=\"http://localhost:8080/p2k/bin/imagens/\">"));
		assertTrue(pagina, pagina.indexOf('#') < 0);
	}

	/** The store combo of the day closing and the queries: one option a store, ordered by code, "code - name". */
	@Test
	public void comboDeLojasOrdenaPorCodigo() throws Exception {
		Object[] lojas = { new com.fensaro.info.constantes.Constante("0002", "Centro"), new com.fensaro.info.constantes.Constante("0001", "Norte") };
		String html = MontadorTemplate.criarHtmlComboLojas(null, null, lojas, true).toString();
		assertTrue(html, html.indexOf("<option value=\"0001\">0001 - Norte</option>") >= 0
				&& html.indexOf("<option value=\"0001\">") < html.indexOf("<option value=\"0002\">0002 - Centro</option>"));
	}
}
