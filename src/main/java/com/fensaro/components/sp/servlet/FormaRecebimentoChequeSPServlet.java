/*
 * Marks the response as HTML and delegates to montarAppletFormaRecebimentoCheque on the servlet
 * manager, logging before and after.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FormaRecebimentoChequeSPServlet extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{	
		CSIDebug.println("FormaRecebimentoChequeSPServlet -> doPost -> incio");
		httpservletresponse.setContentType("text/html");
		// executar writes no body, so this manager call supplies all page content, and its
		// failures are not caught here.
		getServletManager().montarAppletFormaRecebimentoCheque(httpservletrequest, httpservletresponse);
		CSIDebug.println("FormaRecebimentoChequeSPServlet -> doPost -> fim");		
	}
}
