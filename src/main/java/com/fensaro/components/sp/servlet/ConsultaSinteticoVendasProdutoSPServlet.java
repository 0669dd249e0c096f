/*
 * Forwards the request and response unchanged to consultaSinteticoVendasProduto on the servlet
 * manager, which produces the whole response.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaSinteticoVendasProdutoSPServlet extends ServletSP {

	public void executar(HttpServletRequest request, HttpServletResponse response) {

		//Invocar o m?todo na servletManager
		this.getServletManager().consultaSinteticoVendasProduto(request, response);

		return;
	}

}
