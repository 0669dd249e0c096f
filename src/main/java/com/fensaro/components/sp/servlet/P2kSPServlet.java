/*
 * Sets the response type to text/html and passes the request to carregaLogin on the servlet
 * manager, logging at entry and exit with 3 as the second argument.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class P2kSPServlet extends ServletSP {

	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("P2kServlet -> doPost -> inicio", 3);
		response.setContentType("text/html");
		
		this.getServletManager().carregaLogin(request,response);
		
		CSIDebug.println("P2kSPServlet -> doPost -> fim", 3);
	}	
}
