/*
 * Drives the bank Struts action over real HTTP. It starts the embedded web server on a free port
 * and posts form bodies to banco.do through pede. It checks each answered page for the text
 * Mensagens gives for that outcome. After stopping the server, it opens the named in-memory H2
 * base directly and checks that only the changed bank remains.
 */
package com.fensaro.components.sp.banco.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.sp.servlet.ServidorWebSP;
import com.fensaro.info.constantes.Mensagens;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Test;

/**
 * The banks' page in the store server's web server (Struts' banco.do, its JSP view, the test
 * settings' in-memory base): a bank made, made again and refused, changed, another deleted.
 */
public class BancoActionTest {

	/**
	 * Appended to every insert and change body so these posts carry the layout, authentication
	 * layout, validity and version fields; the delete body goes without them.
	 */
	private static final String LAYOUTS = "&layout=005&layoutAutenticacao=005&dataInicioValidade=12/12/2026&numeroVersao=0";

	@Test
	public void bancoIncluidoAlteradoEExcluidoPelaPagina() throws Exception {
		Server servidor = ServidorWebSP.iniciar(0, "src/main/webapp");
		try {
			// Port 0 lets the connector pick any free port, so the address is built from the first
			// connector's bound port.
			String acao = "http://localhost:" + ((ServerConnector) servidor.getConnectors()[0]).getLocalPort() + "/banco.do";
			String pagina = pede(acao, "method=inserir&numeroBanco=901&nomeBanco=Banco+Teste" + LAYOUTS);
			assertTrue(pagina, pagina.contains(Mensagens.getDescricao("BA13")));
			pede(acao, "method=inserir&numeroBanco=902&nomeBanco=Outro" + LAYOUTS);
			// Bank 902 is made in between so the delete below has a row of its own; inserting 901
			// again must be refused with DAL02's text.
			pagina = pede(acao, "method=inserir&numeroBanco=901&nomeBanco=Repetido" + LAYOUTS);
			assertTrue(pagina, pagina.contains(Mensagens.getDescricao("DAL02")));
			pagina = pede(acao, "method=alterar&numeroBanco=901&nomeBanco=Banco+Alterado" + LAYOUTS);
			assertTrue(pagina, pagina.contains(Mensagens.getDescricao("BA14")));
			pagina = pede(acao, "method=excluir&numeroBanco=902");
			assertTrue(pagina, pagina.contains(Mensagens.getDescricao("BA15")));
		} finally {
			servidor.stop();
		}
		// DB_CLOSE_DELAY=-1 keeps a named in-memory base alive while the JVM lives, so this
		// connection still sees what the pages wrote after the server stopped. Of 901 and 902,
		// exactly one row must be left, holding 901's changed description.
		try (Connection con = DriverManager.getConnection(
				"jdbc:h2:mem:ep;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:schemaRelacional.sql'", "sa", "");
				ResultSet rs = con.createStatement().executeQuery(
						"SELECT NUMERO_BANCO, DESCRICAO FROM BANCO WHERE NUMERO_BANCO IN (901, 902)")) {
			assertTrue(rs.next());
			assertEquals("Banco Alterado", rs.getString(2));
			assertFalse(rs.next());
		}
	}

	/**
	 * setDoOutput makes HttpURLConnection send a POST; the body and the answer both use
	 * ISO-8859-1. An error status makes getInputStream throw, which fails the test.
	 */
	private static String pede(String url, String corpo) throws Exception {
		HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
		conexao.setDoOutput(true);
		try (OutputStream out = conexao.getOutputStream()) {
			out.write(corpo.getBytes("ISO-8859-1"));
		}
		try (InputStream in = conexao.getInputStream()) {
			return new String(in.readAllBytes(), "ISO-8859-1");
		}
	}
}
