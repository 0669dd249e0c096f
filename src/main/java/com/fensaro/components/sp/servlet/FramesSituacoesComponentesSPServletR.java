/*
 * Handles a request by marking the response as HTML, then passing the request and response to
 * montarFramesSituacoesComponentesR, so the manager builds the R variant of the component
 * situation frames.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FramesSituacoesComponentesSPServletR extends ServletSP{

	public FramesSituacoesComponentesSPServletR() {
		super();
	}

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		com.fensaro.util.CSIDebug.println("FramesSituacoesComponentesSPServletR -> doPost -> inicio");

		res.setContentType("text/html");

		com.fensaro.util.CSIDebug.println("FramesSituacoesComponentesSPServletR -> doPost -> antes de montarDadosConsulta");
		
		getServletManager().montarFramesSituacoesComponentesR(req, res);
	}

}
