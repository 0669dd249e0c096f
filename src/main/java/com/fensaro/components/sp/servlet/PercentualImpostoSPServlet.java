/*
 * Answers a request by setting an HTML content type and passing the request and response to the
 * manager's montarAppletPercentualImposto. It writes a debug line before and after the call.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PercentualImpostoSPServlet extends ServletSP {

	@Override
	public void executar(HttpServletRequest request,
			HttpServletResponse response) {

		CSIDebug.println("PercentualImpostoSPServlet -> doPost -> início");

		// Set before the manager runs, because a content type has effect only before output is
		// written.
		response.setContentType("text/html");

		getServletManager().montarAppletPercentualImposto(request, response);

		CSIDebug.println("PercentualImpostoSPServlet -> doPost -> fim");
	}
}
