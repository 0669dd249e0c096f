/*
 * Handles the multiple-EAN-per-store maintenance request by declaring the response as HTML and
 * handing both request and response to the servlet manager, which produces the page.
 */
package com.fensaro.components.sp.servlet.manutencaoDados;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManMultEANPorLoja extends ServletSP {

	public void executar(HttpServletRequest request, HttpServletResponse response) {
		CSIDebug.println("ServletManMultEANPorLoja::doPost::inicio");
		response.setContentType("text/html");
		this.getServletManager().montarMultEANLoja(request, response);
		CSIDebug.println("ServletManMultEANPorLoja::doPost::fim");
	}
}
