/*
 * Sets the response type to text/html, delegates to montarAppletNivelMercadologico on the servlet
 * manager, and prints the elapsed time.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class NivelMercadologicoSPServlet extends ServletSP{
	
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		long tempo=System.currentTimeMillis();
		CSIDebug.println("NivelMercadologicoSPServlet -> doPost -> incio");
		response.setContentType("text/html");
		
		this.getServletManager().montarAppletNivelMercadologico(request,response);
		// The printed time is in milliseconds, measured from tempo, and covers the content-type
		// setup and the manager call.
		System.out.println("* -> NivelMercadologicoSPServlet -> executar -> TEMPO TOTAL = "+(System.currentTimeMillis()-tempo));
	}
}
