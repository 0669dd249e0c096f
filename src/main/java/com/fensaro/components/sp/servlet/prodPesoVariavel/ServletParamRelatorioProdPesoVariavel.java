/*
 * Sets an HTML content type, then passes the request and response to the servlet manager to build
 * the parameter page of the variable-weight product report.
 */
package com.fensaro.components.sp.servlet.prodPesoVariavel;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletParamRelatorioProdPesoVariavel extends ServletSP{
		 
		public void executar(HttpServletRequest request, HttpServletResponse response) {
			
			    response.setContentType("text/html");
			    
			    getServletManager().montarParamRelatorioProdPesoVariavel(request, response);
			    
		}
}
