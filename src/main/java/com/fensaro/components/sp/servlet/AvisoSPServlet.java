/*
 * Serves the Aviso page: executar logs a start line, sets the HTML content type, lets
 * montarPaginaAviso on the servlet manager write the page, then logs an end line.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AvisoSPServlet extends ServletSP {
    
    public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
        
        CSIDebug.println("AvisoSPServlet::doPost->inicio");
        
        resposta.setContentType("text/html");
        
        getServletManager().montarPaginaAviso(pedido, resposta);
        
        CSIDebug.println("AvisoSPServlet::doPost->fim");
    }
                                         
}
