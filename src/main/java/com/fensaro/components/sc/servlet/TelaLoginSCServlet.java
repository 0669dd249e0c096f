/*
 * Delegates to the manager's carregaLogin after setting an HTML content type, tracing entry and
 * exit. Each servlet instance holds its own manager, created by the ServletSC constructor.
 */
package com.fensaro.components.sc.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TelaLoginSCServlet extends ServletSC {

	public TelaLoginSCServlet() {
		super();
	}

	public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
		CSIDebug.println("TELALoginSCServlet-> doPost -> inicio", 3);
		resposta.setContentType("text/html");
		this.getServletManager().carregaLogin(pedido, resposta);
		CSIDebug.println("TELALoginSCServlet-> doPost -> fim", 3);
	}
}
