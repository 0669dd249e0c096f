/*
 * Servlet for the prepaid card report button: executar logs, sets the HTML content type and
 * delegates page building to montarBtnRelatorioCartaoPrePago on the servlet manager.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BtnRelatorioCartaoPrePagoSPServlet extends ServletSP {

    public void executar(HttpServletRequest request, HttpServletResponse response) {
        
        CSIDebug.println("montarBtnRelatorioCartaoPrePago::doPost::inicio");
                    
        // Set ahead of the delegation, since a response committed by the manager keeps the headers
        // it already had.
        response.setContentType("text/html");
       
        CSIDebug.println("montarBtnRelatorioCartaoPrePago::doPost::Antes de montar as paginas do frame");

        getServletManager().montarBtnRelatorioCartaoPrePago(request, response);           
       
    }                                          
}
