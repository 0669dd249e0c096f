/*
 * Handles the mercadológico applet request by delegating to the servlet manager's
 * montarAppletMercadologico. It times that call and prints the elapsed time.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Classe de interação com o Applet mercadológico.
 */
public class MercadologicoSPServlet extends ServletSP {

	@Override
	public void executar(
		final HttpServletRequest request,
		final HttpServletResponse response) {

		CSIDebug.println("MercadologicoSPServlet -> doPost -> início");
		final long tempo = System.currentTimeMillis();
		response.setContentType("text/html");
		getServletManager().montarAppletMercadologico(request, response);
		// Elapsed milliseconds go to System.out on every call, independent of CSIDebug. For
		// example, a start of 1000 and an end of 1250 print 250.
		System.out.println(new StringBuffer("*-> MercadologicoSPServlet -> executar -> montarAppletMercadologico TEMPO TOTAL = ").append(System.currentTimeMillis() - tempo).toString());
		CSIDebug.println("MercadologicoSPServlet -> doPost -> fim");
	}
}
