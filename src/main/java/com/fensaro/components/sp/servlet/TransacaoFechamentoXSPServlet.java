/*
 * Sets an HTML content type and delegates to montarAppletFechamentoX on the base class's servlet
 * manager, logging entry and exit through CSIDebug.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TransacaoFechamentoXSPServlet extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("FechamentoXSPServlet -> doPost -> inicio");
		// Set first, because the content type is fixed once the manager commits output.
		response.setContentType("text/html");
		getServletManager().montarAppletFechamentoX(request, response);
		CSIDebug.println("FechamentoXSPServlet -> doPost -> fim");
	}
}
