/*
 * Passes the request and response unchanged to the servlet manager's digital-credit query.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaCreditoDigitalSPServlet extends ServletSP {

	public void executar(HttpServletRequest request, HttpServletResponse response){
		getServletManager().consultaCreditoDigital(request, response);
	}	
}
