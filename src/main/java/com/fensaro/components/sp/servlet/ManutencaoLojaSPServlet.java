/*
 * Sets an HTML content type and hands the request and response to the servlet manager's
 * montarAppletCadastroLoja, logging markers before and after the call.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ManutencaoLojaSPServlet extends ServletSP {

    public ManutencaoLojaSPServlet() {
        super();
    }   

    public void executar(HttpServletRequest request, HttpServletResponse response){
        CSIDebug.println("ManutencaoLojaSPServlet -> doPost -> inicio");
        
        response.setContentType("text/html");
        getServletManager().montarAppletCadastroLoja(request,response);
        
        CSIDebug.println("ManutencaoLojaSPServlet -> doPost -> fim");
    }

}
