package com.fensaro.components.sp.servlet.creditoDigital;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Builds the object-oriented digital credit report frame: it logs debug lines, sets an HTML
 * content type and delegates to the servlet manager.
 */
public class ServletFrameCreDigitalOO extends ServletSP {
	
	
	public void executar(HttpServletRequest requisicao, HttpServletResponse resposta) {
		
		CSIDebug.println("DadosSituacoesComponentesSPSevlet -> doPost -> inicio");
		// Set before delegating so the header applies to what the manager writes.
		resposta.setContentType("text/html");

		CSIDebug.println("montarFrameRelatorioCreditoDigital -> doPost -> antes de montarDadosConsulta");
		getServletManager().montarFrameRelatorioCreditoDigitalOO(requisicao, resposta);
	}
}
