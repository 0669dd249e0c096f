/*
 * Sets an HTML content type and passes both objects to montarAppletTelaParametrizacao on the base
 * class's servlet manager, with no logging.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TelaParametrizacaoSPServlet extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		response.setContentType("text/html");
		getServletManager().montarAppletTelaParametrizacao(request, response);
	}
}
