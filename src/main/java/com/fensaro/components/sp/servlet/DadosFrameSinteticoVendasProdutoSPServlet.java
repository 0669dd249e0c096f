/*
 * Traces the request, marks the response as HTML and hands the request and response to a servlet
 * manager builder that writes them.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosFrameSinteticoVendasProdutoSPServlet extends ServletSP {
	
	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosFrameSinteticoVendasProdutoSPServlet::doPost->inicio");
		// Set before the delegate writes, because a committed response will not take a new content
		// type.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosFrameSinteticoVendasProdutoSPServlet::doPost->antes de montarDadosFrameSinteticoVendasProduto");
		getServletManager().montarDadosFrameSinteticoVendasProduto(req, res);
	}
}
