/*
 * Sets an HTML content type and passes the request and response to the manager's
 * montarResultadoConsultaBordero. Debug lines before and after the call bracket the manager's
 * work.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ResultadoConsultaBorderoSPServlet extends ServletSP {

	@Override
	public void executar(HttpServletRequest request,
			HttpServletResponse response) {
		CSIDebug.println("ResultadoConsultaBorderoSPServlet -> doPost -> inicio");
		response.setContentType("text/html");

		getServletManager().montarResultadoConsultaBordero(request, response);

		CSIDebug.println("ResultadoConsultaBorderoSPServlet -> doPost -> fim");
	}
}
