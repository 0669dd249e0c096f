/*
 * Delegates rendering to the servlet manager's montarDetGenericoInversaoPag after marking the
 * response as HTML; only a start trace is logged.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DetGenericoInversaoPagSPServlet extends ServletSP
{
    public void executar(HttpServletRequest httpservletrequest, HttpServletResponse httpservletresponse)
    {
        httpservletresponse.setContentType("text/html");
        CSIDebug.println("montarDetChequeInversaoPag -> doPost -> antes de montarDadosConsulta");
        // Unchecked exceptions from the manager propagate unchanged, since executar declares
        // nothing and catches nothing.
        getServletManager().montarDetGenericoInversaoPag(httpservletrequest, httpservletresponse);
    }
}
