/*
 * Handles the módulos applet request by logging, setting an HTML content type and delegating the
 * response to the servlet manager's montarAppletModulos.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe de interação com o Applet de MODULOS.
 */
public class ModulosSPServlet extends ServletSP {
	@Override
	public void executar(
		final HttpServletRequest request,
		final HttpServletResponse response) {

		CSIDebug.println("ModulosSPServlet -> doPost -> inicio ");
		response.setContentType("text/html");
		getServletManager().montarAppletModulos(request, response);

	}
}
