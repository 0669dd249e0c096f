/*
 * Marks the response as HTML and delegates page building to montarTelaRelFornecedor on the base
 * class's servlet manager.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TelaRelFornecedor extends ServletSP {
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("TelaRelFornecedor::executar->inicio");
		// Set before delegating; a committed response ignores later content-type changes.
		response.setContentType("text/html");
		getServletManager().montarTelaRelFornecedor(request, response);
	}
}
