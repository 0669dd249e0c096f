/*
 * Marks the response as HTML and lets montarAppletFechamentoFiscal on the servlet manager write
 * the page between two debug traces.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FechamentoFiscalSPServlet extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{	
		CSIDebug.println("FechamentoFiscalSPServlet -> doPost -> inicio");
		httpservletresponse.setContentType("text/html");
		// Page content comes entirely from this call, since executar writes nothing itself.
		getServletManager().montarAppletFechamentoFiscal(httpservletrequest, httpservletresponse);
		CSIDebug.println("FechamentoFiscalSPServlet -> doPost -> fim");	
	}
}
