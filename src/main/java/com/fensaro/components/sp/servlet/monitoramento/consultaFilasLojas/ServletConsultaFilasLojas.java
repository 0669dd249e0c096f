/*
 * Answers the frame request of the ConsultaFilasLojas monitoring query by marking the response as
 * HTML and passing request and response to montarFrameConsultaFilasLojasMonitoramento on the
 * servlet manager.
 */
package com.fensaro.components.sp.servlet.monitoramento.consultaFilasLojas;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletConsultaFilasLojas extends ServletSP 
{

	 
	public void  executar (HttpServletRequest requisicao, HttpServletResponse resposta) 
	{
		CSIDebug.println("ServletFrameConsultaFilasLojas -> doPost -> inicio");
    // The content type is set before delegating so it is in place before the manager writes any
    // output.
    resposta.setContentType("text/html");
	    
    	CSIDebug.println("ServletFrameConsultaFilasLojas -> doPost -> antes de montarDadosConsulta");
    	getServletManager().montarFrameConsultaFilasLojasMonitoramento(requisicao, resposta);
		
		
	}

}
