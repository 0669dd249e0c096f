/*
 * Answers the parameter-form request of the ConsultaFilasLojas monitoring query by setting an HTML
 * content type and delegating to montarParamConsultaFilasLojasMonitoramento.
 */
package com.fensaro.components.sp.servlet.monitoramento.consultaFilasLojas;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletParamConsultaFilasLojasMonitor extends ServletSP
{

    
	public void executar(HttpServletRequest requisicao, HttpServletResponse resposta)
	{
	    resposta.setContentType("text/html");
		getServletManager().montarParamConsultaFilasLojasMonitoramento(requisicao, resposta);
	}
}
