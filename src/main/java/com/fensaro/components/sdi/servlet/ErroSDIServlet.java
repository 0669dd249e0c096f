package com.fensaro.components.sdi.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Esta Servlet tem a finalidade de mostrar a pagina de erro.
 *
 * @see         ServletSDI
 */
public class ErroSDIServlet extends ServletSDI {
  /**
   * Monta a pagina de erro com o <code>HttpServletRequest</code> e
   * <code>HttpServletResponse</code> passados por parametro.<br>
   */
  public void executar(HttpServletRequest request, HttpServletResponse response) {

    // Runs only when the servlet manager was built without error; otherwise ServletSDI writes its
    // own fatal page and this method is never reached.
    CSIDebug.println("ExportacaoDadosSPServlet -> doPost -> inicio");

    // The content type is set before the manager writes, since it has no effect once the response
    // is committed.
    response.setContentType("text/html");
    getServletManager().montarPaginaErro(request,response);

    CSIDebug.println("ExportacaoDadosSPServlet -> doPost -> fim");
  }

}
