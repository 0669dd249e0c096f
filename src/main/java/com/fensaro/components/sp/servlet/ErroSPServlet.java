/*
 * Marks the response as HTML and delegates to montarPaginaErro on the servlet manager, which
 * writes the page body.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ErroSPServlet extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{
		CSIDebug.println("ExportacaoDadosSPServlet -> doPost -> inicio");
		httpservletresponse.setContentType("text/html");
		// This method inspects nothing, so the manager gets the request exactly as received.
		getServletManager().montarPaginaErro(httpservletrequest, httpservletresponse);
		CSIDebug.println("ExportacaoDadosSPServlet -> doPost -> fim");
	}
}
