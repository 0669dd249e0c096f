/*
 * Routes this screen's data calls by tipoRequisicao to handlers inherited from
 * ManutencaoCartaoServlet and writes the returned string as the body. Requests without the
 * parameter are redirected to the variant-card Flex page. tipoTela is read before dispatch so the
 * handlers see this request's screen type.
 */
package com.fensaro.components.sp.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ManutencaoVarianteCartaoServlet extends ManutencaoCartaoServlet {

	private static final long serialVersionUID = -4081934682489575398L;


	/**
	 * @see HttpServlet#doGet(HttpServletRequest, HttpServletResponse)
	 */
	@Override
	public void doGet(
		final HttpServletRequest request,
		final HttpServletResponse response)
		throws ServletException, IOException {
		doPost(request, response);
	}

	@Override
	public void doPost(
		final HttpServletRequest request,
		final HttpServletResponse response)
		throws ServletException, IOException {
		final String tipoRequisicao = request.getParameter("tipoRequisicao");
		// tipoTela is an inherited instance field, so it is shared by every request this servlet
		// instance serves. It must be set before the handlers below run.
		tipoTela = request.getParameter("tipoTela");
		if (tipoRequisicao != null) {
			String resposta = "";
			if (tipoRequisicao.equals("rodape")) {
				resposta = super.montaInfoRodape(request);
			} else if (tipoRequisicao.equals("incluir") ) {
				resposta = incluir(request);
			} else if (tipoRequisicao.equals("alterar")) {
				resposta = alterar(request);
			} else if (tipoRequisicao.equals("excluir")) {
				resposta = excluir(request);
			} else if (tipoRequisicao.equals("buscar")) {
				resposta = buscar(request);
			} else if (tipoRequisicao.equals("buscarComboBandeira")) {
				resposta = buscarComboBandeira(request);
			} else if (tipoRequisicao.equals("buscarComboVariante")) {
				resposta = buscarComboVariante(request);
			} else if (tipoRequisicao.equals("verificaTipoCartaoJaCadastrado")) {
				resposta = verificaTipoCartaoJaCadastrado(request);
			} else {
				// Unknown types go to ManutencaoCartaoServlet's doPost. resposta stays "", so this
				// method adds nothing afterwards.
				super.doPost(request, response);
			}
			if (!resposta.equals("")) {
				final PrintWriter writer = response.getWriter();
				writer.print(resposta);
				writer.flush();
				writer.close();
			}
		} else {
			// The session id is appended as a query parameter so the page can send it back on its
			// data calls.
			final String tela = "/p2k/bin/flex/telaManutencaoVarianteCartao.html";
			final String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
			response.sendRedirect(new StringBuffer().append(tela).append("?").append(ServletParametroSP.NA_IDSESSAO).append("=")
					.append(sessao).toString());
		}
	}

}
