/*
 * Sets the response content type to text/html and then, between debug traces, forwards to
 * montarCriadorBordero on the servlet manager; setting the type first lets it apply to what that
 * method writes.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CriadorBorderoSPServlet extends ServletSP {

    public void executar(HttpServletRequest request, HttpServletResponse response) {

        CSIDebug.println("BtnSituacoesComponentesSPServlet-> doPost -> inicio");
        response.setContentType("text/html");

        CSIDebug.println("BtnSituacoesComponentesSPServlet -> doPost -> Antes de montar as paginas do frame");
        //Invocar o metodo na servletManager
        this.getServletManager().montarCriadorBordero(request, response);
    }
}
