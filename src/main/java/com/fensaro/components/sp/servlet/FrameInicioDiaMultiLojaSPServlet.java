/*
 * Sets an HTML content type and delegates to montarFramePaginaInicioDiaMultiLoja on the servlet
 * manager, with debug traces on either side.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FrameInicioDiaMultiLojaSPServlet extends ServletSP
{
    public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
    {
        CSIDebug.println("FrameInicioDiaMultiLojaSPServlet -> doPost -> inicio");
        httpservletresponse.setContentType("text/html");
        // executar reads nothing from the request, so the manager receives it untouched and writes
        // the whole response.
        getServletManager().montarFramePaginaInicioDiaMultiLoja(httpservletrequest, httpservletresponse);
        CSIDebug.println("FrameInicioDiaMultiLojaSPServlet -> doPost -> fim");
    }
}
