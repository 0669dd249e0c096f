/*
 * Sets an HTML content type, then has the base class's servlet manager build the page through
 * montarTelaCargaBalanca.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TelaCargaBalancaSPServlet extends ServletSP
{	
	public void executar(HttpServletRequest request, HttpServletResponse response)
	{
		// Only entry is logged; a matching exit line is not written after the manager returns.
		CSIDebug.println("TelaCargaBalancaSPServlet::executar->inicio");
		response.setContentType("text/html");
		
		getServletManager().montarTelaCargaBalanca(request, response);
	}
}
