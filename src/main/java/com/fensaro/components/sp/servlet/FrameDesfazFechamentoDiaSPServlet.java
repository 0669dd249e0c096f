/*
 * Calls montarFramesDesfazFechamentoDia on the servlet manager after marking the response as HTML,
 * with traces around the call.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FrameDesfazFechamentoDiaSPServlet extends ServletSP
{
    public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
    {
        CSIDebug.println("FrameDesfazFechamentoDiaSPServlet::doPost -> inicio");
        // This must precede the manager call, since content type changes are ignored once the
        // response is committed.
        httpservletresponse.setContentType("text/html");
        getServletManager().montarFramesDesfazFechamentoDia(httpservletrequest, httpservletresponse);
        CSIDebug.println("FrameDesfazFechamentoDiaSPServlet::doPost -> fim");
    }
}
