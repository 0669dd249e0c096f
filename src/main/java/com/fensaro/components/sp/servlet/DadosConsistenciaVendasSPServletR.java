/*
 * Marks the response as HTML and passes the request and response to the servlet manager's
 * R-suffixed builder, with debug traces logged at level 3.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosConsistenciaVendasSPServletR extends ServletSP {

    public void executar(HttpServletRequest req, HttpServletResponse res) {
        CSIDebug.println("DadosConsistenciaVendasSPServlet::doPost->inicio", 3);
        // This must stay ahead of the manager call, since a committed response no longer accepts a
        // content type.
        res.setContentType( "text/html" );
        CSIDebug.println("DadosConsistenciaVendasSPServlet::doPost->antes de montarDadosConsistenciaVendas", 3);
        getServletManager().montarDadosConsistenciaVendasR(req, res);
    }
}
