/*
 * Sets an HTML content type and delegates to montarAppletTransacaoCancelamentoVenda on the servlet
 * manager from the base class, with debug lines before and after.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TransacaoCancelamentoVendaSPServlet extends ServletSP {
	/**
	 * Public no-argument constructor, which the servlet container uses to create the instance; it
	 * sets up no state.
	 */
	public TransacaoCancelamentoVendaSPServlet() {
	}

	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("TransacaoCancelamentoVendaSPServlet -> doPost -> inicio");

		response.setContentType("text/html");
		getServletManager().montarAppletTransacaoCancelamentoVenda(request, response);

		CSIDebug.println("TransacaoCancelamentoVendaSPServlet -> doPost -> fim");
	}
}
