/*
 * Marks the response as HTML and has montarAppletFiguraFiscalICMS on the servlet manager build the
 * page, tracing before and after.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FiguraFiscalICMSSPServlet extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{	
		CSIDebug.println("FiguraFiscalICMSSPServlet -> doPost -> inicio");
		httpservletresponse.setContentType("text/html");
		// The request passes through untouched, because executar reads no parameters itself.
		getServletManager().montarAppletFiguraFiscalICMS(httpservletrequest, httpservletresponse);
		CSIDebug.println("FiguraFiscalICMSSPServlet -> doPost -> fim");	
	}
}
