/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager, which builds the component group applet page, logging on entry and on exit.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GrupoComponenteSPServlet extends ServletSP {

  public void executar(HttpServletRequest req, HttpServletResponse res) {
    CSIDebug.println("GrupoComponenteSPServlet -> doPost -> inicio");
    res.setContentType("text/html");
    getServletManager().montarAppletGrupoComponente(req, res);
    CSIDebug.println("GrupoComponenteSPServlet -> doPost -> fim");
  }

}
