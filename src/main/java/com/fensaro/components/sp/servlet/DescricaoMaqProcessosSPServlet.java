/*
 * Serves the DescricaoMaqProcessos page: executar marks the response as HTML, then delegates to
 * the servlet manager's montarDescricaoMaqProcessos, which builds the frame pages on the same
 * response.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DescricaoMaqProcessosSPServlet extends ServletSP {
     
  public DescricaoMaqProcessosSPServlet() {
    super();
  }
   
  public void executar(HttpServletRequest req, HttpServletResponse resp) {
    CSIDebug.println("DescricaoMaqProcessosSPServlet-> doPost -> inicio");   
    // Modo HTML - Requisitado pelo browser.
    resp.setContentType("text/html");

    CSIDebug.println("DescricaoMaqProcessosSPServlet -> doPost -> Antes de montar as paginas do frame");

    // The HTML content type must already be set when the manager begins writing the frame pages.
    getServletManager().montarDescricaoMaqProcessos(req, resp);
  }
}
