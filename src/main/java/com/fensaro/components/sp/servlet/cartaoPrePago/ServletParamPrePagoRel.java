package com.fensaro.components.sp.servlet.cartaoPrePago;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Serves the relational prepaid card report parameter page by setting an HTML content type and
 * delegating to the servlet manager.
 */
public class ServletParamPrePagoRel extends ServletSP {

	
	public void executar(HttpServletRequest requisicao,
						 HttpServletResponse resposta) {
			resposta.setContentType("text/html");
			getServletManager().montarParamRelatorioCartaoPrePagoRel(requisicao, resposta);
		}
}
