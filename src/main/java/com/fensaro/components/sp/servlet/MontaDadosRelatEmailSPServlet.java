/*
 * Handles the report-by-email data request by setting an HTML content type and delegating the
 * response to the servlet manager's montarDadosEnviaRelatEmail.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MontaDadosRelatEmailSPServlet extends ServletSP {
	@Override
	public void executar(
		final HttpServletRequest request,
		final HttpServletResponse response) {

		CSIDebug.println("EnviaRelatEmail -> doPost -> inicio");
		response.setContentType("text/html");
		CSIDebug.println("EnviaRelatEmail -> doPost -> antes de montar tela com usuarios");
		getServletManager().montarDadosEnviaRelatEmail(request, response);
	}
}
