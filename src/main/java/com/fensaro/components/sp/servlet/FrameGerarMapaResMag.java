/*
 * Marks the response as HTML and lets montarFramesMapaResMag on the servlet manager write it,
 * tracing entry and exit.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FrameGerarMapaResMag extends ServletSP {

	public void executar(HttpServletRequest request, HttpServletResponse response) {
		
		CSIDebug.println("FrameGerarMapaResMag -> executar -> inicio");
		response.setContentType("text/html");
		getServletManager().montarFramesMapaResMag(request, response);
		// This is reached only on a normal return, so its absence in the logs points to a failure
		// in the manager.
		CSIDebug.println("FrameGerarMapaResMag -> executar -> fim");
	}

}
