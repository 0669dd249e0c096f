/*
 * Behaves like ExportacaoDadosSPServlet: it sets an HTML content type and calls the same
 * montarAppletExportacaoDados on the servlet manager.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExportacaoMovHostSPServlet extends ServletSP
{
    public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
    {
        CSIDebug.println("ExportacaoDadosSPServlet -> doPost -> inicio");
        httpservletresponse.setContentType("text/html");
        // Both servlets reach this one manager method, so any change to it affects both of them.
        getServletManager().montarAppletExportacaoDados(httpservletrequest, httpservletresponse);
        CSIDebug.println("ExportacaoDadosSPServlet -> doPost -> fim");
    }
}
