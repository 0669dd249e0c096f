/*
 * Logs one generic debug line, then passes the request and response straight to the manager's
 * consultaGerencialCreditoListaCasamento. Unlike the other servlets here, it sets no content type
 * itself.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletConsultaRelatorioCuponsResgateCreditoListaCasamento extends
		ServletSP {

	@Override
	public void executar(HttpServletRequest request,
			HttpServletResponse response) {
		CSIDebug.println("Entrou no método doPost do servlet");
		getServletManager().consultaGerencialCreditoListaCasamento(request,
				response);
	}
}
