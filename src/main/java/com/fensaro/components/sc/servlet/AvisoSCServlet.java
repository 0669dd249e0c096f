/*
 * Sets an HTML content type and leaves page building to the manager's montarPaginaAviso, with
 * CSIDebug traces around the call. ServletSC reaches executar only when its manager was built.
 */
package com.fensaro.components.sc.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AvisoSCServlet extends ServletSC {
	public AvisoSCServlet() {
		super();
	}
	
	public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
		CSIDebug.println("AvisoSPServlet::doPost->inicio");
		resposta.setContentType("text/html");
		this.getServletManager().montarPaginaAviso(pedido, resposta);	
		CSIDebug.println("AvisoSPServlet::doPost->fim");		
	}
}
