/*
 * Same flow as DadosSinteticoVendasProdutoSPServlet, except that it delegates to the manager's R
 * variant, montarDadosSinteticoVendasProdutoR, after setting the HTML content type.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosSinteticoVendasProdutoSPServletR extends ServletSP {	

	public DadosSinteticoVendasProdutoSPServletR() {
		super();
	}
	
	public void executar(HttpServletRequest req, HttpServletResponse resp) {
		// Modo HTML - Requisitado pelo browser.
		resp.setContentType("text/html");
		
		getServletManager().montarDadosSinteticoVendasProdutoR(req, resp);
	
	}
	
}
