/*
 * Sets an HTML content type and has the shared ServletManagerSC build the page through
 * montarPaginaSucesso. ServletSC invokes this only when that manager was constructed without
 * error.
 */
package com.fensaro.components.sc.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SucessoSCServlet extends ServletSC {
	public SucessoSCServlet() {
		super();
	}
	
	public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
		CSIDebug.println("SucessoSCServlet::doPost->inicio");	
		resposta.setContentType("text/html");
		this.getServletManager().montarPaginaSucesso(pedido, resposta);
		CSIDebug.println("SucessoSCServlet::doPost->fim");	
	}
}
