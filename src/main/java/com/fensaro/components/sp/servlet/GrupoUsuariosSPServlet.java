/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager, which builds the user group applet page.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GrupoUsuariosSPServlet extends ServletSP {

  public void executar(HttpServletRequest req, HttpServletResponse res) {
    com.fensaro.util.CSIDebug.println("GrupoUsuariosSPServlet -> doPost -> inicio ");
    res.setContentType("text/html");
    getServletManager().montarAppletGrupoUsuarios(req, res);
  }

}
