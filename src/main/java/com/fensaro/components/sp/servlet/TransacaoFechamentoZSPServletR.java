/*
 * Sets an HTML content type, then hands request and response to montarAppletFechamentoZR on the
 * servlet manager from the base class, with debug lines around the call.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Class used as the server side servlet for ServletSP.
 */
public class TransacaoFechamentoZSPServletR extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("FechamentoZSPServletR -> doPost -> inicio");
		// Set first, because output committed by the manager fixes the content type.
		response.setContentType("text/html");
		getServletManager().montarAppletFechamentoZR(request, response);
		CSIDebug.println("FechamentoZSPServletR -> doPost -> fim");
	}
}
