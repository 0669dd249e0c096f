/*
 * Sets an HTML content type, logs debug traces around the call and passes the request to the
 * servlet manager's montarFrameReenvioDados to build the reenvio de dados frame.
 */
package com.fensaro.components.sp.servlet.reenvioDados;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletFrameReenvioDados extends ServletSP{

	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletFrameReenvioDados -> doPost -> inicio");
  
		response.setContentType("text/html");
    
		CSIDebug.println("ServletFrameReenvioDados -> montarFrameReenvioDados -> antes de montarDadosConsulta");
       
		getServletManager().montarFrameReenvioDados(request, response);
	}


}
