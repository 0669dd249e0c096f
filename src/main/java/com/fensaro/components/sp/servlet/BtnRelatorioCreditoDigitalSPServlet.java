/*
 * Servlet for the digital credit report button: executar logs, sets the HTML content type and
 * delegates page building to montarBtnRelatorioCreditoDigital on the servlet manager.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BtnRelatorioCreditoDigitalSPServlet extends ServletSP {

    public void executar(HttpServletRequest request, HttpServletResponse response) {
        
        CSIDebug.println("montarBtnRelatorioCreditoDigital::doPost::inicio");
                    
        // Must be set before delegating, because headers cannot change after the manager commits
        // the response.
        response.setContentType("text/html");
       
        CSIDebug.println("montarBtnRelatorioCreditoDigital::doPost::Antes de montar as paginas do frame");

        getServletManager().montarBtnRelatorioCreditoDigital(request, response);           
       
    }                                          
}
