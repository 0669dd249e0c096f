/*
 * Serves the browser query button page: sets the HTML content type and delegates to
 * montarBtnBrowserConsulta on the servlet manager, without logging.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BtnBrowserConsultaSPServlet extends ServletSP {

    public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {


        resposta.setContentType("text/html");
       
        getServletManager().montarBtnBrowserConsulta(pedido, resposta);           
    }                                          
          
}
