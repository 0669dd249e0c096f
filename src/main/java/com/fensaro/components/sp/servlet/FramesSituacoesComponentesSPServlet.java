/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager, which builds the component situation frames, logging twice before the call.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FramesSituacoesComponentesSPServlet extends ServletSP{

	public FramesSituacoesComponentesSPServlet() {
		super();
	}

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		com.fensaro.util.CSIDebug.println("DadosSituacoesComponentesSPSevlet -> doPost -> inicio");

		res.setContentType("text/html");

		com.fensaro.util.CSIDebug.println("montarFramesSituacoesComponentesSPSevlet -> doPost -> antes de montarDadosConsulta");
		
		getServletManager().montarFramesSituacoesComponentes(req, res);
	}

}
