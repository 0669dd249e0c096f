/*
 * Logs a debug line and then passes the request and response to the servlet manager's
 * consultaConsolidacaoMovtoLojaR.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaConsolidacaoMovtoLojaSPServletR extends ServletSP {

	public void executar(HttpServletRequest request, HttpServletResponse response){
		CSIDebug.println("Entrou no método doPost do servlet");
		getServletManager().consultaConsolidacaoMovtoLojaR(request, response);
	}	
}
