/*
 * Serves an applet page: executar sets the HTML content type, then montarAppletUnidadeEmbalagem on
 * the servlet manager builds the output, bracketed by start and end debug lines.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AppletSPServlet extends ServletSP {
    
    public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {

        CSIDebug.println("AppletSpServlet -> doPost -> inicio");

        // Must come before the manager call, which writes the body.
        resposta.setContentType("text/html");
              
        getServletManager().montarAppletUnidadeEmbalagem(pedido, resposta);           
       
        CSIDebug.println("AppletSpServlet -> doPost -> fim");
    }                                          
          
}
