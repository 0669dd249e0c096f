package com.fensaro.components.sp.servlet.consolidacaoMovtoLoja;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves the store movement consolidation report parameter page by setting an HTML content type
 * and handing the request to the servlet manager.
 */
public class ServletParamConsolidacaoMovtoLoja extends ServletSP {

	
	public void executar(HttpServletRequest requisicao,
						 HttpServletResponse resposta) {
			resposta.setContentType("text/html");
			getServletManager().montarParamRelatorioConsMovtoLoja(requisicao, resposta);
		}
}
