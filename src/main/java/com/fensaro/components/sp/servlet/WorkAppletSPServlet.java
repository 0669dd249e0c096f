/*
 * Sets an HTML content type and delegates to montarWorkApplet on the servlet manager from the base
 * class, with CSIDebug lines before and after.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WorkAppletSPServlet extends ServletSP {

	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("WorkAppletSPServlet -> doPost -> inicio", 3);
		// Must precede the manager call, since the content type is fixed once output is committed.
		response.setContentType("text/html");
		getServletManager().montarWorkApplet(request, response);
		CSIDebug.println("WorkAppletSPServlet -> doPost -> fim", 3);
	}
}
