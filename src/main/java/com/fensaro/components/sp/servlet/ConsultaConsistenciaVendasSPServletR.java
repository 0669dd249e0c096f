/*
 * Logs a start message and then passes the request and response to the servlet manager's
 * consultaConsistenciaVendasR.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaConsistenciaVendasSPServletR extends ServletSP {

	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ConsultaConsistenciaVendasSPServlet::doPost->inicio");
		getServletManager().consultaConsistenciaVendasR(request, response);
	}
}
