/*
 * Sets an HTML content type, then lets the base class's servlet manager fill the page through
 * montarDadosMultiploEANPorLoja.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TelaMultEANPorLoja extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("TelaRelReferencia::executar->inicio");
		// Set ahead of delegation because a committed response ignores later content-type changes.
		response.setContentType("text/html");
		getServletManager().montarDadosMultiploEANPorLoja(request, response);
	}
}
