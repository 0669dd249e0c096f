/*
 * Logs start and end and passes the request and response to the servlet manager's
 * montarAppletConsolidacaoMovimentoVendas, setting no content type itself.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsolidacaoMovimentoVendasSPServlet extends ServletSP
{
	public void executar(HttpServletRequest request, HttpServletResponse response)
	{
	    CSIDebug.println("ConsolidacaoMovimentoVendasSPServlet -> doPost -> inicio");
	    getServletManager().montarAppletConsolidacaoMovimentoVendas(request, response);
	    CSIDebug.println("ConsolidacaoMovimentoVendasSPServlet -> doPost -> fim");
	}
}
