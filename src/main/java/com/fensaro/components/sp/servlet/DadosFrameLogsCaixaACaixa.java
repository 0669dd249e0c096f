/*
 * Logs a trace, marks the response as HTML, then lets the servlet manager build the response from
 * the request.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosFrameLogsCaixaACaixa extends ServletSP {

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosFrameLogsCaixaACaixa::doPost::inicio");
		// Must precede the manager call, or the header is lost once the response is committed.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosFrameLogsCaixaACaixa::doPost::montarDadosFrameLogCaixaACaixa");
		getServletManager().montarDadosFrameLogCaixaACaixa(req, res);

	}
}
