/*
 * Sets an HTML content type, then hands the request and response to the servlet manager's
 * montarAppletCategoriaFiscal, with debug lines marking start and end.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CategoriaFiscalSPServlet extends ServletSP
{
    public void executar(HttpServletRequest request, HttpServletResponse response)
	{
	    CSIDebug.println("CategoriaFiscalSPServlet -> doPost -> inicio");
	    ((ServletResponse)response).setContentType("text/html");
	    getServletManager().montarAppletCategoriaFiscal(request, response);
	    CSIDebug.println("CategoriaFiscalSPServlet -> doPost -> fim");
	}
}
