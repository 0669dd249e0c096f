/*
 * Handles a request by marking the response as HTML and passing the request and response to the
 * manager, which builds the component support frames, with one log line on entry.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FramesSuporteComponentesSPServlet extends ServletSP {

	public FramesSuporteComponentesSPServlet() {
	}

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("FramesSuporteComponentesSPServlet -> executar -> inicio");
		res.setContentType("text/html");

		getServletManager().montarFramesSuporteComponentes(req, res);
	}
}
