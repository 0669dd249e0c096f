/*
 * Brackets a call to montarDetalhesFechamentoDia with start and end debug traces, after marking
 * the response as HTML.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DetalhesTransacaoFechamentoSPServlet extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{
		CSIDebug.println("DetalhesTransacaoFechamentoSPServlet::doPost->inicio");
		httpservletresponse.setContentType("text/html");
		getServletManager().montarDetalhesFechamentoDia(httpservletrequest,httpservletresponse);
		// This line is reached only when the manager returns normally, so its absence in the logs
		// marks an exception or a call that never returned.
		CSIDebug.println("DetalhesTransacaoFechamentoSPServlet::doPost->fim");
	}
}
