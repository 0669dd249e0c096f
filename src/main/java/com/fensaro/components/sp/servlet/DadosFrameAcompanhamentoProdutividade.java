/*
 * Marks the response as HTML, logs a trace, and passes control to the servlet manager builder that
 * fills the response.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosFrameAcompanhamentoProdutividade extends ServletSP {

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosFramePerformanceOper::doPost::inicio");
		// Keep this ahead of the manager call, because a committed response ignores any later
		// content type.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosFramePerformanceOper::doPost::montarDadosFrameRelatorioAcompanhamentoProdutividade()");
		getServletManager().montarDadosFrameRelatorioAcompanhamentoProdutividade(req, res);
	}
}
