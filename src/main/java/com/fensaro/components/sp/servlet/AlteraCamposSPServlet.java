/*
 * Serves the field-change page by setting an HTML content type and passing request and response
 * unchanged to montarPaginaAlteraCampos; it logs nothing.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AlteraCamposSPServlet extends ServletSP {
    
    public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
                    
        resposta.setContentType("text/html");

        getServletManager().montarPaginaAlteraCampos(pedido, resposta);

    }
                                         
}
