/*
 * Marks the response as HTML and delegates to montarAppletSuporteComponentes on the servlet
 * manager from the base class, logging before and after.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SuporteComponentesSPServlet extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("LocalFiscalSPServlet -> doPost -> inicio");
		// This must come first: once the manager commits the response, the content type can no
		// longer change.
		response.setContentType("text/html");
		getServletManager().montarAppletSuporteComponentes(request, response);
		CSIDebug.println("LocalFiscalSPServlet -> doPost -> fim");

	}
}
