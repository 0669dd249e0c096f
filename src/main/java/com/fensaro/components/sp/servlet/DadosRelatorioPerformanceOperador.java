/*
 * Serves the PerformanceOperador report data: executar sets the HTML content type, then delegates
 * to montarDadosPerformanceOperador on the servlet manager, which writes the page to the same
 * response.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosRelatorioPerformanceOperador extends ServletSP {
	
	public DadosRelatorioPerformanceOperador() {
		super();
	}

	public void executar(HttpServletRequest req, HttpServletResponse resp) {
		CSIDebug.println("DadosRelatorioPerformanceOperador-> doPost -> inicio");

		// Modo HTML - Requisitado pelo browser.
		resp.setContentType("text/html");
		CSIDebug.println("DadosRelatorioPerformanceOperador-> doPost -> antes de montarDadosPerformanceOperador");
		// The content type must already be set when the manager starts writing the body.
		getServletManager().montarDadosPerformanceOperador(req, resp);
	}
}
