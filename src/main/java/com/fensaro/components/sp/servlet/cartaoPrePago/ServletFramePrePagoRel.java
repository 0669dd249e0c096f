package com.fensaro.components.sp.servlet.cartaoPrePago;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Builds the relational prepaid card report frame: it logs debug lines, sets an HTML content type
 * and delegates the work to the servlet manager.
 */
public class ServletFramePrePagoRel extends ServletSP {

	
	public void executar(HttpServletRequest requisicao,
						 HttpServletResponse resposta) {
			CSIDebug.println("ServletFramePrePagorelacional -> doPost -> inicio");
			// Set before delegating so the header applies to the manager's output.
			resposta.setContentType("text/html");
			CSIDebug.println("ServletFramePrePagorelacional -> doPost -> antes de montarDadosConsulta");
			getServletManager().montarFrameRelatorioCartaoPrePagoRel(requisicao, resposta);
		}
}
