/*
 * Answers with HTML by handing the price-maintenance parameter page to the servlet manager
 * inherited from ServletSC.
 */
package com.fensaro.components.sc.servlet.manPrecoProduto;

import com.fensaro.components.sc.servlet.ServletSC;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletParamManPrecoProd extends ServletSC {
	public void executar(HttpServletRequest request, HttpServletResponse response){
		// Set before the manager writes, so the header is in place.
		response.setContentType("text/html");
		getServletManager().montarParamManPrecoProduto(request, response);
	}	
}
