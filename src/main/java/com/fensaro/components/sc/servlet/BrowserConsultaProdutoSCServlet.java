/*
 * Marks the response as HTML and delegates to the manager's montarAppletBrowserConsultaProduto,
 * with CSIDebug entry and exit traces around the call. It runs only through ServletSC, and only
 * after the manager was built without error.
 */
package com.fensaro.components.sc.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BrowserConsultaProdutoSCServlet extends ServletSC {
	public BrowserConsultaProdutoSCServlet() {
		super();
	}

	public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
		CSIDebug.println("BrowserConsultaProdutoSCServlet -> doPost -> inicio", 3);
		resposta.setContentType("text/html");

		this.getServletManager().montarAppletBrowserConsultaProduto(pedido,resposta);
		
		CSIDebug.println("BrowserConsultaProdutoSCServlet -> doPost -> fim", 3);
	}
}
