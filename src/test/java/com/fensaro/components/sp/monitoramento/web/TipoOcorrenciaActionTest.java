/*
 * Drives the occurrence type Struts action over HTTP against the embedded web server on a free
 * port. It posts insert, change, repeated insert and delete bodies through pede. It checks each
 * answered page both for Mensagens' text and for the rows of the listing the JSP renders.
 */
package com.fensaro.components.sp.monitoramento.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fensaro.components.sp.servlet.ServidorWebSP;
import com.fensaro.info.constantes.Mensagens;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.junit.Test;

/**
 * The occurrence types' page in the store server's web server (Struts' tipoOcorrencia.do, its JSP
 * view, the test settings' in-memory base): a type made, changed and refused when made again,
 * another deleted.
 */
public class TipoOcorrenciaActionTest {

	/**
	 * The other fields every insert and change must post, always with the same values, so only
	 * code, description and severity vary between calls.
	 */
	private static final String CAMPOS = "&idfProcessoPrincipal=UPLOAD&indicadorGravaLog=S&ocorrErro=N&indicadorOcorrPai=N"
			+ "&indicadorTipoInicio=N&ultimaOcorrencia=N&periodicidadeLimpeza=10";

	@Test
	public void tipoIncluidoAlteradoEExcluidoPelaPagina() throws Exception {
		Server servidor = ServidorWebSP.iniciar(0, "src/main/webapp");
		try {
			String acao = "http://localhost:" + ((ServerConnector) servidor.getConnectors()[0]).getLocalPort() + "/tipoOcorrencia.do";
			String pagina = pede(acao, "method=inserir&codigo=TST0101&descricao=Novo&severidade=2" + CAMPOS);
			// The insert must answer both TPOCOR03's text and the new row's first cells.
			assertTrue(pagina, pagina.contains(Mensagens.getDescricao("TPOCOR03")) && pagina.contains("<td>TST0101</td><td>Novo</td>"));
			pede(acao, "method=inserir&codigo=TST0102&descricao=Outro&severidade=1" + CAMPOS);
			pagina = pede(acao, "method=alterar&codigo=TST0101&descricao=Alterado&severidade=4" + CAMPOS);
			// The newline between the process cell and the severity cell is part of the expected
			// text, so this check depends on the JSP's exact whitespace.
			assertTrue(pagina, pagina.contains("<td>TST0101</td><td>Alterado</td><td>UPLOAD</td>\n<td>4</td>"));
			// Code TST0101 already exists, so inserting it again must be refused with TPOCOR02's
			// text.
			pagina = pede(acao, "method=inserir&codigo=TST0101&descricao=Outro&severidade=1" + CAMPOS);
			assertTrue(pagina, pagina.contains(Mensagens.getDescricao("TPOCOR02")));
			pagina = pede(acao, "method=excluir&codigo=TST0102");
			assertTrue(pagina, pagina.contains(Mensagens.getDescricao("TPOCOR05")));
			// The page after deletion must carry TPOCOR05's text and no row for TST0102.
			assertFalse(pagina, pagina.contains("<td>TST0102</td>"));
		} finally {
			servidor.stop();
		}
	}

	/**
	 * Sends a POST, because setDoOutput is set, and returns the answer decoded as ISO-8859-1; an
	 * error status throws from getInputStream.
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
