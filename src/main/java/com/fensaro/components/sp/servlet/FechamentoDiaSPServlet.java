/*
 * Sets an HTML content type and delegates to montarFechamentoDiaSP on the servlet manager, logging
 * traces before and after.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FechamentoDiaSPServlet extends ServletSP
{
    public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
    {
        CSIDebug.println("FechamentoDiaSPServlet -> doPost -> inicio");
        httpservletresponse.setContentType("text/html");
        // The end trace appears only if this call returns normally, so its absence points into the
        // manager.
        getServletManager().montarFechamentoDiaSP(httpservletrequest, httpservletresponse);
        CSIDebug.println("FechamentoDiaSPServlet -> doPost -> fim");
    }
}
