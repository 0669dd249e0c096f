/*
 * Sets an HTML content type, logs a debug line and hands the cancellation report frame request to
 * the servlet manager.
 */
package com.fensaro.components.sp.servlet.cancelamentoVendas;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletFrameCancelamentos extends ServletSP {
	
	
	public void executar(HttpServletRequest requisicao, HttpServletResponse resposta) {
		// Set before delegating so the header is in place before the manager writes any output.
		resposta.setContentType("text/html");
		CSIDebug.println("montarFrameRelatorioCancelamento -> doPost -> antes de montarDadosConsulta");
		getServletManager().montarFrameRelatorioCancelamento(requisicao, resposta);
	}
}
