/*
 * Serves the result page of the upload analytic-query monitor: it declares the response as HTML
 * and lets the servlet manager write the results for the request.
 */
package com.fensaro.components.sp.servlet.monitoramento.consultaAnaliticaUpload;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletResultConsultaAnaliticaUploadMonitor extends ServletSP {


	public void executar(HttpServletRequest request, HttpServletResponse response) {
		response.setContentType("text/html");
		this.getServletManager().montarResultConsultaAnaliticaUploadMonitoramento(request, response);
	}
	
}
