/*
 * Servlet whose executar logs a line through CSIDebug, sets an HTML content type and passes the
 * request and response to montarBtnsOkCancel on the servlet manager.
 */
package com.fensaro.components.sp.servlet.util;

import com.fensaro.components.sp.servlet.ServletSP;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;


public class BtnsOkCancelServlet extends ServletSP {

	public void executar(HttpServletRequest request,
		HttpServletResponse response) {
	

		com.fensaro.util.CSIDebug.println("BtnsEmail_Ok_CancelServlet::doPost::inicio");
		response.setContentType("text/html");

		getServletManager().montarBtnsOkCancel(request, response);

	}
}
