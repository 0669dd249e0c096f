/*
 * Serves the upload analytic-query frame: it sets an HTML content type, then the servlet manager
 * builds the frame from the request.
 */
package com.fensaro.components.sp.servlet.monitoramento.consultaAnaliticaUpload;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletConsultaAnaliticaUpload extends ServletSP {


	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletFrameConsultaAnaliticaUpload -> doPost -> inicio");
		// Set before the manager writes, since the type is fixed once the response commits.
		response.setContentType("text/html");
		CSIDebug.println("ServletFrameConsultaAnaliticaUpload -> doPost -> antes de montarDadosConsulta");
		this.getServletManager().montarFrameConsultaAnaliticaUploadMonitoramento(request, response);
	}
}
