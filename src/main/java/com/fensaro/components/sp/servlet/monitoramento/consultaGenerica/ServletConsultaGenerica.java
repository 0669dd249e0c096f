/*
 * Answers the frame request of the ConsultaGenerica monitoring query by marking the response as
 * HTML and passing request and response to montarFrameConsultaGenericaMonitoramento on the servlet
 * manager.
 */
package com.fensaro.components.sp.servlet.monitoramento.consultaGenerica;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletConsultaGenerica extends ServletSP 
{

	 
	public void  executar (HttpServletRequest requisicao, HttpServletResponse resposta) 
	{
		CSIDebug.println("ServletFrameConsultaGenerica -> doPost -> inicio");
    // The content type is set before delegating so it is in place before the manager writes any
    // output.
    resposta.setContentType("text/html");
	    

    	CSIDebug.println("ServletFrameConsultaGenerica -> doPost -> antes de montarDadosConsulta");
    	getServletManager().montarFrameConsultaGenericaMonitoramento(requisicao, resposta);
		
		
	}

}
