/*
 * Serves the BrowserConsultaMercadologico applet page: executar sets the HTML content type and
 * delegates the output to montarAppletBrowserConsultaMercadologico on the servlet manager.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BrowserConsultaMercadologicoSPServlet extends ServletSP{

    public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
                    
        // Start and end log lines pass the same extra argument to CSIDebug, matching the other
        // browser query servlets.
        CSIDebug.println("BrowserConsultaMercadologicoSPServlet -> doPost -> inicio", 3);
        
        resposta.setContentType("text/html");

        getServletManager().montarAppletBrowserConsultaMercadologico(pedido, resposta);           

        CSIDebug.println("BrowserConsultaMercadologicoSPServlet -> doPost -> fim", 3);
    }                                          
                                          
}
