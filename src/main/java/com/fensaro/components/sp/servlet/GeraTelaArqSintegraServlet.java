/*
 * Hands the request and response to the manager's montarSintegra, without setting a content type
 * first.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GeraTelaArqSintegraServlet extends ServletSP{

	public GeraTelaArqSintegraServlet(){  	
  	}
    
    public void executar(HttpServletRequest req, HttpServletResponse res){
      getServletManager().montarSintegra(req, res);
    } 

}
