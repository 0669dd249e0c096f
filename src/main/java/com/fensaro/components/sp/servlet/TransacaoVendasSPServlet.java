/*
 * Sets an HTML content type and delegates to montarAppletTransacaoVenda on the servlet manager
 * from the base class, logging entry and exit.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TransacaoVendasSPServlet extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("TransacaoVendasSPServlet -> doPost -> inicio");
		// Set before delegating, since a committed response ignores later content-type changes.
		response.setContentType("text/html");
		getServletManager().montarAppletTransacaoVenda(request, response);
		CSIDebug.println("TransacaoVendaSPServlet -> doPost -> fim");
	}
}
