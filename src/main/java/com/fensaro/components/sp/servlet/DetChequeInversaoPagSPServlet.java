/*
 * Marks the response as HTML and asks the servlet manager's montarDetChequeInversaoPag to build
 * the page; only a start trace is logged.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DetChequeInversaoPagSPServlet extends ServletSP
{
    public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
    {
        httpservletresponse.setContentType("text/html");
        CSIDebug.println("montarDetChequeInversaoPag -> doPost -> antes de montarDadosConsulta");
        // This method reads no parameters, so the manager receives the request untouched.
        getServletManager().montarDetChequeInversaoPag(httpservletrequest, httpservletresponse);
    }
}
