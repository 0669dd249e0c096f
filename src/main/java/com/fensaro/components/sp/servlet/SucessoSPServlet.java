/*
 * Sets an HTML content type on the response, then passes request and response to the base class's
 * servlet manager, whose montarPaginaSucesso writes the page.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SucessoSPServlet extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("SucessoSPServlet::doPost->inicio");
		// The content type is set before delegating because it has no effect once the manager has
		// committed output.
		response.setContentType("text/html");
		getServletManager().montarPaginaSucesso(request, response);
		CSIDebug.println("SucessoSPServlet::doPost->fim");
	}
}
