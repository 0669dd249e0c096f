/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager, which builds the process-machine frame pages.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;


public class FramesMaqProcessosSPServlet extends ServletSP {

	/**
	 * The empty body still runs the implicit super() call into ServletSP.
	 */
	public FramesMaqProcessosSPServlet() {

	}

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		com.fensaro.util.CSIDebug
				.println("FramesMaqProcessosSPServlet-> doPost -> inicio");

		res.setContentType("text/html");
		com.fensaro.util.CSIDebug
				.println("FramesMaqProcessosSPServlet -> doPost -> Antes de montar as paginas do frame");

		getServletManager().montarFramesMaqProcessosSPServlet(req, res);
	}
}
