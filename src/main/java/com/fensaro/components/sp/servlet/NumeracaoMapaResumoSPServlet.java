/*
 * Sets the response type to text/html and delegates to montarManutencaoNumeracaoMapaResumo on the
 * servlet manager, logging at entry and exit through CSIDebug.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NumeracaoMapaResumoSPServlet extends ServletSP{
	
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("NumeracaoMapaResumoSPServlet::executar-> inicio");
		response.setContentType("text/html");
		
		this.getServletManager().montarManutencaoNumeracaoMapaResumo(request,response);
		
		CSIDebug.println("NumeracaoMapaResumoSPServlet::executar-> fim");
	}
}
