/*
 * Logs trace messages, marks the response as HTML, then hands the request and response to the
 * servlet manager call that builds the output.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosConsistenciaVendasSPServlet extends ServletSP {

    public void executar(HttpServletRequest req, HttpServletResponse res) {
        CSIDebug.println("DadosConsistenciaVendasSPServlet::doPost->inicio", 3);
        // Set before the handoff, because a content type is ignored once the response is
        // committed.
        res.setContentType( "text/html" );
        CSIDebug.println("DadosConsistenciaVendasSPServlet::doPost->antes de montarDadosConsistenciaVendas", 3);
        getServletManager().montarDadosConsistenciaVendas(req, res);
    }
}
