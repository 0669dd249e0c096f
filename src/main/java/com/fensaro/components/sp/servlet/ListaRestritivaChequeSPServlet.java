/*
 * Serves the restricted-cheque-list screen. It sets an HTML content type, lets the servlet manager
 * build the applet page, and writes a debug line before and after.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ListaRestritivaChequeSPServlet extends ServletSP {

	public ListaRestritivaChequeSPServlet() {
		super();
	}

	public void executar(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ListaRestritivaChequeSPServlet -> doPost -> incio");
		response.setContentType("text/html");

		getServletManager().montarAppletListaRestritivaCheque(request, response);
		
		CSIDebug.println("ListaRestritivaChequeSPServlet -> doPost -> fim");
	}
}
