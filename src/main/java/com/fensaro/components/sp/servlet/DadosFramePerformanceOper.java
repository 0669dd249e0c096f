/*
 * Marks the response as HTML, traces entry and delegates to the servlet manager builder that fills
 * in the response content.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosFramePerformanceOper extends ServletSP {

    public void executar(HttpServletRequest req, HttpServletResponse res) {
        CSIDebug.println("DadosFramePerformanceOper::doPost::inicio");
        // The header is set before the handoff, since the container ignores a content type set
        // after the response is committed.
        res.setContentType( "text/html" );
        CSIDebug.println("DadosFramePerformanceOper::doPost::montarDadosFrameRelatorioPerfornanceOper");
        getServletManager().montarDadosFrameRelatorioPerfornanceOper(req, res);
    }
}
