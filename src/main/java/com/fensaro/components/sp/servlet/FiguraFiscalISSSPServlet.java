/*
 * Sets an HTML content type and calls montarAppletFiguraFiscalISS on the servlet manager, with
 * debug traces on either side.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FiguraFiscalISSSPServlet extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{	
		CSIDebug.println("FiguraFiscalISSSPServlet -> doPost -> inicio");
		httpservletresponse.setContentType("text/html");
		getServletManager().montarAppletFiguraFiscalISS(httpservletrequest, httpservletresponse);
		// This is logged only on a normal return from the manager, so a missing line marks an
		// exception there.
		CSIDebug.println("FiguraFiscalISSSPServlet -> doPost -> fim");	
	}
}
