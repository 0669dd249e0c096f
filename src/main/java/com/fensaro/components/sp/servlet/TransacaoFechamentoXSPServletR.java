/*
 * Sets an HTML content type and passes request and response to montarAppletFechamentoXR on the
 * servlet manager from the base class, with debug lines around it.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Class used as the server side servlet for ServletSP.
 */
public class TransacaoFechamentoXSPServletR extends ServletSP {
	/**
	 * Public no-argument constructor, which the servlet container uses to create the instance; it
	 * holds no setup.
	 */
	public TransacaoFechamentoXSPServletR() {
	}

	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("FechamentoXSPServletR -> doPost -> inicio");
		// Must precede the manager call, since a committed response ignores content-type changes.
		response.setContentType("text/html");
		getServletManager().montarAppletFechamentoXR(request, response);
		CSIDebug.println("FechamentoXSPServletR -> doPost -> fim");
	}
}
