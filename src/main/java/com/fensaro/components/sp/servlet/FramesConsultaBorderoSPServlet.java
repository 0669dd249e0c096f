/*
 * Sets an HTML content type and hands the request and response to montarFramesConsultaBordero on
 * the servlet manager, without logging.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FramesConsultaBorderoSPServlet extends ServletSP {
	
	public void executar (HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse){
		
		// This is set before delegation, since the content type cannot change after the manager
		// commits output.
		httpservletresponse.setContentType("text/html");
		getServletManager().montarFramesConsultaBordero(httpservletrequest, httpservletresponse);
	}
}
