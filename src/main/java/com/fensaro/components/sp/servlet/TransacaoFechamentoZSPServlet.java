/*
 * Sets an HTML content type and delegates to montarAppletFechamentoZ on the base class's servlet
 * manager, logging before and after.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TransacaoFechamentoZSPServlet extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("FechamentoZSPServlet -> doPost -> inicio");
		// Set before delegating, because the content type cannot change after the response is
		// committed.
		response.setContentType("text/html");
		getServletManager().montarAppletFechamentoZ(request, response);
		CSIDebug.println("FechamentoZSPServlet -> doPost -> fim");
	}
}
