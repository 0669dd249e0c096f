/*
 * Sets an HTML content type and passes the request and response to the manager's
 * montarAppletPlanoParcelaFixaFaixa. It writes a debug line before and after that call, so a
 * missing closing line marks a call that did not return.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PlanoParcelaFixaFaixaSPServlet extends ServletSP {

	@Override
	public void executar(HttpServletRequest request,
			HttpServletResponse response) {

		CSIDebug.println("PlanoParcelaFixaFaixaSPServlet -> doPost -> inicio");

		response.setContentType("text/html");

		getServletManager().montarAppletPlanoParcelaFixaFaixa(request, response);

		CSIDebug.println("PlanoParcelaFixaFaixaSPServlet -> doPost -> fim");
	}
}
