/*
 * Marks the response as text/html, then passes both request and response to the servlet manager's
 * montarParamMapaResumoR. The type is set first so it is in place before output.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ParamMapaResumoSPServletR extends ServletSP{ 

	public void executar(
		HttpServletRequest request, 
		HttpServletResponse response
	) 
	{
		CSIDebug.println("ParamMapaResumoSPServlet-> doPost -> inicio");		
		
		response.setContentType("text/html"); 

		CSIDebug.println("ParamMapaResumoSPServlet -> doPost -> Antes de montar as paginas do frame");		
		
		this.getServletManager().montarParamMapaResumoR(request,response);
		
	}

}
