/*
 * Sets an HTML content type and passes the request and response to the manager's
 * montarFrameRelatorioProdutosPrecosAlterados. It logs twice before the call under the label
 * ServletFrameRelatorioPrecosAlterados, which differs from the class name.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletFrameRelatorioProdutosPrecosAlterados extends ServletSP {

	@Override
	public void executar(HttpServletRequest request,
			HttpServletResponse response) {
		CSIDebug.println("ServletFrameRelatorioPrecosAlterados::doPost::inicio");

		response.setContentType("text/html");

		CSIDebug.println("ServletFrameRelatorioPrecosAlterados::montarFrameRelatorioPrecos::antes de realizar consulta no BD.");

		getServletManager().montarFrameRelatorioProdutosPrecosAlterados(
				request, response);
	}
}
