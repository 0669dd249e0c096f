/*
 * Sets an HTML content type and hands request and response to montarWorkspace on the base class's
 * servlet manager, logging entry and exit.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WorkspaceSPServlet extends ServletSP {

	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("WorkspaceSPServlet -> doPost -> inicio", 3);
		// Set before delegating, because the content type cannot change after the manager commits
		// the response.
		response.setContentType("text/html");
		getServletManager().montarWorkspace(request, response);
		CSIDebug.println("WorkspaceSPServlet -> doPost -> fim", 3);
	}
}
