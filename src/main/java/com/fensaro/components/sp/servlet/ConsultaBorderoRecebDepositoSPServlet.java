/*
 * Logs a debug line and then passes the request and response to the servlet manager's
 * deposit-receipt bordero query.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsultaBorderoRecebDepositoSPServlet extends ServletSP {

	public void executar(HttpServletRequest pedido, HttpServletResponse resposta) {
		CSIDebug.println("Entrou no método doPost do servlet");
		getServletManager().consultaBorderoRecebDeposito(pedido, resposta);
	}
}
