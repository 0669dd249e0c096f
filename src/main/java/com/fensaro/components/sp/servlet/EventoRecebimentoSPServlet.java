/*
 * Sets an HTML content type and hands the request to montarAppletEventoRecebimento on the servlet
 * manager, logging before and after.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EventoRecebimentoSPServlet extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{	
		CSIDebug.println("EventoRecebimentoSPServlet::doPost::incio");
		httpservletresponse.setContentType("text/html");
		// executar writes no output itself, so the manager supplies the whole response body.
		getServletManager().montarAppletEventoRecebimento(httpservletrequest, httpservletresponse);
		CSIDebug.println("EventoRecebimentoSPServlet::doPost::FIM");		
	}
}
