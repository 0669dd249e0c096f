/*
 * Passes the request and response unchanged to the servlet manager's consultaCartaoPrePagoR.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaCartaoPrePagoSPServletR extends ServletSP {

	public void executar(HttpServletRequest request,HttpServletResponse response){		
		getServletManager().consultaCartaoPrePagoR(request,response);
	}
}
