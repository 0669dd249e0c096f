/*
 * Sets an HTML content type and passes the request and response to the manager's
 * montarRestricoesDiasAbertosFechados. Both debug lines are written before that call and none
 * after it, so a hang inside the manager leaves the second as the last line.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RestricoesDiasAbertosFechadosSPServlet extends ServletSP {

	@Override
	public void executar(HttpServletRequest request,
			HttpServletResponse response) {

		CSIDebug
				.println("RestricoesDiasAbertosFechadosSPServlet-> doPost -> inicio");

		response.setContentType("text/html");

		CSIDebug
				.println("RestricoesDiasAbertosFechadosSPServlet -> doPost -> Antes de montar as paginas do frame");

		getServletManager().montarRestricoesDiasAbertosFechados(request,
				response);
	}
}
