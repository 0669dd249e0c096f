/*
 * Serves the fiscal-location screen by setting an HTML content type and letting the servlet
 * manager build the applet page, with debug lines around the call.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LocalFiscalSPServlet extends ServletSP {

	public LocalFiscalSPServlet() {
		super();
	}

	public void executar(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("LocalFiscalSPServlet -> doPost -> inicio");
		response.setContentType("text/html");

		getServletManager().montarAppletLocalFiscal(request, response);
		
		CSIDebug.println("LocalFiscalSPServlet -> doPost -> fim");
	}
}
