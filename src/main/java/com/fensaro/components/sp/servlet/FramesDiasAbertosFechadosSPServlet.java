/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager, which builds the open and closed days frame page.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FramesDiasAbertosFechadosSPServlet extends ServletSP{

	public FramesDiasAbertosFechadosSPServlet() {
		super();
	}

	
	public void executar(HttpServletRequest req, HttpServletResponse res) {
		com.fensaro.util.CSIDebug.println("DadosSituacoesComponentesSPSevlet -> doPost -> inicio");

		// The content type is set before the manager writes anything, because the servlet API
		// ignores it once the response is committed.
		res.setContentType("text/html");

		com.fensaro.util.CSIDebug.println("montarFramesDiasAbertosFechados -> doPost -> antes de montarFramesDiasAbertosFechados");
		
		getServletManager().montarFramesDiasAbertosFechados(req, res);
	}
}
