/*
 * Traces entry, marks the response as HTML and delegates the request and response to a servlet
 * manager call that builds the output.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosManutencaoPlanejVendasSPServlet extends ServletSP {

    public void executar(HttpServletRequest req, HttpServletResponse res) {
        CSIDebug.println("DadosConsultaSP -> doPost -> inicio");
        // Keep this before the handoff, since the container ignores a content type set after
        // commit.
        res.setContentType( "text/html" );
        CSIDebug.println("DadosConsultaSP -> doPost -> antes de montarDadosConsulta");
        getServletManager().montarManutencaoPlanejVendas(req, res);
    }
}
