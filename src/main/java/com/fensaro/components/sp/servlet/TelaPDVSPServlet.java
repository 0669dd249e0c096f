/*
 * Sets an HTML content type and delegates to montarAppletTelasPDV on the servlet manager obtained
 * from the base class, logging around the call.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TelaPDVSPServlet extends ServletSP {

	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("TelasPDVSPServlet -> doPost -> inicio");
		// Must precede the manager call, since the content type is fixed once output is committed.
		response.setContentType("text/html");
		getServletManager().montarAppletTelasPDV(request, response);
		CSIDebug.println("TelasPDVSPServlet -> doPost -> fim");
	}
}
