/*
 * Serves the product-reference report: it logs entry, declares the response as HTML and passes
 * request and response to the servlet manager, which writes the report page.
 */
package com.fensaro.components.sp.servlet.manutencaoDados;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManRelProdutoReferencia extends ServletSP{

	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManRelProdutoReferencia::executar->inicio");
		response.setContentType("text/html");
		this.getServletManager().montarRelReferencia(request, response);
	}
}
