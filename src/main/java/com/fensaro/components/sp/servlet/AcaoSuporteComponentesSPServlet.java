/*
 * Servlet for the component support action: executar logs its start, sets the response type to
 * HTML and leaves the output to montarAcaoSuporteComponentes on the servlet manager.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AcaoSuporteComponentesSPServlet extends ServletSP {

    public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {

        CSIDebug.println("AcaoSuporteComponentesSPServlet -> executar -> inicio");

        resposta.setContentType("text/html");
              
        getServletManager().montarAcaoSuporteComponentes(pedido, resposta);           
       
    }                                          
}
