/*
 * Sets HTML as the content type and asks the servlet manager's montarAppletEditorCupom to write
 * the page, with debug traces around the call.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditorCupomSPServlet extends ServletSP
{
	public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
	{
		CSIDebug.println("EditorCupomSPServlet -> doPost -> inicio");
		// This must be set before the manager writes, because the content type is fixed once the
		// response is committed.
		httpservletresponse.setContentType("text/html");
		getServletManager().montarAppletEditorCupom(httpservletrequest, httpservletresponse);
		CSIDebug.println("EditorCupomSPServlet -> doPost -> fim");
	}
}
