/*
 * Answers by logging one debug line and setting an HTML content type, writing no body of its own.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConfiguracaoSPSPServlet extends ServletSP
{
    public void executar(HttpServletRequest request, HttpServletResponse response)
	{
	    CSIDebug.println("ConfiguracaoSPSPServlet -> doPost -> TELA NAO IMPLEMENTADA");
	    
	    ((ServletResponse)response).setContentType("text/html");
	}
}
