/*
 * Logs one trace, marks the response as HTML and delegates the request to the servlet manager
 * builder.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosFrameSaldoFinanceiroSPServlet extends ServletSP {

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosSaldoFinanceiroSPServlet::executar->inicio");
		// This precedes the handoff so the header is in place before any output is committed.
		res.setContentType("text/html");
		getServletManager().montarDadosSaldoFinanceiro(req, res);	
	}
}
