/*
 * Logs traces, sets the response to HTML and hands request and response to the manager's
 * R-suffixed builder, which writes the output.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosFrameABCVendasProdutosSPServletR extends ServletSP {

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosFrameABCVendasProdutosSPServlet::doPost->inicio");
		// The content type has to be set before the delegate writes, so this line cannot move
		// below the call.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosFrameABCVendasProdutosSPServlet::doPost->antes de montarDadosFrameABCVendasProduto");
		getServletManager().montarDadosFrameABCVendasProdutoR(req, res);
	}
	
}
