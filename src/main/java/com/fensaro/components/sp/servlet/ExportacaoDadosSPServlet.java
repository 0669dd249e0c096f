/*
 * Marks the response as HTML and has the servlet manager's montarAppletExportacaoDados build the
 * page, with traces around the call.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExportacaoDadosSPServlet extends ServletSP
{
    public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
    {
        CSIDebug.println("ExportacaoDadosSPServlet -> doPost -> inicio");
        // This is set first because content type changes are ignored after the manager commits
        // output.
        httpservletresponse.setContentType("text/html");
        getServletManager().montarAppletExportacaoDados(httpservletrequest, httpservletresponse);
        CSIDebug.println("ExportacaoDadosSPServlet -> doPost -> fim");
    }
}
