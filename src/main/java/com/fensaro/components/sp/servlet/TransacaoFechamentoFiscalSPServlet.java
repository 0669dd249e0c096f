/*
 * Answers with an HTML content type and a log line only. No manager method is called, so nothing
 * is written to the body here.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TransacaoFechamentoFiscalSPServlet extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("FechamentoFiscalSPServlet -> doPost -> TELA NAO IMPLEMENTADA");

		response.setContentType("text/html");
	}
}
