package com.fensaro.components.sp.servlet.consolidacaoMovtoLoja;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Builds the store movement consolidation report frame: it logs debug lines, sets an HTML content
 * type and passes the request to the servlet manager.
 */
public class ServletFrameConsolidacaoMovtoLoja extends ServletSP {

	public void executar(HttpServletRequest requisicao,
						 HttpServletResponse resposta) {
			CSIDebug.println("ServletFrameConsolidacaoMovtoLoja -> doPost -> inicio");
			// Set ahead of the manager call so the HTML header is in place before any output is
			// written.
			resposta.setContentType("text/html");
			CSIDebug.println("ServletFrameConsolidacaoMovtoLoja -> doPost -> antes de montarDadosConsulta");
			getServletManager().montarFrameRelatorioConsMovtoLoja(requisicao, resposta);
		}
}
