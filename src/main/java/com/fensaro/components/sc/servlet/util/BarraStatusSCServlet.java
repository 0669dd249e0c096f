/*
 * Serves the status bar as HTML by handing its construction to the servlet manager inherited from
 * ServletSC.
 */
package com.fensaro.components.sc.servlet.util;

import com.fensaro.components.sc.servlet.ServletSC;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class BarraStatusSCServlet extends ServletSC{
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		response.setContentType("text/html");
		getServletManager().montarBarraStatus(request, response);
	}
}
