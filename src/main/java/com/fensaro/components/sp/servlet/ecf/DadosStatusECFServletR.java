/*
 * Servlet entry point that sets the response type to HTML, then hands request and response to the
 * servlet manager's montarDadosStatusECFPorLojaR, logging start and end.
 */
package com.fensaro.components.sp.servlet.ecf;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet criado para a montagem do relatório de Status da ECF por loja.
 */

public class DadosStatusECFServletR extends ServletSP{
	private final static long serialVersionUID = 4836553330626795860L;
	
	private final static String DEBUG_TEXT = "DadosStatusECFServletR :: ";
	
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println(DEBUG_TEXT +"executar() :: INICIO");
		
		// Set before delegating because a response that is already committed ignores later
		// content-type changes.
		response.setContentType("text/html");
		
		super.getServletManager().montarDadosStatusECFPorLojaR(request, response);
		
		CSIDebug.println(DEBUG_TEXT +"executar() :: FIM");
	}
}
