/*
 * Servlet for the report-sending button: executar logs a start line, sets the HTML content type
 * and leaves page building to montarBtnEnviaRelatorio on the servlet manager.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BtnEnviaRelatorioSPServlet extends ServletSP {

    public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {

        CSIDebug.println("BtnEnviaRelatorio-> doPost -> inicio");
                    
        // Comes before the manager call so the header is set before any body output.
        resposta.setContentType("text/html");
       
        CSIDebug.println("BtnEnviaRelatorio -> doPost -> Antes de montar as paginas do frame");

        getServletManager().montarBtnEnviaRelatorio(pedido, resposta);           
       
    }                                          
}
