package com.fensaro.components.sp.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Enumeration;

import org.junit.Test;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.services.internationalization.server.ConstantServer;

/**
 * The store server's error page shows its message (Mensagens: EX01 and the pages' other EX codes, a
 * report's CONS38) and its buttons (the constants server, type 2); without texts it read
 * "MsgNotFound:EX01" and "Message not Found: BTN_OK".
 */
public class PaginaErroSPTextosTest {

	private static final String[] MENSAGENS = { "EX01", "EX19", "EX23", "EX24", "EX25", "EX36", "CONS38" };

	private static final String[] BOTOES = { "BTN_OK", "BTN_MOSTRAR_DETALHES", "BTN_ESCONDER_DETALHES" };

	@Test
	public void paginaDeErroTemTextos() throws Exception {
		for (int i = 0; i < MENSAGENS.length; i++) {
			assertFalse(MENSAGENS[i], Mensagens.getDescricao(MENSAGENS[i]).startsWith("MsgNotFound"));
		}
		Colecao textos = new ConstantServer().getConstantes(2, BOTOES, null);
		assertEquals(BOTOES.length, textos.tamanho());
		for (Enumeration e = textos.elementos(); e.hasMoreElements();) {
			Constante c = (Constante) e.nextElement();
			assertFalse(c.getDescricao(), c.getDescricao().startsWith("Message not Found"));
		}
	}
}
