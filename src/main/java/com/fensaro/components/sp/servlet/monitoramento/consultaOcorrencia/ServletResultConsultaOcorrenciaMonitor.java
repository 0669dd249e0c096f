/*
 * Answers the result-page request of the ConsultaOcorrencia monitoring query by setting an HTML
 * content type and delegating to montarResultConsultaOcorrenciaMonitoramento.
 */
package com.fensaro.components.sp.servlet.monitoramento.consultaOcorrencia;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletResultConsultaOcorrenciaMonitor extends ServletSP
{

		
	public void executar(HttpServletRequest requisicao,HttpServletResponse resposta) {
	    resposta.setContentType("text/html");
		getServletManager().montarResultConsultaOcorrenciaMonitoramento(requisicao, resposta);
	}
}
