/*
 * Sets an HTML content type and delegates request handling to the servlet manager, with debug
 * traces written before each step.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosFrameConsistenciaVendasSPServlet extends ServletSP {
	
	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosFrameConsistenciaVendasSPServlet::doPost->inicio");
		// This has to run before the handoff, since the content type cannot change after the
		// manager commits the response.
		res.setContentType("text/html");
		CSIDebug.println("DadosFrameConsistenciaVendasSPServlet::doPost->antes de montarDadosFrameConsistenciaVendas");
		getServletManager().montarDadosFrameConsistenciaVendas(req, res);
	}
}
