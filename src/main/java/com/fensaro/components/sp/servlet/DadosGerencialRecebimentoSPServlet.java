/*
 * Logs traces, sets the HTML content type and delegates to a servlet manager builder for the
 * output.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosGerencialRecebimentoSPServlet extends ServletSP {

	
	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosConsultaSP -> doPost -> inicio");
		// Set before the handoff, because the header cannot change once the response is committed.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosConsultaSP -> doPost -> antes de montarDadosConsulta");
		getServletManager().montarDadosGerencialRecebimento(req, res);
	}
}
