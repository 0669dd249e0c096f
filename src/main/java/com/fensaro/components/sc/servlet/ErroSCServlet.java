/*
 * Sets an HTML content type and leaves the whole reply to the manager's montarPaginaErro. This is
 * separate from ServletSC's own fallback page, which covers a failed manager construction.
 */
package com.fensaro.components.sc.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ErroSCServlet extends ServletSC {

	public ErroSCServlet(){
		super();
	}

	public void executar(HttpServletRequest pedido, HttpServletResponse resposta){
		CSIDebug.println("ErroSCServlet -> doPost -> inicio");	
		resposta.setContentType("text/html");
		this.getServletManager().montarPaginaErro(pedido,resposta);
		CSIDebug.println("ErroSCServlet -> doPost -> fim");
	}
}
