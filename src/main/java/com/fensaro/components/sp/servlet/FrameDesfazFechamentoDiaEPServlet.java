/*
 * Sets an HTML content type and calls montarFramesDesfazFechamentoDiaEp on the servlet manager,
 * logging before and after the call.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FrameDesfazFechamentoDiaEPServlet extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{
		CSIDebug.println("FrameDesfazFechamentoDiaEPServlet::doPost -> inicio");
		httpservletresponse.setContentType("text/html");
		// The content type is already set, so the manager can write HTML straight away, and all
		// page content comes from this call.
		getServletManager().montarFramesDesfazFechamentoDiaEp(httpservletrequest, httpservletresponse);
		CSIDebug.println("FrameDesfazFechamentoDiaEPServlet::doPost -> fim");
	}
}
