/*
 * Sets an HTML content type and hands request and response to montarAppletTipoProduto on the base
 * class's servlet manager, bracketed by debug lines.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TipoProdutoSPServlet extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("TipoProdutoSPServlet -> doPost -> inicio");
		// Set before delegating, since a committed response ignores later content-type changes.
		response.setContentType("text/html");
		getServletManager().montarAppletTipoProduto(request, response);
		CSIDebug.println("TipoProdutoSPServlet -> doPost -> fim");

	}
}
