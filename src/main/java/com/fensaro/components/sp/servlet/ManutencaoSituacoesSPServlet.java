/*
 * Sets an HTML content type and delegates to montarAppletManutencaoSituacoesComponente on the
 * servlet manager, logging the same start and end markers as
 * ManutencaoSituacoesComponenteSPServlet.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ManutencaoSituacoesSPServlet extends ServletSP {

    public ManutencaoSituacoesSPServlet() {
        super();
    }

    public void executar(HttpServletRequest request, HttpServletResponse response){

        CSIDebug.println("ManutencaoSituacoesComponenteSPServlet -> doPost -> inicio");
        
        response.setContentType("text/html");
        getServletManager().montarAppletManutencaoSituacoesComponente(request, response);

        CSIDebug.println("ManutencaoSituacoesComponenteSPServlet -> doPost -> fim");
    }
}
