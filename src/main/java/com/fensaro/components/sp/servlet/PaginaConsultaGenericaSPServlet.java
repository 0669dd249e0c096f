/*
 * Sets the response type to text/html and leaves all page building to montarPaginaConsultaGenerica
 * on the servlet manager.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PaginaConsultaGenericaSPServlet extends ServletSP {

	public void executar(HttpServletRequest request, HttpServletResponse response) {
		response.setContentType("text/html");
		
		this.getServletManager().montarPaginaConsultaGenerica(request,response);		
	}
}
