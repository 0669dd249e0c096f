/*
 * Sets an HTML content type and asks montarFramesCargaBase on the servlet manager to write the
 * response, tracing entry and exit.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FrameCargaBaseSPServlet extends ServletSP 
{
	public void executar(HttpServletRequest request, HttpServletResponse response) 
	{
		CSIDebug.println("FrameCargaBaseSPServlet -> executar -> inicio");
		// This is set first so that it takes effect before the manager commits output.
		response.setContentType("text/html");
		getServletManager().montarFramesCargaBase(request, response);
		CSIDebug.println("FrameCargaBaseSPServlet -> executar -> fim");
	}
}
