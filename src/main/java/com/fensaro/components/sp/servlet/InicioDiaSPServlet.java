/*
 * Handles the start-of-day request. It sets an HTML content type, hands all page building to the
 * servlet manager, and writes a debug line before and after that call.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class InicioDiaSPServlet extends ServletSP{

	public InicioDiaSPServlet()
	{
	}

	public void executar(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("InicioDiaSPServlet -> doPost -> inicio");
		response.setContentType("text/html");

		getServletManager().montarIniciarDiaSP(request, response);
		
		CSIDebug.println("InicioDiaSPServlet -> doPost -> fim");
	}

}
