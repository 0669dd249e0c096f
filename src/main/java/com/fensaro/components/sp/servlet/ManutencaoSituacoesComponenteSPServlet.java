/*
 * Sets an HTML content type and delegates to the servlet manager's
 * montarAppletManutencaoSituacoesComponente, logging start and end markers around the call.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ManutencaoSituacoesComponenteSPServlet extends ServletSP {

    public ManutencaoSituacoesComponenteSPServlet() {
        super();
    }

    public void executar(HttpServletRequest request, HttpServletResponse response){

        CSIDebug.println("ManutencaoSituacoesComponenteSPServlet -> doPost -> inicio");
        
        response.setContentType("text/html");
        getServletManager().montarAppletManutencaoSituacoesComponente(request, response);

        CSIDebug.println("ManutencaoSituacoesComponenteSPServlet -> doPost -> fim");
    }
}
