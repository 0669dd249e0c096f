/*
 * Answers the frame request of the ConsultaOcorrencia monitoring query by marking the response as
 * HTML and passing request and response to montarFrameConsultaOcorrenciaMonitoramento on the
 * servlet manager.
 */
package com.fensaro.components.sp.servlet.monitoramento.consultaOcorrencia;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletConsultaOcorrencia extends ServletSP 
{

	 
	public void  executar (HttpServletRequest requisicao, HttpServletResponse resposta) 
	{
		CSIDebug.println("ServletFrameConsultaOcorrencia -> doPost -> inicio");
	    // The content type is set before delegating so it is in place before the manager writes
	    // output.
	    resposta.setContentType("text/html");
		
		CSIDebug.println("ServletFrameConsultaOcorrencia -> doPost -> antes de montarDadosConsulta");
		getServletManager().montarFrameConsultaOcorrenciaMonitoramento(requisicao, resposta);
	}
}
