/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager's start-of-day frame builder, logging on entry and on exit.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FramesInicioDiaSPServlet extends ServletSP {

  public FramesInicioDiaSPServlet() {
    super();
  }

  public void executar(HttpServletRequest req, HttpServletResponse res) {
    CSIDebug.println("FramesInicioDiaSPServlet::executar->Inicio");
    res.setContentType("text/html");
    // The manager is held in a local only to make the single call below.
    ServletManagerSP servletManagerSP = getServletManager();
    servletManagerSP.montarFramesInicioDiaEP(req, res);
    CSIDebug.println("FramesInicioDiaSPServlet::executar->Fim");
  }

}
