/*
 * Servlet for the store movement report button: executar logs its start, sets the HTML content
 * type and delegates to montarBtnRelatorioConsMovtoLoja on the servlet manager.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BtnRelatorioConsMovtoLojaSPServlet extends ServletSP {

    public void executar(HttpServletRequest request, HttpServletResponse response) {
        
        CSIDebug.println("BtnRelatorioConsMovtoLoja::doPost::inicio");
        // Set before the manager call so the header precedes any output.
        response.setContentType("text/html");
       
        getServletManager().montarBtnRelatorioConsMovtoLoja(request, response);           
       
    }                                          
}
