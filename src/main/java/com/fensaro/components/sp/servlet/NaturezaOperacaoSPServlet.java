/*
 * Sets the response type to text/html and delegates to montarAppletNaturezaOperacao on the servlet
 * manager, logging before and after the call.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NaturezaOperacaoSPServlet extends ServletSP{
	
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ProdutoSPServlet -> doPost -> inicio");
		response.setContentType("text/html");
					
		this.getServletManager().montarAppletNaturezaOperacao(request,response);
		
		CSIDebug.println("ProdutoSPServlet -> doPost -> fim");
	}
}
