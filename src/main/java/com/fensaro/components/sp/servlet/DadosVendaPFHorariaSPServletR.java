/*
 * Same flow as DadosVendaPFHorariaSPServlet, except that after setting the HTML content type it
 * delegates to the manager's R variant, montarDadosVendaFaixaHorariaR.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosVendaPFHorariaSPServletR extends ServletSP {
		
	public DadosVendaPFHorariaSPServletR() {
		super();
	}
	
	public void executar(HttpServletRequest req, HttpServletResponse resp) {
		CSIDebug.println("DadosConsultaSP -> doPost -> inicio");
		// Modo HTML - Requisitado pelo browser.
		resp.setContentType("text/html");
		CSIDebug.println("DadosConsultaSP -> doPost -> antes de montarDadosConsulta");
		getServletManager().montarDadosVendaFaixaHorariaR(req, resp);
	}

}
