/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager, which builds the data import applet page, logging on entry and on exit.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ImportacaoDadosSPServlet extends ServletSP {

	public void executar(HttpServletRequest req, HttpServletResponse res) {

		com.fensaro.util.CSIDebug.println("ImportacaoDadosSPServlet -> doPost -> inicio");

		res.setContentType("text/html");

		getServletManager().montarAppletImportacaoDados(req, res);

		com.fensaro.util.CSIDebug.println("ImportacaoDadosSPServlet -> doPost -> fim");

	}
}
