/*
 * Serves the About page: executar marks the response as HTML, then hands request and response to
 * the servlet manager's montarPaginaAbout, with start and end debug lines around it.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AboutSPServlet extends ServletSP {
    
    public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
        
        CSIDebug.println("AboutSPServlet::doPost->inicio");
                    
        resposta.setContentType("text/html");

        getServletManager().montarPaginaAbout(pedido, resposta);           

        CSIDebug.println("AboutSPServlet::doPost->fim");
    }                                          
}
