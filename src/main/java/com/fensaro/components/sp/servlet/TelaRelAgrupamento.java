/*
 * Marks the response as HTML, then hands request and response to montarTelaRelAgrupamento on the
 * servlet manager from the base class.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TelaRelAgrupamento extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("TelaRelAgrupamento::executar->inicio");
		// Set first, because the content type cannot change after the manager commits output.
		response.setContentType("text/html");
		getServletManager().montarTelaRelAgrupamento(request, response);
	}
}
