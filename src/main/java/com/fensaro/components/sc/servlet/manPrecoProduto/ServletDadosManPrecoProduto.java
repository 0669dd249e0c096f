/*
 * Answers with HTML by handing the building of the price-maintenance data page to the servlet
 * manager, with debug lines at start and end.
 */
package com.fensaro.components.sc.servlet.manPrecoProduto;

import com.fensaro.components.sc.servlet.ServletSC;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletDadosManPrecoProduto extends ServletSC {
	public void executar(HttpServletRequest request, HttpServletResponse response){
		CSIDebug.println("ServletDadosManPrecoPRoduto-> executar -> inicio");
		// The content type is set before the manager writes the body.
		response.setContentType("text/html");
		getServletManager().montarDadosManPrecoProduto(request, response);
		CSIDebug.println("ServletDadosManPrecoPRoduto-> executar -> FIM");
	}	
}
