/*
 * Sets an HTML content type and delegates to montarAppletLocalFiscal on the servlet manager from
 * the base class, logging entry and exit.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TelaSuporteSPServlet extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("LocalFiscalSPServlet -> doPost -> inicio");
		// The type must be set before the manager writes, because it is fixed once the response is
		// committed.
		response.setContentType("text/html");
		getServletManager().montarAppletLocalFiscal(request, response);
		CSIDebug.println("LocalFiscalSPServlet -> doPost -> fim");

	}
}
