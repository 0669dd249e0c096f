/*
 * Sets an HTML content type, then calls montarAppletFechamentoX on the servlet manager, with start
 * and end traces.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FechamentoXSPServlet extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{
		CSIDebug.println("FechamentoXSPServlet -> doPost -> inicio");

		// This must come before the manager writes, because a committed response ignores content
		// type changes.
		httpservletresponse.setContentType("text/html");

		getServletManager().montarAppletFechamentoX(httpservletrequest, httpservletresponse);

		CSIDebug.println("FechamentoXSPServlet -> doPost -> fim");
	}
}
