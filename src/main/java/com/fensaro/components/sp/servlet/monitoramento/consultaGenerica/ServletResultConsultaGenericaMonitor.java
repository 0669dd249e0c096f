/*
 * Answers the result-page request of the ConsultaGenerica monitoring query by setting an HTML
 * content type and delegating to montarResultConsultaGenericaMonitoramento.
 */
package com.fensaro.components.sp.servlet.monitoramento.consultaGenerica;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletResultConsultaGenericaMonitor extends ServletSP
{

		
	public void executar(HttpServletRequest requisicao,HttpServletResponse resposta) {
	    resposta.setContentType("text/html");
		getServletManager().montarResultConsultaGenericaMonitoramento(requisicao, resposta);
	}
}
