/*
 * Calls montarFechamentoDiaSPR after marking the response as HTML, and writes its traces to
 * standard output.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FechamentoDiaSPServletR extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{
		// This uses System.out directly, so these lines go to standard output rather than through
		// CSIDebug.
		System.out.println("FechamentoDiaSPServletR -> doPost -> inicio");
		httpservletresponse.setContentType("text/html");
		getServletManager().montarFechamentoDiaSPR(httpservletrequest, httpservletresponse);
		System.out.println("FechamentoDiaSPServletR -> doPost -> fim");
	}
}
