/*
 * Sets an HTML content type and passes the request to the servlet manager's
 * montarConfirmadorBordero, logging under the runtime class name so any subclass logs under its
 * own name.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConfirmadorBorderoSPServlet extends ServletSP
{

    public void executar(HttpServletRequest request, HttpServletResponse response)
	{
	    CSIDebug.println(getClass().getName() + "-> doPost -> inicio");
	    ((ServletResponse)response).setContentType("text/html");
	    CSIDebug.println(getClass().getName() + "-> doPost -> Antes de montar as paginas do frame");
	    getServletManager().montarConfirmadorBordero(request, response);
	}
}
