/*
 * Serves the SaldoFinanceiro data: executar marks the response as HTML, then passes the request
 * and response to the servlet manager's montarDadosSaldoFinanceiro to build the page.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosSaldoFinanceiroSPServlet extends ServletSP {

	public DadosSaldoFinanceiroSPServlet() {
		super();
	}

	public void executar(HttpServletRequest req, HttpServletResponse resp) {
		CSIDebug.println("DadosSaldoFinanceiroSPServlet::executar->inicio");
		// Modo HTML - Requisitado pelo browser.
		resp.setContentType("text/html");
		
		getServletManager().montarDadosSaldoFinanceiro(req, resp);
	}
}
