/*
 * Logs trace messages, marks the output as HTML and hands the request and response to a servlet
 * manager builder.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosFrameDemonstGeralVendasSPServlet extends ServletSP {

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosFrameDemonstGeralVendasSPServlet -> doPost -> inicio");
		// Placed before the delegate call, because the container ignores a content type that is
		// set after the response is committed.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosFrameDemonstGeralVendasSPServlet -> doPost -> antes de montarDadosFrameDemonstGeralVendas");
		getServletManager().montarDadosFrameDemonstGeralVendas(req, res);
	}
}
