/*
 * Calls montarPaginaErroR on the servlet manager instead, logging executar traces before and after
 * the HTML response is built.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ErroSPServletR extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{	
		CSIDebug.println("ErroSPServletR.executar -> inicio");
		
		httpservletresponse.setContentType("text/html");
		// Unchecked exceptions from the manager skip the closing trace and leave executar.
		getServletManager().montarPaginaErroR(httpservletrequest, httpservletresponse);
		
		CSIDebug.println("ErroSPServletR.executar -> fim");
	}
}
