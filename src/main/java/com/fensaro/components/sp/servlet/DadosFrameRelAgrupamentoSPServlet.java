/*
 * Logs a trace, sets an HTML content type and passes the request and response to a servlet manager
 * builder.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosFrameRelAgrupamentoSPServlet extends ServletSP {
	
	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosFrameRelAgrupamentoSPServlet::doPost->inicio");
		// Must come first, because a content type set after the manager commits the response is
		// ignored.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosFrameRelAgrupamentoSPServlet::doPost->antes de DadosFrameRelAgrupamentoSPServlet");
		getServletManager().montarDadosFrameRelAgrupamento(req, res);
	}
}
