/*
 * Sets an HTML content type and passes the request and response to the manager's
 * montarResultadoConsultaInversaoPag. A debug line marks entry and another marks the manager's
 * return.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ResultadoConsultaInversaoPagSPServlet extends ServletSP {

	@Override
	public void executar(HttpServletRequest request,
			HttpServletResponse response) {
		CSIDebug.println("ResultadoConsultaInversaoPagSPServlet -> doPost -> inicio");

		response.setContentType("text/html");

		getServletManager()
				.montarResultadoConsultaInversaoPag(request, response);

		CSIDebug.println("ResultadoConsultaInversaoPagSPServlet -> doPost -> fim");
	}
}
