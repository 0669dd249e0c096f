package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Class used as the server side servlet for ServletSP.
 */
public class TransacaoPagamentoSPServletR extends ServletSP {
	/**
	 * This renders the R variant of payment through its own manager method.
	 */
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		// The content type must precede any body output to take effect.
		response.setContentType("text/html");
		getServletManager().montarAppletTransacaoPagamentoR(request, response);
	}
}
