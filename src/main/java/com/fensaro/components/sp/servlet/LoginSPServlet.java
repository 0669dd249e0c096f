/*
 * Handles login by setting an HTML content type and passing the request and response to the
 * servlet manager's login, with debug lines around the call.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginSPServlet extends ServletSP {

	public LoginSPServlet() {
		super();
	}

	public void executar(HttpServletRequest request, 
						 HttpServletResponse response)
	{
		CSIDebug.println("LoginSPServlet -> doPost -> inicio",  3);
		response.setContentType("text/html");

		getServletManager().login(request, response);

		CSIDebug.println("LoginSPServlet -> doPost -> fim",  3);
	}
}
