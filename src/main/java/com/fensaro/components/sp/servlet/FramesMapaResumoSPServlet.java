/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager's montarFramesMapaResumo builder, which writes the resumo map frames.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FramesMapaResumoSPServlet extends ServletSP{

	public FramesMapaResumoSPServlet() {
		super();
	}

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		com.fensaro.util.CSIDebug.println("FramesMapaResumoSPSevlet -> doPost -> inicio");

		res.setContentType("text/html");

		com.fensaro.util.CSIDebug.println("FramesMapaResumo -> doPost -> Inicio");
		
		getServletManager().montarFramesMapaResumo(req, res);
	}
}
