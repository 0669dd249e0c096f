package com.fensaro.components.sp.servlet.liberacaoLote;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The lot release page: its main frame set, from its template, calls the release servlet's follow-up frames. */
public class PaginaLiberacaoLoteTest {

	@Test
	public void framesPrincipaisChamamOAcompanhamentoDaLiberacao() throws Exception {
		String pagina = MontadorTemplateLiberacaoLote.montarTemplateFramesMainAcompLibLoteSPServlet(null, "S1", "localhost",
				new String[] { "&ipLocal=localhost&idSessao=S1" }, "Liberacao de lote");
		assertTrue(pagina, pagina.contains("src=\"http://localhost:8080/servlets/" + ServletLiberacaoLote.class.getName()
				+ "?operacao=OPER_FRAME_ACOMP_PROCESSO&ipLocal=localhost&idSessao=S1\""));
		assertTrue(pagina, pagina.contains("<title>Liberacao de lote</title>"));
		assertTrue(pagina, pagina.indexOf('#') < 0);
	}
}
