/*
 * Sets an HTML content type and passes the request and response to the manager's
 * montarAppletProduto. It then prints the elapsed milliseconds to standard output.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ProdutoSPServlet extends ServletSP {

	@Override
	public void executar(HttpServletRequest request,
			HttpServletResponse response) {

		// Taken first, so the printed total covers both the content type step and the manager
		// call.
		long tempo = System.currentTimeMillis();

		response.setContentType("text/html");

		getServletManager().montarAppletProduto(request, response);

		System.out.println("* -> ProdutoSPServlet -> executar -> TEMPO TOTAL = "
				+ (System.currentTimeMillis() - tempo));
	}
}
