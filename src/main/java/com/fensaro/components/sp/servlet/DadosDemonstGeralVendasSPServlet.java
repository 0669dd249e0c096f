/*
 * Traces the call, marks the response as HTML, then lets the servlet manager build the output from
 * the request.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosDemonstGeralVendasSPServlet extends ServletSP {

    public void executar(HttpServletRequest req, HttpServletResponse res) {
        CSIDebug.println("DadosConsultaSP -> doPost -> inicio");
        // The content type has to be set before the delegate writes, or the header is lost once
        // the response is committed.
        res.setContentType( "text/html" );
        CSIDebug.println("DadosConsultaSP -> doPost -> antes de montarDadosConsulta");
        getServletManager().montarDadosDemonstGeralVendas(req, res);
    }
}
