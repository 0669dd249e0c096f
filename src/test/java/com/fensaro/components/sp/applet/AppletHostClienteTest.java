package com.fensaro.components.sp.applet;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;

import org.junit.Test;

/**
 * The host customer applet (AppletHostCliente): the name and address of the machine it runs on,
 * which a page's script reads from it.
 */
public class AppletHostClienteTest {

	@Test
	public void devolveONomeEOIpDaMaquinaDoCliente() throws Exception {
		AppletHostCliente applet = new AppletHostCliente();
		assertEquals(InetAddress.getLocalHost().getHostName(), applet.getNomeHostCliente());
		assertEquals(InetAddress.getLocalHost().getHostAddress(), applet.getIPHostCliente());
	}
}
