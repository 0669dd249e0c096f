/*
 * Sets an HTML content type and passes the request and response to the manager's
 * montarAppletResultadoImportacaoExportacaoDados. A debug line is written before the call and
 * another after, so the log shows whether the manager returned.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ResultadoImportacaoExportacaoDadosSPServlet extends ServletSP {

	@Override
	public void executar(HttpServletRequest request,
			HttpServletResponse response) {

		CSIDebug
				.println("ResultadoImportacaoExportacaoDadosSPServlet -> doPost -> inicio");

		response.setContentType("text/html");

		getServletManager().montarAppletResultadoImportacaoExportacaoDados(
				request, response);

		CSIDebug
				.println("ResultadoImportacaoExportacaoDadosSPServlet -> doPost -> fim");

	}
}
