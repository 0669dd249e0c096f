/*
 * Sets an HTML content type and passes the request and response to the manager's
 * montarResulConsultaGenerica, with no logging.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ResulConsultaGenericaSPServlet extends ServletSP {

	@Override
	public void executar(HttpServletRequest request,
			HttpServletResponse response) {

		response.setContentType("text/html");

		getServletManager().montarResulConsultaGenerica(request, response);
	}
}
