/*
 * Serves the cheque white-list screen by setting an HTML content type and letting the servlet
 * manager build the applet page, logging one debug line first.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ListaBrancaChequeSPServlet extends ServletSP {

	public ListaBrancaChequeSPServlet() {
		super();
	}

	public void executar(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ListaBrancaChequeSPServlet -> doPost -> incio");
		response.setContentType("text/html");

		getServletManager().montarAppletListaBrancaCheque(request, response);
	}
}
