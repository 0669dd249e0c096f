/*
 * Servlet whose executar sets an HTML content type, then leaves all output to the servlet
 * manager's montarBtnsBuscarLimparCancel and writes nothing itself.
 */
package com.fensaro.components.sp.servlet.util;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;


public class BtnsBuscar_Limpar_CancelServlet extends ServletSP {

  public void executar(
    HttpServletRequest request,
    HttpServletResponse response) {
      
    
   response.setContentType("text/html");

    getServletManager().montarBtnsBuscarLimparCancel(request, response);
    
  }

  
}
