/*
 * Logs a trace, sets the HTML content type and delegates the whole request to the servlet manager,
 * which writes the result.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosConsolidacaoMovtoLojaSPServlet extends ServletSP {

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosConsolidacaoMovtoLojaSPServlet -> doPost -> inicio");
		// Set first so the header is in place before the manager can write or commit the response.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosConsolidacaoMovtoLojaSPServlet -> doPost -> antes de montarDadosConsulta");
		getServletManager().montarDadosConsolidacaoMovtoLoja(req, res);
	}
}
