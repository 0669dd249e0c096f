/*
 * Traces entry, sets the HTML content type and forwards the request and response to the manager's
 * R-suffixed builder for output.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosFrameDemonstGeralVendasSPServletR extends ServletSP {

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosFrameDemonstGeralVendasSPServlet -> doPost -> inicio");
		// The content type has to be in place before the manager writes, since a committed
		// response drops later header changes.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosFrameDemonstGeralVendasSPServlet -> doPost -> antes de montarDadosFrameDemonstGeralVendas");
		getServletManager().montarDadosFrameDemonstGeralVendasR(req, res);
	}
}
