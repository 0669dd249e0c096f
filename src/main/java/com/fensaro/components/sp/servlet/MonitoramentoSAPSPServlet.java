/*
 * Handles the SAP monitoring page request by setting an HTML content type and delegating the
 * response to the servlet manager's montarPaginaMonitoramentoSAP, with debug logs around the call.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe de interação com a página de monitoramento do SAP.
 */
public class MonitoramentoSAPSPServlet extends ServletSP {

	@Override
	public void executar(
		final HttpServletRequest request,
		final HttpServletResponse response) {

			CSIDebug.println("MonitoramentoSAPSPServlet::doPost -> inicio");
			response.setContentType("text/html");

			getServletManager().montarPaginaMonitoramentoSAP(request, response);

			CSIDebug.println("MonitoramentoSAPSPServlet::doPost -> fim");
	}
}
