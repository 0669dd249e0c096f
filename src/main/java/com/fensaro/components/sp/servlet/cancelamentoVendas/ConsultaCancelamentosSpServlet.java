/*
 * Passes the sale-cancellation consultation request, unchanged, to the servlet manager from
 * ServletSP, which builds the whole response.
 */
package com.fensaro.components.sp.servlet.cancelamentoVendas;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaCancelamentosSpServlet extends ServletSP {

	/* (non-Javadoc)
	 * @see com.fensaro.components.sp.servlet.ServletSP#executar(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public void executar(HttpServletRequest requisicao,
						 HttpServletResponse resposta) {
		// Unlike the sibling frame and parameter servlets, no content type is set before
		// delegating.
		getServletManager().consultaCancelamentosVenda(requisicao, resposta);
	}
}
