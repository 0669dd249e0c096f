/*
 * Marks the response as text/html, then passes both request and response to the servlet manager's
 * montarParamSituacoesComponentes. The type is set first so it is in place before output.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ParamSituacoesComponentesSPServlet extends ServletSP { 

	public void executar(
		HttpServletRequest request, 
		HttpServletResponse response
	) 
	{
		CSIDebug.println("ParamSituacoesComponentesSPServlet-> doPost -> inicio");		
		
		response.setContentType("text/html"); 

		CSIDebug.println("ParamSituacoesComponentesSPServlet -> doPost -> Antes de montar as paginas do frame");		
		
		this.getServletManager().montarParamSituacoesComponentes(request,response);
		
	}

}
