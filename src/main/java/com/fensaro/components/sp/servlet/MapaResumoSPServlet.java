/*
 * Handles the mapa-resumo applet request by setting an HTML content type and delegating
 * construction of the response to the servlet manager.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe de interação com o Applet de mapa resumo.
 */
public class MapaResumoSPServlet extends ServletSP {
	@Override
	public void executar(
		final HttpServletRequest request,
		final HttpServletResponse response) {
			CSIDebug.println("MapaResumoSPServlet -> doPost -> inicio");
			// Set before delegating, because a content type set after the response is committed
			// has no effect.
			response.setContentType("text/html");
			getServletManager().montarAppletMapaResumo(request, response);
			CSIDebug.println("MapaResumoSPServlet -> doPost -> fim");
	}
}
