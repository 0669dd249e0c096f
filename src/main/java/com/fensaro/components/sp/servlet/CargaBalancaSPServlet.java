/*
 * Serves the scale load page: executar logs its start, sets the HTML content type and delegates to
 * montarCargaBalanca on the servlet manager.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CargaBalancaSPServlet extends ServletSP {
    public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
      
        CSIDebug.println("CargaBalancaSPServlet::executar->inicio");

        resposta.setContentType("text/html");
        
        getServletManager().montarCargaBalanca(pedido, resposta);
    }
}
