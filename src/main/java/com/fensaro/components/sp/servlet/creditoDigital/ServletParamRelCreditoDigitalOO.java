package com.fensaro.components.sp.servlet.creditoDigital;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves the object-oriented digital credit report parameter page by setting an HTML content type
 * and delegating to the servlet manager.
 */
public class ServletParamRelCreditoDigitalOO extends ServletSP {

	
	public void executar(HttpServletRequest requisicao,
						 HttpServletResponse resposta) {
			resposta.setContentType("text/html");
			getServletManager().montarParamRelatorioCreditoDigitalOO(requisicao, resposta);
		}
}
