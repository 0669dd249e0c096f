/*
 * Sets an HTML content type and passes the request and response to the manager's
 * montarAppletPlanoParcelaVariavel. It writes debug lines on entry and after the manager returns,
 * and the two lines bracket the manager's work.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PlanoParcelaVariavelSPServlet extends ServletSP {

	@Override
	public void executar(HttpServletRequest request,
			HttpServletResponse response) {

		CSIDebug
				.println("PlanoParcelaVariavelSPServlet -> doPost -> inicio");

		response.setContentType("text/html");

		getServletManager().montarAppletPlanoParcelaVariavel(request, response);

		CSIDebug.println("PlanoParcelaVariavelSPServlet -> doPost -> fim");
	}
}
