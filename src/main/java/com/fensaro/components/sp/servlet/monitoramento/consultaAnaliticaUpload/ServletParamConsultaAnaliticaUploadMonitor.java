/*
 * Serves the parameter page of the upload analytic-query monitor: it declares the response as HTML
 * and lets the servlet manager build the page from the request.
 */
package com.fensaro.components.sp.servlet.monitoramento.consultaAnaliticaUpload;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletParamConsultaAnaliticaUploadMonitor extends ServletSP {


	public void executar(HttpServletRequest request, HttpServletResponse response) {
		response.setContentType("text/html");
		this.getServletManager().montarParamConsultaAnaliticaUploadMonitoramento(request, response);
	}
}
