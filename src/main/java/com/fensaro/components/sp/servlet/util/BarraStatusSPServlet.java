/*
 * Servlet whose executar sets an HTML content type and passes the request and response to
 * montarBarraStatus on the servlet manager.
 */
package com.fensaro.components.sp.servlet.util;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;


public class BarraStatusSPServlet extends ServletSP {

  public void executar(
    HttpServletRequest request,
    HttpServletResponse response) {
      
    
   response.setContentType("text/html");

    getServletManager().montarBarraStatus(request, response);
    
  }
 
}
