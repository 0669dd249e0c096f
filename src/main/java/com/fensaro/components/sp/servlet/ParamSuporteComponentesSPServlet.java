/*
 * Sets the response type to text/html, then passes request and response on to the servlet
 * manager's montarParamSuporteComponentes.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ParamSuporteComponentesSPServlet extends ServletSP{ 

	public void executar(
		HttpServletRequest request, 
		HttpServletResponse response
	) 
	{
		CSIDebug.println("ParamSuporteComponentesSPServlet -> executar -> inicio");		

		response.setContentType("text/html"); 
			
		this.getServletManager().montarParamSuporteComponentes(request,response);

	}

}
