/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager, which builds the multi-store start-of-day page, logging on entry and on exit.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class InicioDiaMultiLojaSPServlet extends ServletSP {

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		com.fensaro.util.CSIDebug.println("InicioDiaMultiLojaSPServlet -> doPost -> inicio MULTILOJA");

		res.setContentType("text/html");
	
		getServletManager().montarPaginaInicioDiaMultiLoja(req, res);
		com.fensaro.util.CSIDebug.println("InicioDiaMultiLojaSPServlet -> doPost -> fim");

	}
}
