/*
 * Handles the start of the day-closing flow by setting an HTML content type and handing the whole
 * response to the servlet manager.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class InicioFechamentoDiaSPServlet extends ServletSP {

	public InicioFechamentoDiaSPServlet()
	{
	}

	public void executar(HttpServletRequest request, HttpServletResponse response)
	{
		response.setContentType("text/html");

		getServletManager().montarInicioFechamentoDia(request, response);
	}
}
