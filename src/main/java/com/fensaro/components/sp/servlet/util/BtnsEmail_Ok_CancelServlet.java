/*
 * Servlet whose executar logs a start line through CSIDebug, sets an HTML content type, and then
 * delegates the request and response to the servlet manager's montarBtnsEmaisOkCAncel.
 */
package com.fensaro.components.sp.servlet.util;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;


public class BtnsEmail_Ok_CancelServlet extends ServletSP {

  public void executar(
    HttpServletRequest request,
    HttpServletResponse response) {
      
 
     com.fensaro.util.CSIDebug.println("BtnsEmail_Ok_CancelServlet::doPost::inicio");
    response.setContentType("text/html");

    getServletManager().montarBtnsEmaisOkCAncel(request, response);
    
  }
  
}
