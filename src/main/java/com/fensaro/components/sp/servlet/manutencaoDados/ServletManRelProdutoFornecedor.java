package com.fensaro.components.sp.servlet.manutencaoDados;

import com.fensaro.components.sp.servlet.ServletSP;
import com.fensaro.util.CSIDebug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet que executa os comando do usuário e direciona os resultados para o
 * usuário
 */
public class ServletManRelProdutoFornecedor extends ServletSP{

	/**
	 * Método executar
	 * 
	 * @param request
	 *            Requisição do Servlet
	 * @param response
	 *            Resposta do Servlet
	 */
	public void executar(HttpServletRequest request, HttpServletResponse response) {
		// Sets the content type before delegating, so the supplier report page the manager writes
		// goes out as HTML.
		CSIDebug.println("ServletManRelProdutoFornecedor::executar->inicio");
		response.setContentType("text/html");
		this.getServletManager().montarRelFornecedor(request, response);
	}
}
