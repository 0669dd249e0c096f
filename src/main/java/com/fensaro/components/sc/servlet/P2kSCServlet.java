/*
 * Sets an HTML content type and delegates to the manager's carregaLogin, the same call
 * TelaLoginSCServlet makes, with CSIDebug traces around it. ServletSC reaches it through doPost or
 * doGet.
 */
package com.fensaro.components.sc.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class P2kSCServlet extends ServletSC {

	public P2kSCServlet() {
		super();
	}

	public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
		CSIDebug.println("P2kServlet -> doPost -> inicio", 3);	
		resposta.setContentType("text/html");
		this.getServletManager().carregaLogin(pedido, resposta);
		CSIDebug.println("P2kSPServlet -> doPost -> fim", 3);
	}
}
