/*
 * Logs traces, marks the response as HTML and passes the request and response to a servlet manager
 * builder.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosMapaResumoECFSPServlet extends ServletSP {
	
	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosMapaResumoECFSPServlet -> doPost -> inicio");
		// This has to come first, because the header is lost once the manager commits the
		// response.
		res.setContentType( "text/html" );

		CSIDebug.println("DadosMapaResumoECFSPServlet -> doPost -> antes de montarDadosMapaResumoECF");
		getServletManager().montarDadosMapaResumoECF(req, res);
	}
}
