package com.fensaro.components.sp.servlet.manutencaoDados;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet que executa os comando do usuário e direciona os resultados para o
 * usuário
 */
public class ServletManRelProdutoAgrupamento extends ServletSP{

	/**
	 * Método executar
	 * 
	 * @param request
	 *            Requisidao do Servlet
	 * @param response
	 *            Resposta do Servlet
	 */
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		// Sets the content type first, then lets the manager build the grouping report page and
		// write it to the response.
		CSIDebug.println("ServletManRelProdutoAgrupamento::executar->inicio");
		response.setContentType("text/html");
		this.getServletManager().montarRelAgrupamento(request, response);
	}
}
