/*
 * Logs entry, sets the response type to text/html and delegates the page to
 * montarParamBuscaInversaoPag on the servlet manager.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ParamBuscaInversaoPagSPServlet extends ServletSP{
	
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ParamBuscaInversaoPagSPServlet-> executar -> inicio");
		response.setContentType("text/html");
		
		this.getServletManager().montarParamBuscaInversaoPag(request,response);
	}

}
