/*
 * Sets the response content type to text/html and then, between debug traces, forwards to
 * montarConsultaSituacoesComponentesR on the servlet manager; setting the type first lets it apply
 * to what that method writes.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaSituacoesComponentesSPServletR extends ServletSP {

	public void executar(HttpServletRequest request, HttpServletResponse response) {

		CSIDebug.println("ConsultaSituacoesComponentesSPServletR -> doPost -> inicio");
		response.setContentType("text/html");

		CSIDebug.println("ConsultaSituacoesComponentesSPServletR -> doPost -> antes de montarDadosConsulta");
		//Invocar o metodo na servletManager
		this.getServletManager().montarConsultaSituacoesComponentesR(request, response);
	}
}
