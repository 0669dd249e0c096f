/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager, which builds the frames for maintaining resumo map numbering.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FramesNumeracaoMapaResumoSPServlet
	extends ServletSP {

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("FramesNumeracaoMapaResumoSPServlet::executar-> inicio");
		res.setContentType("text/html");

		getServletManager().montarFramesManutencaoNumeracaoMapaResumo(req, res);

		CSIDebug.println("FramesNumeracaoMapaResumoSPServlet::executar-> fim");
	}
}
