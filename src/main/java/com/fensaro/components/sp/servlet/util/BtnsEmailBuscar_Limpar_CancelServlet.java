/*
 * Servlet whose executar sets an HTML content type, then hands the request and response to
 * montarBtnsEmailBuscarLimparCancel on the servlet manager, which produces the output.
 */
package com.fensaro.components.sp.servlet.util;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;


public class BtnsEmailBuscar_Limpar_CancelServlet extends ServletSP {

  public void executar(
    HttpServletRequest request,
    HttpServletResponse response) {
      
      
    response.setContentType("text/html");

    getServletManager().montarBtnsEmailBuscarLimparCancel(request, response);
    
  }
  
}
