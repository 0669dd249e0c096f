/*
 * Marks the response as HTML and forwards the request and response to the manager's R-suffixed
 * builder, with traces logged first.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosFrameVendasPorVendedorSPServletR extends ServletSP {

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosFramelVendasPorVendedorSPServletR -> doPost -> inicio");
		// This must stay above the manager call, since a committed response drops later content
		// type changes.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosFramelVendasPorVendedorSPServletR -> doPost -> antes de montarDadosFrameDemonstGeralVendas");
		getServletManager().montarDadosFrameVendasPorVendedorR(req, res);
	}
}
