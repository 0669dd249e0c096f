/*
 * Logs traces, sets an HTML content type, then lets the manager's R-suffixed builder produce the
 * response from this request.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosFrameSintVendasProdutoSPServletR extends ServletSP {
	
	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosFrameSinteticoVendasProdutoSPServlet::doPost->inicio");
		// Keep this ahead of the manager call, because the container ignores a content type once
		// the response is committed.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosFrameSinteticoVendasProdutoSPServlet::doPost->antes de montarDadosFrameSinteticoVendasProduto");
		getServletManager().montarDadosFrameSinteticoVendasProdutoR(req, res);
	}
}
