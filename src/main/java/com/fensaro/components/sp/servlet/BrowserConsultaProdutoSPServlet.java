/*
 * Serves the BrowserConsultaProduto applet page by setting the HTML content type and delegating to
 * montarAppletBrowserConsultaProduto on the servlet manager.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BrowserConsultaProdutoSPServlet extends ServletSP{

    public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
                    
        // Uses the same extra CSIDebug argument as the closing line, as the other browser query
        // servlets do.
        CSIDebug.println("BrowserConsultaProdutoSPServlet -> doPost -> inicio", 3);
        
        resposta.setContentType("text/html");

        getServletManager().montarAppletBrowserConsultaProduto(pedido, resposta);           

        CSIDebug.println("BrowserConsultaProdutoSPServlet -> doPost -> fim", 3);
    }                                          
                                          
}
