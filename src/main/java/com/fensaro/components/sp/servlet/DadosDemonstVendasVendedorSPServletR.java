/*
 * Traces entry, marks the response as HTML and delegates to the servlet manager's R-suffixed
 * builder with the same request and response.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosDemonstVendasVendedorSPServletR extends ServletSP {
	
	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosDemonstVendasVendedorSPServletR -> doPost -> inicio");
		// The header is set before the handoff, because a response that the manager has already
		// committed no longer accepts a content type.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosDemonstVendasVendedorSPServletR -> doPost -> antes de montarDadosConsulta");
		getServletManager().montarDadosDemonstVendasVendedorR(req, res);
	}
	
}
