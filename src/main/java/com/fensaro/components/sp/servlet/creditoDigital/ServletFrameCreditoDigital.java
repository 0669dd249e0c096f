package com.fensaro.components.sp.servlet.creditoDigital;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Builds the digital credit report frame: it logs debug lines, sets an HTML content type and
 * delegates the request to the servlet manager.
 */
public class ServletFrameCreditoDigital extends ServletSP {
	
	
	public void executar(HttpServletRequest requisicao, HttpServletResponse resposta) {
		
		CSIDebug.println("DadosSituacoesComponentesSPSevlet -> doPost -> inicio");
		// Set before delegating so the header applies to the manager's output.
		resposta.setContentType("text/html");

		CSIDebug.println("montarFrameRelatorioCreditoDigital -> doPost -> antes de montarDadosConsulta");
		getServletManager().montarFrameRelatorioCreditoDigital(requisicao, resposta);
	}
}
