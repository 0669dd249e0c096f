/*
 * Serves the LogCaixaACaixa report data: executar marks the response as HTML, then hands the
 * request and response to the servlet manager's montarDadosLogCaixaACaixa, which produces the
 * body.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosRelatorioLogCaixaACaixa extends ServletSP {
	public DadosRelatorioLogCaixaACaixa() {
		super();
	}

	public void executar(HttpServletRequest req, HttpServletResponse resp){
		
		CSIDebug.println("DadosRelatorioLogCaixaACaixa -> doPost -> inicio");
		// Modo HTML - Requisitado pelo browser.
		resp.setContentType("text/html");
		CSIDebug.println("DadosRelatorioLogCaixaACaixa-> doPost -> antes de montarDadosLogCaixaACaixa");
		// The content type is set first so that it is in place before the manager writes the page.
		getServletManager().montarDadosLogCaixaACaixa(req, resp);
	}
}
