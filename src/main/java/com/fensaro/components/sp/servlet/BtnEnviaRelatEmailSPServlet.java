/*
 * Servlet for the button that sends a report by email: executar logs, sets the HTML content type
 * and delegates the page to montarBtnEnviaRelatEmail on the servlet manager.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BtnEnviaRelatEmailSPServlet extends ServletSP {

    public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
        
        CSIDebug.println("EditDadosRelatEmail-> doPost -> inicio");
                    
        // Set first, since headers are fixed once the manager starts writing.
        resposta.setContentType("text/html");
       
        CSIDebug.println("EditDadosRelatEmail -> doPost -> Antes de montar as paginas do frame");

        getServletManager().montarBtnEnviaRelatEmail(pedido, resposta);           
       
    }                                          
}
