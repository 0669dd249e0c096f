/*
 * Marks the response as HTML and delegates entirely to montarFrameConsultaGenerica on the servlet
 * manager, without any logging.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FrameConsultaGenericaSPServlet extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{	
		httpservletresponse.setContentType("text/html");
		// The request and response reach the manager unchanged, and nothing is caught here.
		getServletManager().montarFrameConsultaGenerica(httpservletrequest, httpservletresponse);
	}
}
