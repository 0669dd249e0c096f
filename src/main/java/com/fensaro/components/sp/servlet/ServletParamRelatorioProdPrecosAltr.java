/*
 * Sets an HTML content type, then hands the request and response to the servlet manager's
 * montarParamRelatorioProdPrecosAltr.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletParamRelatorioProdPrecosAltr extends ServletSP
{
	public void executar( HttpServletRequest request, HttpServletResponse response )
	{
		response.setContentType("text/html");
		getServletManager().montarParamRelatorioProdPrecosAltr(request, response);
	}
}
