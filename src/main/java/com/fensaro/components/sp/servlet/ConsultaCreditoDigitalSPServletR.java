/*
 * Passes the request and response unchanged to the servlet manager's consultaCreditoDigitalR.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaCreditoDigitalSPServletR extends ServletSP {

	public void executar(HttpServletRequest request, HttpServletResponse response){
		getServletManager().consultaCreditoDigitalR(request, response);
	}	
}
