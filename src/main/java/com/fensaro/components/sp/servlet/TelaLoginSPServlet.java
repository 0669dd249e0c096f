/*
 * Sets an HTML content type and delegates to carregaLogin on the servlet manager from the base
 * class, logging entry and exit through CSIDebug.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TelaLoginSPServlet extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("P2kServlet -> doPost -> inicio", 3);
		// The type is set before carregaLogin runs, since it cannot change once output is
		// committed.
		response.setContentType("text/html");
		getServletManager().carregaLogin(request, response);
		CSIDebug.println("P2kSPServlet -> doPost -> fim", 3);
	}
}
