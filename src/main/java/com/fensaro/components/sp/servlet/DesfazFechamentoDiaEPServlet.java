/*
 * Marks the response as HTML, then lets the servlet manager's montarDesfazFechamentoDiaEP write
 * the whole page from the request.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DesfazFechamentoDiaEPServlet extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{
		CSIDebug.println("DesfazFechamentoDiaEPServlet::doPost::inicio");
		// This must come before the manager call, because a content type change has no effect once
		// the response is committed.
		httpservletresponse.setContentType("text/html");
		getServletManager().montarDesfazFechamentoDiaEP(httpservletrequest, httpservletresponse);
		CSIDebug.println("DesfazFechamentoDiaEPServlet::doPost::fim");
	}
}
