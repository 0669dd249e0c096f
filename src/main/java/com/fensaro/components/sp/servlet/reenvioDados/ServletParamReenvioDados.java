/*
 * Sets an HTML content type and passes the request and response to the servlet manager's
 * montarParamReenvioDados to build the parameter page for reenvio de dados.
 */
package com.fensaro.components.sp.servlet.reenvioDados;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletParamReenvioDados extends ServletSP{
	 
		public void executar(HttpServletRequest request, HttpServletResponse response) {
			
			    response.setContentType("text/html");
			    
			    getServletManager().montarParamReenvioDados(request, response);
				
		}
}
