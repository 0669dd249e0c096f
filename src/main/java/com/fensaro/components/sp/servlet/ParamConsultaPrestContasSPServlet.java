/*
 * Sets the response to text/html and then delegates building the page to the servlet manager's
 * montarParamConsultaPrestContas.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ParamConsultaPrestContasSPServlet extends ServletSP {

	/**
	 * Executa servlet.
	 * @param req
	 * @param res
	 */
	public void executar(HttpServletRequest req, HttpServletResponse res) {
			res.setContentType("text/html");
				getServletManager().montarParamConsultaPrestContas(req, res);
	}
}
