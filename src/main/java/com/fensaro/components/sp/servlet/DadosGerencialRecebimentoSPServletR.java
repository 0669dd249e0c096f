/*
 * Sets an HTML content type and hands the request and response to the manager's R-suffixed
 * builder, logging traces first.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosGerencialRecebimentoSPServletR extends ServletSP {

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosConsultaSP -> doPost -> inicio");
		// The header must precede the manager call, or it is ignored after commit.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosConsultaSP -> doPost -> antes de montarDadosConsulta");
		getServletManager().montarDadosGerencialRecebimentoR(req, res);
	}
}
