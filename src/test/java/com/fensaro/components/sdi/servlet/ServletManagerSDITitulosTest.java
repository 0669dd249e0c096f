package com.fensaro.components.sdi.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Enumeration;

import org.junit.Test;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.services.internationalization.server.ConstantServer;

/**
 * Every title that ServletManagerSDI asks the constants server for (type 1) for its layout applets
 * answers a text (a code without one showed as "Message not Found: <code>" in the page's title).
 */
public class ServletManagerSDITitulosTest {

	private static final String[] TITULOS = {
		"TIT_TELA_CAMPO_BOOLEAN", "TIT_TELA_CAMPO_CHECKSUM", "TIT_TELA_CAMPO_COMPOSTO",
		"TIT_TELA_CAMPO_CONSTANTE", "TIT_TELA_CAMPO_DATA", "TIT_TELA_CAMPO_HORA",
		"TIT_TELA_CAMPO_NUMERICO_SIMPLES", "TITULO_TELA_CAMPO_OP", "TIT_TELA_CAMPO_SUBSTITUICAO",
		"TIT_TELA_CAMPO_TEXTO", "TITULO_TELA_TIP", "TIT_TELA_LAYOUT_NOVO" };

	@Test
	public void titulosDosAppletsTemTexto() throws Exception {
		Colecao textos = new ConstantServer().getConstantes(1, TITULOS, null);
		assertEquals(TITULOS.length, textos.tamanho());
		for (Enumeration e = textos.elementos(); e.hasMoreElements();) {
			Constante c = (Constante) e.nextElement();
			assertFalse(c.getDescricao(), c.getDescricao().startsWith("Message not Found"));
		}
	}
}
