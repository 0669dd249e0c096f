/*
 * Servlet whose executar sets an HTML content type and has the shared servlet manager write the
 * status bar.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class StatusBarSPServlet extends ServletSP {

	public StatusBarSPServlet() {
		super();
	}
	public void executar(HttpServletRequest request, HttpServletResponse response) {

		CSIDebug.println("LoginSPServlet -> doPost -> inicio",3);

		response.setContentType("text/html");
		
		// Needs doPost to have set the manager first.
		this.getServletManager().montarStatusbar(request,response);
			
		
		CSIDebug.println("LoginSPServlet -> doPost -> fim",3);
	}
}
