/*
 * Marks the reply as HTML and passes request and response to the shared manager's
 * montarPaginaAlteraCampos, which builds the page.
 */
package com.fensaro.components.sc.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AlteraCamposSCServlet extends ServletSC {

	public AlteraCamposSCServlet(){
		super();
	}
	
	public void executar(HttpServletRequest pedido, HttpServletResponse resposta){
		resposta.setContentType("text/html");
		this.getServletManager().montarPaginaAlteraCampos(pedido,resposta);
	}
}
