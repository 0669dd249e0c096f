/*
 * Handles the menu request by logging entry, setting an HTML content type and delegating the
 * response to the servlet manager's montarMenu.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe de interação com o menu.
 */
public class MenuSPServlet extends ServletSP {

	@Override
	public void executar(
		final HttpServletRequest request,
		final HttpServletResponse response) {

			CSIDebug.println("Entrou no método doPost do servlet");
			response.setContentType("text/html");
			getServletManager().montarMenu(request, response);
	}

}
