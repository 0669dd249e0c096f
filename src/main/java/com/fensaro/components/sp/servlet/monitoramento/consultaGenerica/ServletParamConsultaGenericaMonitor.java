/*
 * Answers the parameter-form request of the ConsultaGenerica monitoring query by setting an HTML
 * content type and delegating to montarParamConsultaGenericaMonitoramento.
 */
package com.fensaro.components.sp.servlet.monitoramento.consultaGenerica;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletParamConsultaGenericaMonitor extends ServletSP
{

    
	public void executar(HttpServletRequest requisicao, HttpServletResponse resposta)
	{
	    resposta.setContentType("text/html");
		getServletManager().montarParamConsultaGenericaMonitoramento(requisicao, resposta);
	}
}
