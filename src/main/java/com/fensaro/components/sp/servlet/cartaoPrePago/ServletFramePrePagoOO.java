package com.fensaro.components.sp.servlet.cartaoPrePago;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Builds the object-oriented prepaid card report frame: it logs debug lines, sets an HTML content
 * type and delegates to the servlet manager.
 */
public class ServletFramePrePagoOO extends ServletSP {

	
	public void executar(HttpServletRequest requisicao,
						 HttpServletResponse resposta) {
			CSIDebug.println("ServletFramePrePagoOO -> doPost -> inicio");
			// The content type must be set before the manager writes the body.
			resposta.setContentType("text/html");
			CSIDebug.println("ServletFramePrePagoOO -> doPost");
			getServletManager().montarFrameRelatorioCartaoPrePagoOO(requisicao, resposta);
		}
}
