/*
 * Calls montarAppletFormaRecebimentoGenerico after setting an HTML content type, with debug traces
 * around the call.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FormaRecebimentoGenericoSPServlet extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{	
		CSIDebug.println("FormaRecebimentoGenericoSPServlet -> doPost -> inicio");
		httpservletresponse.setContentType("text/html");
		// Any unchecked exception here propagates past the end trace, since executar catches
		// nothing.
		getServletManager().montarAppletFormaRecebimentoGenerico(httpservletrequest, httpservletresponse);
		CSIDebug.println("FormaRecebimentoGenericoSPServlet -> doPost -> fim");
	}
}
