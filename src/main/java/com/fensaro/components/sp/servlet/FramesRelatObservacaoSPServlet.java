/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager, which builds the report observation frames, with debug logging before the call.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FramesRelatObservacaoSPServlet extends ServletSP {

	public FramesRelatObservacaoSPServlet(){
		
	}
	
	public void executar(HttpServletRequest req, HttpServletResponse res) {
		com.fensaro.util.CSIDebug.println("FramesRelatObservacaoSPServlet-> executar -> inicio");

		res.setContentType("text/html");
		com.fensaro.util.CSIDebug.println("FramesRelatObservacaoSPServlet -> executar -> Antes de montar as paginas do frame");
		
		getServletManager().montarFramesRelatObservacao(req, res);		
	}	
}
