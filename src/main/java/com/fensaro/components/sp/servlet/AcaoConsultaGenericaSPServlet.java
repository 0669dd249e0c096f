/*
 * Servlet for the generic query action: executar logs a start line, sets the HTML content type and
 * then delegates all page building to the servlet manager.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AcaoConsultaGenericaSPServlet extends ServletSP {


    public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
        
        CSIDebug.println("BtnSituacoesComponentesSPServlet-> doPost -> inicio");
                    
        // Set before delegating, because a content type set after the manager commits the response
        // would be ignored.
        resposta.setContentType("text/html");
       
        CSIDebug.println("BtnSituacoesComponentesSPServlet -> doPost -> Antes de montar as paginas do frame");

        getServletManager().montarAcaoConsultaGenerica(pedido, resposta);           
       
    }                                          
}
