/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager's montarFramesRelatorio, which builds the report frames, logging twice before the call.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FramesRelatorioSPServlet extends ServletSP{
	
	public FramesRelatorioSPServlet() {
		
	}

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		com.fensaro.util.CSIDebug.println("FramesRelatorioSPServlet-> doPost -> inicio");

		res.setContentType("text/html");
		com.fensaro.util.CSIDebug.println("FramesRelatorioSPServlet -> doPost -> Antes de montar as paginas do frame");
		
		getServletManager().montarFramesRelatorio(req, res);
	}
}
