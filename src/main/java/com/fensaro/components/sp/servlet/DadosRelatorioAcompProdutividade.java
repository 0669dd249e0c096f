/*
 * Traces entry, marks the response as HTML and lets a servlet manager builder write output for
 * this request.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosRelatorioAcompProdutividade extends ServletSP {

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosRelatorioAcompProdutividade-> doPost -> inicio");
		// Set ahead of the manager call, since a content type changed after commit has no effect.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosRelatorioAcompProdutividade-> doPost -> antes de montarDadosAcompProdutividade");
		getServletManager().montarDadosAcompProdutividade(req, res);
	}
}
