/*
 * Handles the R variant of the day-closing start. It sets an HTML content type, delegates to the
 * manager's R builder, and prints start and end markers to standard output.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class InicioFechamentoDiaSPServletR extends ServletSP {

	public InicioFechamentoDiaSPServletR()
	{
	}

	public void executar(HttpServletRequest request, HttpServletResponse response)
	{
		System.out.println("InicioFechamentoDiaSPServletR - INICIO");
		response.setContentType("text/html");

		getServletManager().montarInicioFechamentoDiaR(request, response);
		
		System.out.println("InicioFechamentoDiaSPServletR - FIM");
	}
}
