/*
 * Calls montarFrameConsultaGenericaR on the servlet manager after setting an HTML content type,
 * with no logging.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FrameConsultaGenericaSPServletR extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{	
		httpservletresponse.setContentType("text/html");
		// Unchecked exceptions from the manager propagate directly, since executar catches
		// nothing.
		getServletManager().montarFrameConsultaGenericaR(httpservletrequest, httpservletresponse);
	}
}
