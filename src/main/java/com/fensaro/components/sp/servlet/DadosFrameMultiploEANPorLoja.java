/*
 * Logs before and after delegating to a servlet manager builder, with the response marked as HTML
 * first.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DadosFrameMultiploEANPorLoja extends ServletSP{

	public void executar(HttpServletRequest req, HttpServletResponse res) {
		CSIDebug.println("DadosFrameMultiploEANPorLoja::doPost::inicio");
		// Set ahead of the delegate so the header survives when the manager writes and commits the
		// response.
		res.setContentType( "text/html" );
		CSIDebug.println("DadosFrameMultiploEANPorLoja::doPost::antes de montarDadosFrameSinteticoVendasProduto");
		getServletManager().montarDadosFrameMultiploEANPorLoja(req, res);
		// This trace runs only if the manager call returns normally, and an exception skips it.
		CSIDebug.println("DadosFrameMultiploEANPorLoja::doPost::depois de montarDadosFrameSinteticoVendasProduto");
	}
	
}
