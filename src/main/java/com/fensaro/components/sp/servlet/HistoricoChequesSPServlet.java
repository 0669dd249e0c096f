/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager, which builds the cheque history applet page, after one debug log line.
 */
package com.fensaro.components.sp.servlet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HistoricoChequesSPServlet extends ServletSP {

	public HistoricoChequesSPServlet() {
		super();
	}

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		com.fensaro.util.CSIDebug.println("HistoricoChequesSPServlet -> doPost -> incio");

		res.setContentType("text/html");
		getServletManager().montarAppletHistoricoCheques(req, res);
	}
}
