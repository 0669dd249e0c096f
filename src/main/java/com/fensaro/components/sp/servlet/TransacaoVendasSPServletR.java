/*
 * Sets an HTML content type and hands request and response to montarAppletTransacaoVendaR on the
 * base class's servlet manager, with debug lines around it.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TransacaoVendasSPServletR extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("TransacaoVendasSPServletR -> doPost -> inicio");
		// Must come first, because the content type is fixed once the manager commits output.
		response.setContentType("text/html");
		getServletManager().montarAppletTransacaoVendaR(request, response);
		CSIDebug.println("TransacaoVendaSPServletR -> doPost -> fim");
	}
}
