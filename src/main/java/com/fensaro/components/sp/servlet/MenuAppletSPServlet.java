/*
 * Handles the menu applet request by setting an HTML content type and delegating the response to
 * the servlet manager's montarMenuApplet, logging around the call.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe de interação com o Menu Applet.
 */
public class MenuAppletSPServlet extends ServletSP {

	public void executar(
		final HttpServletRequest request,
		final HttpServletResponse response)
	{

		CSIDebug.println("AppletSpServlet -> doPost -> inicio");
		response.setContentType("text/html");
		getServletManager().montarMenuApplet(request, response);
		CSIDebug.println("AppletSpServlet -> doPost -> fim");
	}
}
