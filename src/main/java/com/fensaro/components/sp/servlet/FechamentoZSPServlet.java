/*
 * Follows the same flow for montarAppletFechamentoZ: an HTML content type, the manager call, and
 * traces around it.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FechamentoZSPServlet extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{	
		CSIDebug.println("FechamentoZSPServlet -> doPost -> inicio");
		httpservletresponse.setContentType("text/html");
		// Unchecked exceptions from the manager skip the end trace and leave executar, which
		// catches nothing.
		getServletManager().montarAppletFechamentoZ(httpservletrequest, httpservletresponse);
		CSIDebug.println("FechamentoZSPServlet -> doPost -> fim");	
	}
}
