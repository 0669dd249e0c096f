/*
 * Uses the same flow as the ICMS servlet but calls montarAppletFiguraFiscalIPI on the servlet
 * manager after setting an HTML content type.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FiguraFiscalIPISPServlet extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{	
		CSIDebug.println("FiguraFiscalIPISPServlet -> doPost -> inicio");
		// This is set before delegation because the content type is fixed once the response is
		// committed.
		httpservletresponse.setContentType("text/html");
		getServletManager().montarAppletFiguraFiscalIPI(httpservletrequest, httpservletresponse);
		CSIDebug.println("FiguraFiscalIPISPServlet -> doPost -> fim");	
	}
}
