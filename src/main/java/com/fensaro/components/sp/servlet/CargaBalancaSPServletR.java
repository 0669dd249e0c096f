/*
 * Same scale load flow as CargaBalancaSPServlet but routed to the manager's R variant,
 * montarCargaBalancaR, after logging and setting the HTML content type.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CargaBalancaSPServletR extends ServletSP {
    public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
      
        CSIDebug.println("CargaBalancaSPServletR::executar->inicio");

        resposta.setContentType("text/html");
        
        getServletManager().montarCargaBalancaR(pedido, resposta);

    }
}
