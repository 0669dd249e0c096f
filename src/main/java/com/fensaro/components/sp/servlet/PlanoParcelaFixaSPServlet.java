/*
 * Sets an HTML content type, then lets the manager's montarAppletPlanoParcelaFixa build the
 * response. It writes one debug line at the start and none when it finishes.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PlanoParcelaFixaSPServlet extends ServletSP {

	@Override
	public void executar(HttpServletRequest request,
			HttpServletResponse response) {

		CSIDebug.println("PlanoParcelaFixaSPServlet -> doPost -> incio");

		response.setContentType("text/html");

		getServletManager().montarAppletPlanoParcelaFixa(request, response);
	}
}
