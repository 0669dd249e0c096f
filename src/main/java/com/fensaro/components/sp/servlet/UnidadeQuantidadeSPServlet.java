/*
 * Sets an HTML content type and delegates to montarAppletUnidadeQuantidade on the servlet manager
 * from the base class, logging before and after.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class UnidadeQuantidadeSPServlet extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ConstanteUnidadeQuantidadeSPServlet -> doPost -> incio");
		// Set before the manager writes, since the content type cannot change after commit.
		response.setContentType("text/html");
		getServletManager().montarAppletUnidadeQuantidade(request, response);
		CSIDebug.println("ConstanteUnidadeQuantidadeSPServlet -> doPost -> fim");

	}
}
