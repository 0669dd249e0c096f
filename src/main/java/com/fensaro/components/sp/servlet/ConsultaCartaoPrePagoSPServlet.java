/*
 * Passes the request and response unchanged to the servlet manager's prepaid-card query.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaCartaoPrePagoSPServlet extends ServletSP {

	public void executar(HttpServletRequest request, HttpServletResponse response){		
		getServletManager().consultaCartaoPrePago(request,response);
	}	
}
