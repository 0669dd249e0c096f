/*
 * Handles a request by marking the response as HTML, then passing the request and response to
 * montarFramesMapaResumoR rather than montarFramesMapaResumo, so the manager builds the R variant
 * of the resumo map frames.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FramesMapaResumoSPServletR extends ServletSP{

	public FramesMapaResumoSPServletR() {
		super();
	}

	
	public void executar(HttpServletRequest req, HttpServletResponse res) {
		com.fensaro.util.CSIDebug.println("FramesMapaResumoSPSevlet -> doPost -> inicio");

		res.setContentType("text/html");

		com.fensaro.util.CSIDebug.println("FramesMapaResumo -> doPost -> Inicio");
		
		getServletManager().montarFramesMapaResumoR(req, res);
	}
}
