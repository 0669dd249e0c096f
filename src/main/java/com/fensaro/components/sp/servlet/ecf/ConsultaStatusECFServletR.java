/*
 * Servlet entry point that wraps one call to the inherited servlet manager's
 * consultaStatusECFPorLojaR between start and end debug lines; executar itself does nothing else
 * with the request or response.
 */
package com.fensaro.components.sp.servlet.ecf;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet criado para a montagem do relatório de Status da ECF.
 */

public class ConsultaStatusECFServletR extends ServletSP{
	private final static long serialVersionUID = 4648587360492915925L;
	
	/**
	 * Prefix for every debug line this class prints, so its log output can be told apart from
	 * other servlets.
	 */
	private final static String DEBUG_TEXT = "ConsultaStatusECFServletR :: ";
	
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println(DEBUG_TEXT +"executar() :: INICIO");
		
		super.getServletManager().consultaStatusECFPorLojaR(request,response);
		
		CSIDebug.println(DEBUG_TEXT +"executar() :: FIM");
	}
}
