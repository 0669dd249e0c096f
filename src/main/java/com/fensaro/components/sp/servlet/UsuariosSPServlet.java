/*
 * Marks the response as HTML and delegates to montarAppletUsuarios on the base class's servlet
 * manager, logging only the entry.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UsuariosSPServlet extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("UsuariosSPServlet -> doPost -> inicio ");
		// Set first, because a committed response ignores later content-type changes.
		response.setContentType("text/html");
		getServletManager().montarAppletUsuarios(request, response);
	}
}
