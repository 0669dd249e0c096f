/*
 * Sets an HTML content type and hands the request to montarAppletImportacaoDados on the base
 * class's servlet manager, with debug lines around the call.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TelaImportacaoMovHostSPServlet extends ServletSP
{
	/**
	 * Public no-argument constructor, which the servlet container uses to create the instance; it
	 * sets up no state.
	 */
	public TelaImportacaoMovHostSPServlet()
	{
	}

	public void executar(HttpServletRequest request, HttpServletResponse response)
	{
		CSIDebug.println("ImportacaoDadosSPServlet -> doPost -> inicio");

		response.setContentType("text/html");
		getServletManager().montarAppletImportacaoDados(request, response);

		CSIDebug.println("ImportacaoDadosSPServlet -> doPost -> fim");
	}
}
