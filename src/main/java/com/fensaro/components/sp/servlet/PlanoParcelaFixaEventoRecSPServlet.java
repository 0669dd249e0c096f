/*
 * Sets an HTML content type and passes the request and response to the manager's
 * montarAppletPlanoParcelaFixaEventoRec. It logs a debug line at the start only, with no closing
 * line.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PlanoParcelaFixaEventoRecSPServlet extends ServletSP {

	@Override
	public void executar(HttpServletRequest request,
			HttpServletResponse response) {

		CSIDebug.println("PlanoParcelaFixaEventoRecSPServlet::doPost::incio");

		response.setContentType("text/html");

		getServletManager().montarAppletPlanoParcelaFixaEventoRec(request,
				response);
	}
}
