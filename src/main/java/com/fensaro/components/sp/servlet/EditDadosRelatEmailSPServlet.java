/*
 * Logs two traces, marks the response as HTML, then lets montarEditDadosEnviaRelatEmail on the
 * servlet manager build the page.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditDadosRelatEmailSPServlet extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{	
		CSIDebug.println("EditDadosRelatEmail-> doPost -> inicio");
		httpservletresponse.setContentType("text/html");
		CSIDebug.println("EditDadosRelatEmail -> doPost -> Antes de montar as paginas do frame");
		// No end trace follows this call, so the logs show entry but not completion.
		getServletManager().montarEditDadosEnviaRelatEmail(httpservletrequest, httpservletresponse);
	}
}
