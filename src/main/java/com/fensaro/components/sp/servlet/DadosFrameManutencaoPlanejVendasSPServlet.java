/*
 * Traces the request, sets the HTML content type and hands request and response to the servlet
 * manager builder that writes output.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosFrameManutencaoPlanejVendasSPServlet extends ServletSP {

    public void executar(HttpServletRequest req, HttpServletResponse res) {
        CSIDebug.println("DadosConsultaSP -> doPost -> inicio");
        // Keep this before the manager call, because a content type set after commit has no
        // effect.
        res.setContentType( "text/html" );
        CSIDebug.println("DadosConsultaSP -> doPost -> antes de montarDadosManutencao");
        getServletManager().montarDadosFrameManutencaoPlanejVendas(req, res);
    }
}
