/*
 * Sets an HTML content type, delegates to montarAppletUnidadeEmbalagem on the base class's servlet
 * manager, and prints how long the request took.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UnidadeEmbalagemSPServlet extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		// Start time in milliseconds. The difference printed afterwards covers setContentType and
		// the manager call; if either throws a runtime exception, no time is printed.
		long lInicio = System.currentTimeMillis();
		response.setContentType("text/html");
		getServletManager().montarAppletUnidadeEmbalagem(request, response);
		System.out.println(new StringBuffer().append("* -> UnidadeEmbalagemSPServlet -> executar -> TEMPO TOTAL = ").append(System.currentTimeMillis() - lInicio).toString());
	}
}
