/*
 * Sets the HTML content type and passes the request and response to a servlet manager builder,
 * logging a trace before each step.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosFrameABCVendasProdutosSPServlet extends ServletSP {

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosFrameABCVendasProdutosSPServlet::doPost->inicio");
		// Must come before the manager call, since the content type cannot change once output is
		// committed.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosFrameABCVendasProdutosSPServlet::doPost->antes de montarDadosFrameABCVendasProduto");
		getServletManager().montarDadosFrameABCVendasProduto(req, res);
	}
	
}
