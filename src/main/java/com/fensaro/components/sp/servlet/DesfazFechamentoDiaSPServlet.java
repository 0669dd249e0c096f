/*
 * Sets an HTML content type, then calls montarDesfazFechamentoDiaSP on the servlet manager, which
 * renders the response from the request.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DesfazFechamentoDiaSPServlet extends ServletSP
{
    public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
    {
        CSIDebug.println("FechamentoDiaSPServlet -> doPost -> inicio");
        httpservletresponse.setContentType("text/html");
        // This method writes no body itself, so all page content comes from this manager call.
        getServletManager().montarDesfazFechamentoDiaSP(httpservletrequest, httpservletresponse);
        CSIDebug.println("FechamentoDiaSPServlet -> doPost -> fim");
    }
}
