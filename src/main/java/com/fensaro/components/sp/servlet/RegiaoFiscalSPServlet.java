/*
 * Sets an HTML content type and passes the request and response to the manager's
 * montarAppletRegiaoFiscal. A debug line is written on entry and another once the manager returns.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RegiaoFiscalSPServlet extends ServletSP {

	@Override
	public void executar(HttpServletRequest request,
			HttpServletResponse response) {
		CSIDebug.println("RegiaoFiscalSPServlet -> doPost -> inicio");

		response.setContentType("text/html");

		getServletManager().montarAppletRegiaoFiscal(request, response);
		CSIDebug.println("RegiaoFiscalSPServlet -> doPost -> fim");
	}
}
