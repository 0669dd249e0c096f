package com.fensaro.services.internationalization.server;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The constant types the store server's configuration pages ask of its constant server before they
 * build their applet page (ServletManagerSP): the support and PDV screen pages the screens (13), the
 * screen and coupon editors the dictionary fields' categories (7), the modules page the registers
 * a menu option keeps (22). A missing bundle stopped each page with HTTP 500 (EX17).
 */
public class ConstantServerTiposTest {

	@Test
	public void telasCategoriasECadastros() throws Exception {
		ConstantServer servidor = new ConstantServer();
		assertEquals("Tela de operacao do PDV", servidor.getTiposConstantes(13, null).busca("operacao"));
		assertEquals("Geral", servidor.getTiposConstantes(7, null).busca("0"));
		assertEquals("Moedas", servidor.getTiposConstantes(22, null).busca("21"));
	}
}
