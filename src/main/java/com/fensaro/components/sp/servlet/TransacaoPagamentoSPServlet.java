/*
 * Sets an HTML content type and delegates to montarAppletTransacaoPagamento on the base class's
 * servlet manager, with no logging.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TransacaoPagamentoSPServlet extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		response.setContentType("text/html");
		getServletManager().montarAppletTransacaoPagamento(request, response);
	}
}
