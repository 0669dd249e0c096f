/*
 * Sets the HTML content type, logs traces and delegates the request and response to a servlet
 * manager builder.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosFrameRelReferenciaSPServlet extends ServletSP {
	
	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosFrameRelReferenciaSPServlet::doPost->inicio");
		// The header is set before the manager call, because a content type is ignored after
		// commit.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosFrameRelReferenciaSPServlet::doPost->antes de montarDadosFrameSinteticoVendasProduto");
		getServletManager().montarDadosFrameRelReferencia(req, res);
	}
}
