/*
 * Extends the card maintenance servlet for the card-flag screen. GET is handled as POST. A
 * tipoRequisicao value selects an inherited handler whose text answer becomes the whole response
 * body. Without tipoRequisicao, the client is redirected to the static page with its session id.
 */
package com.fensaro.components.sp.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@SuppressWarnings({"unchecked","rawtypes"})
public class ManutencaoBandeiraCartaoServlet extends ManutencaoCartaoServlet {
		
	private static final long serialVersionUID = -7194046225971011844L;

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}
	
	@Override
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String tipoRequisicao = request.getParameter("tipoRequisicao");
		// Overwrites the inherited tipoTela field on every request before dispatch; it is null
		// when the parameter is absent.
		tipoTela = request.getParameter("tipoTela");
		if (tipoRequisicao != null) {
			String resposta = "";
			if (tipoRequisicao.equals("rodape")) {
				resposta = super.montaInfoRodape(request);
			} else if (tipoRequisicao.equals("incluir")) {
				resposta = incluir(request);
			} else if (tipoRequisicao.equals("alterar")) {
				resposta = alterar(request);
			} else if (tipoRequisicao.equals("excluir")) {
				resposta = excluir(request);
			} else if (tipoRequisicao.equals("buscar")) {
				resposta = buscar(request);
			} else if(tipoRequisicao.equals("buscarComboBandeira")) {
				resposta = buscarComboBandeira(request);
			} else if(tipoRequisicao.equals("buscarComboVariante")) {
				resposta = buscarComboVariante(request);
			} else if(tipoRequisicao.equals("verificaTipoCartaoJaCadastrado")) {
				resposta = verificaTipoCartaoJaCadastrado(request);
			}  else {
				// Unknown request types go to the superclass doPost, and resposta stays empty, so
				// nothing more is written here.
				super.doPost(request, response);
			}

			if (!resposta.equals("")) {
				PrintWriter writer = response.getWriter();
				writer.print(resposta);
				writer.flush();
				writer.close();
			}
		} else {
			// The session id is appended unchanged and becomes the text null when the parameter is
			// missing.
			String tela = "/p2k/bin/flex/telaManutencaoBandeiraCartao.html";
			String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
			response.sendRedirect(tela + "?" + ServletParametroSP.NA_IDSESSAO + "=" + sessao);
		}
	}

}
