/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager, which builds the generic query info page.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class InfoConsultaGenericaSPServlet extends ServletSP {

	public InfoConsultaGenericaSPServlet() {
		super();
	}

	public void executar(HttpServletRequest request, HttpServletResponse response) {
		response.setContentType("text/html");
		ServletManagerSP manager = getServletManager();
		manager.montarInfoConsultaGenerica(request, response);
	}
}
