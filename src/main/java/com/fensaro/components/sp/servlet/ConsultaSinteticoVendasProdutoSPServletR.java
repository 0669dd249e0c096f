/*
 * Forwards the request and response unchanged to consultaSinteticoVendasProdutoR on the servlet
 * manager, which produces the whole response itself.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaSinteticoVendasProdutoSPServletR extends ServletSP {


 public void executar(HttpServletRequest request, HttpServletResponse response) {

  	//Invocar o método na servletManager
  	this.getServletManager().consultaSinteticoVendasProdutoR(request, response);

  	return;
  }

}
