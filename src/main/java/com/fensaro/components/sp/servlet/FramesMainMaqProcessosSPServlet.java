/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager, which builds the main process-machine frame pages.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FramesMainMaqProcessosSPServlet extends ServletSP {

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		com.fensaro.util.CSIDebug.println("FramesMainMaqProcessosSPServlet-> doPost -> inicio");

		res.setContentType("text/html");
		com.fensaro.util.CSIDebug.println("FramesMainMaqProcessosSPServlet -> doPost -> Antes de montar as paginas do frame");
		
		getServletManager().montarFramesMainMaqProcessosSPServlet(req, res); 

		// Logged only when the manager call returns normally, so a missing line shows that the
		// call threw.
		com.fensaro.util.CSIDebug.println("FramesMainMaqProcessosSPServlet -> doPost -> Após montar as paginas do frame");

	}
}
