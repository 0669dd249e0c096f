/*
 * Marks the response as HTML and delegates page building to montarTelaRelReferencia on the base
 * class's servlet manager.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TelaRelReferencia extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("TelaRelReferencia::executar->inicio");
		// Set first, since the manager may commit output and freeze the content type.
		response.setContentType("text/html");
		getServletManager().montarTelaRelReferencia(request, response);
	}
}
