/*
 * Serves the event-type maintenance screen as a text protocol keyed by the tipoRequisicao
 * parameter. doPost routes each request type to one handler and writes that handler's string as
 * the response body. If the parameter is missing, it redirects to the Flex page instead. Writes
 * (include, update, delete) go through FabricaDALEP and lookups go through FabricaDALGeral.
 * Handlers report outcomes as fixed status tokens or as records joined by TOKEN_SEPARADOR, and
 * they turn DAL exceptions into those tokens instead of rethrowing them.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.planosPagamentos.TipoEvento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.gui.lookAndFeel.CSIUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ManutencaoTiposEventoServlet extends HttpServlet {

	private static final long serialVersionUID = -7543858296409185926L;

	/**
	 * Static, so every instance and every request share it; each footer request overwrites it with
	 * the configuration for its own session.
	 */
	protected static ConfSpServers conf = null;

	/* Constantes utilizadas pela lógica de programação do servlet*/
	private final static String	INCLUIU_SUCESSO = "INCLUIU_SUCESSO";
	private final static String INCLUIU_ERRO = "INCLUIU_ERRO";
	private final static String INCLUIU_ERRO_REG_EXISTENTE = "INCLUIU_ERRO_REG_EXISTENTE";

	private final static String	ALTEROU_SUCESSO = "ALTEROU_SUCESSO";
	private final static String ALTEROU_ERRO = "ALTEROU_ERRO";
	private final static String ALTEROU_ERRO_NAO_PERMITIDA = "ALTEROU_ERRO_NAO_PERMITIDA";

	private final static String	EXCLUIU_SUCESSO = "EXCLUIU_SUCESSO";
	private final static String EXCLUIU_ERRO = "EXCLUIU_ERRO";
	private final static String EXCLUIU_ERRO_REG_USADO = "EXCLUIU_ERRO_REG_USADO";

	private final static String TP_PESQUISA_DESCRICAO = "D";

	/**
	 * This is a literal separator that is only appended to output, never used as a regex.
	 * pesquisarComportamento writes the same "[#]" text inline.
	 */
	protected final String TOKEN_SEPARADOR = "[#]";

	@Override
	public void doGet(
		final HttpServletRequest request,
		final HttpServletResponse response)
		throws ServletException, IOException {
		doPost(request, response);
	}

	@Override
	public void doPost(final HttpServletRequest request, final HttpServletResponse response) throws ServletException, IOException {
		// A null value means this is a page load rather than a data call, and it takes the
		// redirect branch below.
		final String tipoRequisicao = request.getParameter("tipoRequisicao");
		if (tipoRequisicao != null) {
			String resposta = "";
			if (tipoRequisicao.equals("buscaComportamentos")) {
				resposta = pesquisarComportamento(request);
			} else if (tipoRequisicao.equals("incluir") ) {
				resposta = incluir(request);
			} else if (tipoRequisicao.equals("alterar") ) {
				resposta = alterar(request);
			} else if (tipoRequisicao.equals("excluir") ) {
				resposta = excluir(request);
			} else if (tipoRequisicao.equals("buscaTipoEvento")) {
				resposta = pesquisarTipoEvento(request);
			} else if (tipoRequisicao.equals("verificaTipoEvento")) {
				resposta = verificarTipoEvento(request);
			} else if (tipoRequisicao.equals("rodape")) {
				resposta = montaInfoRodape(request);
			} else {
				// HttpServlet's default doPost sends an error status for unknown request types.
				// resposta stays "", so nothing else is written.
				super.doPost(request, response);
			}
			// An empty string means "no body". This covers the fallthrough case above and a failed
			// footer lookup.
			if (!resposta.equals("")) {
				final PrintWriter writer = response.getWriter();
				writer.print(resposta);
				writer.flush();
				writer.close();
			}
		} else {
			// The session id is passed along so the page can send it back as NA_IDSESSAO on later
			// data calls.
			final String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
			response.sendRedirect(new StringBuffer("/p2k/bin/flex/telaManutencaoTipoEvento.html?").append(ServletParametroSP.NA_IDSESSAO).append("=")
					.append(sessao).toString());
		}
	}

	/**
	 * Returns a fixed list that ignores the request, in the form "code,label[#]code,label...". It
	 * is protected, so subclasses can override it.
	 */
	protected String pesquisarComportamento(final HttpServletRequest request){
		final StringBuffer resposta = new StringBuffer();
		resposta.append("0,Rotativo");
		resposta.append("[#]1,Especial");
		resposta.append("[#]2,Novo Rotativo");

		return resposta.toString();
	}

	private String incluir(final HttpServletRequest request) {
		final String codTipoEvento = request.getParameter("codTipoEvento").trim();
		final String descTipoEvento = request.getParameter("descTipoEvento").trim();
		final String comportamento = request.getParameter("comportamento").trim();
		// Integer.valueOf throws NumberFormatException for a non-numeric code or behaviour. Only
		// the two DAL exceptions below are caught.
		final TipoEvento tipoEvento = new TipoEvento(Integer.valueOf(codTipoEvento).intValue(), descTipoEvento, Integer.valueOf(comportamento).intValue());
		try {
			FabricaDALEP.getCadastroTipoEvento().inclui(tipoEvento);
			return INCLUIU_SUCESSO;
		} catch (final ExcecaoObjetoJaExistente e) {
			e.printStackTrace();
			return INCLUIU_ERRO_REG_EXISTENTE;
		} catch (final ExcecaoErroCAD e){
			e.printStackTrace();
			return INCLUIU_ERRO;
		}
	}

	private String alterar(final HttpServletRequest request) {
		final String codTipoEvento = request.getParameter("codTipoEvento").trim();
		final String descTipoEvento = request.getParameter("descTipoEvento").trim();
		final String comportamento = request.getParameter("comportamento").trim();
		final TipoEvento tipoEvento = new TipoEvento(Integer.valueOf(codTipoEvento).intValue(), descTipoEvento, Integer.valueOf(comportamento).intValue());
		// ExcecaoErroCAD maps to the "not permitted" token, and a missing record maps to plain
		// ALTEROU_ERRO.
		try {
			FabricaDALEP.getCadastroTipoEvento().atualiza(tipoEvento);
			return ALTEROU_SUCESSO;
		} catch (final ExcecaoErroCAD e){
			e.printStackTrace();
			return ALTEROU_ERRO_NAO_PERMITIDA;
		} catch (final ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			return ALTEROU_ERRO;
		}
	}

	private String excluir(final HttpServletRequest request) {
		final String codTipoEvento = request.getParameter("codTipoEvento").trim();
		try {
			// The key is the trimmed code string, not a parsed integer. Both a CAD error and a
			// referential-integrity failure report EXCLUIU_ERRO_REG_USADO.
			FabricaDALEP.getCadastroTipoEvento().exclui(new ChaveString(codTipoEvento));
			return EXCLUIU_SUCESSO;
		} catch (final ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			return EXCLUIU_ERRO;
		} catch (final ExcecaoErroCAD e){
			e.printStackTrace();
			return EXCLUIU_ERRO_REG_USADO;
		} catch (final ExcecaoIntegridadeReferencial e) {
			e.printStackTrace();
			return EXCLUIU_ERRO_REG_USADO;
		}
	}

	private String pesquisarTipoEvento(final HttpServletRequest request) {
		List retorno = null;
		final String tipoPesquisa = request.getParameter("tipoPesquisa");
		String parametroPesquisa = request.getParameter("parametroPesquisa");
		// A null, blank or "D" tipoPesquisa searches by description, and any other value looks up
		// by code. For example, "C" with parametro "5" calls busca on ChaveString("5").
		final boolean pesquisaPorDescricao = tipoPesquisa == null || tipoPesquisa.trim().equals("") || tipoPesquisa.trim().equals(TP_PESQUISA_DESCRICAO);

		// A blank parameter is normalized to "", but a non-blank one is passed on untrimmed.
		if (parametroPesquisa == null || parametroPesquisa.trim().equals("")) {
			parametroPesquisa = "";
		}
		try {
			if (pesquisaPorDescricao) {
				retorno = (List)FabricaDALGeral.getCadastroTipoEvento().buscaPorDescricao(parametroPesquisa);
			} else {
				final Collection retornoColecao = new Vector();
				// The single lookup result is wrapped in a Vector, so both branches hand the
				// formatting loop a List.
				retornoColecao.add(FabricaDALGeral.getCadastroTipoEvento().busca(new ChaveString(parametroPesquisa)));
				retorno = (List)retornoColecao;
			}
		} catch (final ExcecaoObjetoInexistente e) {
			// On either exception retorno stays null, and the method answers
			// OBJETOS_NAO_ENCONTRADOS.
			e.printStackTrace();
		} catch (final ExcecaoErroCAD e) {
			e.printStackTrace();
		}
		final StringBuffer resposta = new StringBuffer();
		if (!CSIUtils.isNulloOuVazio(retorno)) {
			for (int i=0; i < retorno.size(); i++) {
				final TipoEvento obj = (TipoEvento)retorno.get(i);
				// Each record becomes "code,description,behaviour". For example, records (1,A,0)
				// and (2,B,1) yield "1,A,0[#]2,B,1", because only entries after the first are
				// prefixed with the separator.
				final String dado = new StringBuffer().append(obj.getCodigo()).append(",").append(obj.getDescricao()).append(",").append(obj.getComportamento()).toString();
				if (i == 0) {
					resposta.append(dado);
				} else {
					resposta.append(new StringBuffer().append(TOKEN_SEPARADOR).append(dado).toString());
				}
			}
			return resposta.toString();
		} else {
			return "OBJETOS_NAO_ENCONTRADOS";
		}
	}

	private String verificarTipoEvento(final HttpServletRequest request) {
		TipoEvento retorno = null;
		final String codTipoEvento = request.getParameter("codTipoEvento");
		try {
			// This uses the raw parameter without trimming, unlike incluir. Any lookup exception
			// leaves retorno null.
			retorno = FabricaDALGeral.getCadastroTipoEvento().busca(new ChaveString(codTipoEvento));
		} catch (final ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		} catch (final ExcecaoErroCAD e) {
			e.printStackTrace();
		}
		if (!CSIUtils.isNulloOuVazio(retorno)) {
			return("TIPO_EVENTO_EXISTENTE");
		} else {
			return("OBJETOS_NAO_ENCONTRADOS");
		}
	}

	protected  String montaInfoRodape(final HttpServletRequest request) {
		try {
			final SessaoComponente sessaoComp = getSessaoComponente(request);
			// The configuration is fetched with the session resolved from NA_IDSESSAO, and the
			// result is kept in the shared static field.
			conf = ServletManagerSP.getParametros().getClienteConfComponente().buscaConfSP(sessaoComp);
			return new StringBuffer().append(conf.getNomeEmpresa()).append(" - ").append(sessaoComp.getUsuario().getNome()).toString();
		}catch(final Exception e){
			// Any failure, including a null session from getSessaoComponente, yields "". doPost
			// then writes no body.
			return "";
		}
	}

	protected SessaoComponente getSessaoComponente(final HttpServletRequest request) {
		final String sessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		SessaoComponente sessaoComp = null;
		try {
			// Each of the three lookup exceptions is logged and swallowed, so callers get null
			// instead of an exception.
			sessaoComp = ServletManagerSP.getParametros().getClienteControleAcesso().buscaSessao(new ChaveString(sessao));
		} catch (final ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		} catch (final ExcecaoErroCAD e) {
			e.printStackTrace();
		} catch (final ExcecaoComunicacaoComServidor e) {
			e.printStackTrace();
		}
		return sessaoComp;
	}

}
