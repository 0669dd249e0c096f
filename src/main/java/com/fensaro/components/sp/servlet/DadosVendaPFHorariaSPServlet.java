/*
 * Serves the VendaFaixaHoraria data: executar marks the response as HTML, then hands the request
 * and response to the servlet manager's montarDadosVendaFaixaHoraria, which writes the page.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosVendaPFHorariaSPServlet extends ServletSP {
		
	public DadosVendaPFHorariaSPServlet() {
		super();
	}
	
	public void executar(HttpServletRequest req, HttpServletResponse resp) {
		CSIDebug.println("DadosConsultaSP -> doPost -> inicio");
		// Modo HTML - Requisitado pelo browser.
		resp.setContentType("text/html");
		CSIDebug.println("DadosConsultaSP -> doPost -> antes de montarDadosConsulta");
		getServletManager().montarDadosVendaFaixaHoraria(req, resp);
	}

}
