/*
 * Sets the response content type to text/html before delegating to the servlet manager's
 * montarConsultaDiasAbertosFechados. That method can then write HTML without setting the type
 * itself. Debug lines are logged before and after the content type is set.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaDaisAbertosFechadosSPServlet extends ServletSP {

	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ConsultaDiasAbertosFechadosSPSevlet -> doPost -> inicio");
		
		response.setContentType("text/html");
		
	
		CSIDebug.println("montarConsultaSituacoesComponentesSPSevlet -> doPost -> antes de montarDadosConsulta");
		getServletManager().montarConsultaDiasAbertosFechados(request, response);
	}
}
