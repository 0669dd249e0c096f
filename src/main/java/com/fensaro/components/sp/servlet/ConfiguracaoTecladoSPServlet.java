/*
 * Sets an HTML content type, then hands the request and response to the servlet manager's
 * montarAppletConfiguracaoTeclado, with debug lines marking start and end.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConfiguracaoTecladoSPServlet extends ServletSP
{
    public void executar(HttpServletRequest request, HttpServletResponse response)
	{
	    CSIDebug.println("ConfiguracaoTecladoSPServlet -> doPost -> inicio");
	    ((ServletResponse)response).setContentType("text/html");
	    getServletManager().montarAppletConfiguracaoTeclado(request, response);
	    CSIDebug.println("ConfiguracaoTecladoSPServlet -> doPost -> fim");
	}
}
