/*
 * Sets an HTML content type and passes request and response to the manager's login method, with
 * CSIDebug traces around the call. ServletSC reaches it through doPost or doGet.
 */
package com.fensaro.components.sc.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginSCServlet extends ServletSC {
	
	public LoginSCServlet() {
		super();
	}
	
	public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
		CSIDebug.println("LoginSCServlet -> doPost -> inicio", 3);
		resposta.setContentType("text/html");	
		this.getServletManager().login(pedido, resposta);
		CSIDebug.println("LoginSPServlet -> doPost -> fim", 3);
	}
}
