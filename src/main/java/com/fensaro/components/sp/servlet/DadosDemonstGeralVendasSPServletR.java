/*
 * Logs, sets an HTML content type and forwards the request and response to the manager's
 * R-suffixed builder, which produces the page.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosDemonstGeralVendasSPServletR extends ServletSP {

    public void executar(HttpServletRequest req, HttpServletResponse res) {
        CSIDebug.println("DadosConsultaSP -> doPost -> inicio");
        // Ordering matters here, because the servlet container ignores a content type set after
        // the response is committed.
        res.setContentType( "text/html" );
        CSIDebug.println("DadosConsultaSP -> doPost -> antes de montarDadosConsulta");
        getServletManager().montarDadosDemonstGeralVendasR(req, res);
    }
}
