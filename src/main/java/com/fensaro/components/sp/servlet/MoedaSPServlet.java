/*
 * Handles the moeda applet request by setting an HTML content type and delegating the response to
 * the servlet manager's montarAppletMoeda, logging before and after.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe de interação com o Applet de moeda.
 */
public class MoedaSPServlet extends ServletSP {

	@Override
	public void executar(
		final HttpServletRequest request,
		final HttpServletResponse response) {

		CSIDebug.println("MoedaSPServlet::doPost->inicio");
		response.setContentType("text/html");

		getServletManager().montarAppletMoeda(request, response);

		CSIDebug.println("MoedaSPServlet::doPost->fim");
	}
}
