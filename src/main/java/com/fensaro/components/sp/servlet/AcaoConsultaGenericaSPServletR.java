/*
 * Routes the generic query action to the manager's R variant, montarAcaoConsultaGenericaR, instead
 * of montarAcaoConsultaGenerica, with the same logging and content-type steps as its counterpart.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AcaoConsultaGenericaSPServletR extends ServletSP {


    public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
        
        CSIDebug.println("BtnSituacoesComponentesSPServlet-> doPost -> inicio");
                    
        // The HTML type must be set before the manager writes output, since a committed response
        // keeps its headers.
        resposta.setContentType("text/html");
       
        CSIDebug.println("BtnSituacoesComponentesSPServlet -> doPost -> Antes de montar as paginas do frame");

        getServletManager().montarAcaoConsultaGenericaR(pedido, resposta);           
       
    }                                          
}
