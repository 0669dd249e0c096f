/*
 * Traces entry, marks the response as HTML and hands the request and response to the servlet
 * manager builder for output.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosFrameRelFornecedorSPServlet extends ServletSP {
	
	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosFrameSinteticoVendasProdutoSPServlet::doPost->inicio");
		// Ordering matters, since a committed response no longer accepts a content type and would
		// ignore this header.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosFrameSinteticoVendasProdutoSPServlet::doPost->antes de montarDadosFrameSinteticoVendasProduto");
		getServletManager().montarDadosFrameRelFornecedor(req, res);
	}
}
