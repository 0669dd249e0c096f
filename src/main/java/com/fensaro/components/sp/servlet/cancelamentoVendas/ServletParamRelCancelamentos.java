/*
 * Serves the cancellation report parameter page by setting an HTML content type and delegating to
 * the servlet manager.
 */
package com.fensaro.components.sp.servlet.cancelamentoVendas;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletParamRelCancelamentos extends ServletSP {
	public void executar(HttpServletRequest requisicao, HttpServletResponse resposta) {
		resposta.setContentType("text/html");
		getServletManager().montarParamRelatorioCancelamentos(requisicao, resposta);
	}
}
