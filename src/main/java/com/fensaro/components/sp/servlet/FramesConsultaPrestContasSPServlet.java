/*
 * Handles a request by setting the HTML content type and handing the request and response to the
 * manager's prestação de contas frame builder.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FramesConsultaPrestContasSPServlet extends ServletSP {

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		res.setContentType("text/html");
		getServletManager().montarFramesConsultaPrestContas(req, res);
	}
}
