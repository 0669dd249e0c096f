/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager, which builds the frames for sending a report by email.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FramesRelatEmailSPServlet extends ServletSP{
	
	public FramesRelatEmailSPServlet() {
		
	}

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		com.fensaro.util.CSIDebug.println("FramesRelatEmail-> doPost -> inicio");

		res.setContentType("text/html");
		com.fensaro.util.CSIDebug.println("FramesRelatEmail -> doPost -> Antes de montar as paginas do frame");
		
		getServletManager().montarFramesEnviaRelatEmail(req, res);
	}
}
