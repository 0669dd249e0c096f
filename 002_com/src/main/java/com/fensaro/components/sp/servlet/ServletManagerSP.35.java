/*
 * Builds the HTML page that loads the applet for two payment-plan screens, one for
 * variable-instalment plans and one for cash plans, and writes it to the servlet response. Both
 * handlers take the same path: read the session id, browser type and local IP from the request,
 * resolve the session through the shared static parametros, fetch translated messages for a fixed
 * key list, then gather constant types, access flags, merchandise-level digit counts and the store
 * list, and pass it all to MontadorTemplate. A failure on that path makes tratarErro build an
 * error page instead, and whichever text results is then handed to saidaResposta.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.io.IOException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP {

	/**
	 * Static, so every instance and every request share one value. It starts as null, and both
	 * handlers dereference it directly for the session lookup, so it must be assigned before any
	 * request reaches them.
	 */
	static ParametrosClient parametros = null;

	/**
	 * Montar o Applet da Tela de Plano de Parcelas Variaveis
	 *
	 * @param request
	 *            O request
	 * @param response
	 *            O response
	 */

	public void montarAppletPlanoParcelaVariavel(HttpServletRequest request, HttpServletResponse response) {
		// Errors from the page-building block do not leave this method. Each listed checked
		// exception becomes a three-slot message array, and anything else is kept as a Throwable.
		// Only one catch runs, so at most one of the two is set and then drives tratarErro.
		CSIDebug.println("ServletManagerSP -> montarAppletPlanoParcelaVariavel -> inicio");

		// These request parameters are not checked here; if one is absent, its null goes straight
		// on to the template or to tratarErro.
		String ip = request.getParameter("ipLocal");
		String tipoBrowser = request.getParameter("NA_BROWSER");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("ServletManagerSP -> montarAppletPlanoParcelaVariavel -> idSessao = " + idSessao);

		// Reassigned only as the last step of the try block, so after any failure the page comes
		// entirely from the error branch below.
		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {

			CSIDebug.println(
					"ServletManagerSP -> montarAppletPlanoParcelaVariavel -> montarTemplateAppletPlanoParcelaVariavel");
			// recupera mensagens
			String[] codigosTelaPlanoVariaveis = { "PLANV_TIT_JAN_PARC_VAR", "PLANV_LBDESC", "PLANV_LBVALMIN",
					"PLANV_LBVALMAX", "PLANV_LBPRCOEXEC", "PLANV_LBDESCO", "PLANV_LBENC", "PLANV_LBPESO", "PLANV_LBGER",
					"PLANV_LBHAB", "PLANV_LBHABI", "PLANV_LBPER", "PLANV_LBATE", "PLANV_LBDIA", "PLANV_LBMES",
					"PLANV_LBSEG", "PLANV_LBTER", "PLANV_LBQUA", "PLANV_LBQUI", "PLANV_LBSEX", "PLANV_LBSAB",
					"PLANV_LBDOM", "PLANV_LBREC", "PLANV_CODIGO", "PLANV_FORMAREC", "PLANV_PLANOPAG", "PLANV_PERCMIN",
					"PLANV_ERROTIT", "PLANV_ERROBOT", "PLANV_ERROCOD", "PLANV_ERRODES", "PLANV_ERROPESO",
					"PLANV_ERROSEMANA", "PLANV_ERROMES", "PLANV_ERROENTRADA", "PLANV_ERROFORMA",
					"PLAN_ERRO_MAC_REPETIDA", "PLAN_ERRO_MAC_INEXISTENTE", "PLANV_PERCENTUAL", "PLANV_VALOR",
					"LA_DESC_PLANO", "PLANV_BUSCAFORMA", "PLANV_BUSCALAYOUT", "PLANV_JUROS", "PLANV_ENTRADA",
					"PLANV_FORMASPARC", "PLANV_PARC", "PLANV_TAXAJUROS", "PLANV_AOMES", "PLANV_FATOR", "PLANV_BASE",
					"PLANV_CARENC", "PLANV_DIAS", "PLANV_DATAVENC", "PLANV_COMPROVANTE1", "PLANV_COMPROVANTE2",
					"PLANV_MAXPARC", "PLANV_FAIXAS", "PLANV_ADIA", "PLANV_PERDIAS", "PLANV_PARADIA", "PLANV_APOS",
					"PLANV_MESES", "PLANV_NUMEROENTRE", "PLANV_TITPAR1", "PLANV_TITPAR2", "PLANV_TITPAR3",
					"PLANV_TITPAR4", "PLANV_TITPAR5", "PLANV_ERROJUROS", "PLANV_ERROQTDMAX", "PLANV_TOTAL",
					"PLANV_FINANCIADO", "PLANV_ERROPLANOVAR", "PLANV_NAOPODEINSERIR", "PLANV_OK", "PLANV_TIT_ERRO",
					"PLANV_COL_COD_1", "PLANV_COL_COD_2", "PLANV_COL_COD_3", "PLANV_COL_DESC_1", "PLANV_COL_DESC_2",
					"PLANV_COL_DESC_3", "LA_BUSCAEVENTO", "PLAN_CHK_VALIDADE", "PLANO_PARCELAS_VARIAVEIS",
					"PLANO_BOTAO_BUSCA", "PLANO_BOTAO_NOVO", "PLANO_EXISTE", "PLANO_INEXISTENTE",
					"LA_BUSCA_EVENTO_TIPO", "SPEntMn1.1.3", "TITULO_BROWSER_PLANO_AVISTA",
					"TITULO_BROWSER_PLANO_PARCELAS_VAR", "TITULO_BROWSER_EVENTO", "TITULO_BROWSER_FORMA",
					"TITULO_BROWSER_FUNCAO", "TITULO_BROWSER_MERCADOLOGICO", "TITULO_BROWSER_PRODUTO",
					"TITULO_BROWSER_USUARIO", "TITULO_BROWSER_LAYOUT_COMPROVANTE", "RECEB_TIPO", "RECEB_LA_PARCELAVEL",
					"PLANO_A_VISTA", "ERRO_PROCESSO", "PLANO_ERRO_VALOR_MAXIMO", "PLANO_ERRO_JUROS",
					"PLAN_ERRO_NENHUMA_FAIXA", "PLAN_ERRO_PERIODO_FAIXA_DE", "PLAN_ERRO_PERIODO_FAIXA_ATE",
					"PLAN_LBTIPO_JUROS", "PLANV_ERRO_FAIXA_INICIO", "PLANV_ERRO_FAIXA_FIM",
					"PLANV_ERRO_PERCENTUAL_INVALIDO", "LA_BUSCA_MERC_POR_DESC", "LA_DESC_COMP_PROD",
					"LA_COD_AUTOMACAO", "CONSULTA_LA_CODIGO", "CONSULTA_LA_DESC",

					"PLAN_MERC", "PLAN_PROD", "HIST_CHEQUE_TAB_VALOR", "PLANV_LBPROCESSOS", "PLAN_TIPO_COMPONENTE",
					"LA_CODIGO_PROCESSO", "LA_PROCESSO", "LA_TIPO_COMPONENTE", "LA_CODIGO_TIPO_CONPONENTE",
					"LA_DESC_FUNC", "LA_NOME_USUARIO", "PLAN_ACESSO", "PLAN_LBACESSO", "PLAN_TEM_ACESSO",
					"PLAN_NAO_TEM_ACESSO", "PLAN_ACESSO_TODOS", "PLAN_FUNC", "PLAN_USER", "PLAN_LBMERC", "PLAN_LBPROD",
					"PLAN_LBFUNC", "PLAN_LBUSER", "PLANV_ERRO_DIA_INICIO", "PLANV_ERRO_DIA_FIM",
					"PLANV_ERRO_DIA_PARA_DIA", "PLANV_ERRO_DIA_MESES", "PLANV_ERRO_DIA_ENTRE_PARCELAS",
					"ERRO_DATA_INICIAL_VALIDADE_PLANO", "ERRO_DATA_FINAL_VALIDADE_PLANO", "TOOLTIP_BOTAO_ADICIONA",
					"TOOLTIP_BOTAO_ADICIONA_TODOS", "TOOLTIP_BOTAO_REMOVE", "TOOLTIP_BOTAO_REMOVE_TODOS",
					"TOOLTIP_BROWSER_CONSULTA", "TOOLTIP_BROWSER_INTEGRATOR", "TOOLTIP_INCLUI_RELNN",
					"PLANO_LOJA_SELECIONADA", "PLANO_LOJA_NAO_SELECIONADA", "PLANO_TAB_LOJA" };
			// The expanded key array is used both to fetch the messages and as a template
			// argument, so the template can pair each key with its text; a key added to the list
			// above reaches both.
			String[] todosCodigos = criarArrayCodigos(codigosTelaPlanoVariaveis);

			SessaoComponente sessao = null;

			try {
				// A missing session is rethrown as ExcecaoServlet with an internal code, which the
				// first catch below turns into the first slot of msgsErro.
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);

			String nomeLoja = getConfSP().getNomeEmpresa();
			// sessao is non-null here because a failed lookup already threw; a null user would
			// raise a NullPointerException that ends in the Throwable branch.
			String nomeUsu = sessao.getUsuario().getNome();

			String params[] = criarParametrosApplet(sessao);
			ColecaoConstante cteComponentes = getParametros().getTiposConstante(10, sessao);

			ColecaoConstante cteTiposJuros = getParametros().getTiposConstante(20, sessao);

			// Empty defaults let the page render with no digit data when the lookup below throws
			// ExcecaoObjetoInexistente, which is caught and ignored.
			int[] digMercInt = new int[0];
			String[] digMerc = new String[0];
			try {
				digMercInt = getParametros().getClienteCadastroNivelMercadologico().getDigitosPorNivelMercadologico();
				// Each level's digit count becomes a string: for example {2, 3, 4} gives {"2",
				// "3", "4"}. If the getter throws before returning, digMerc keeps its empty
				// default.
				digMerc = new String[digMercInt.length];
				for (int i = 0; i < digMercInt.length; i++) {
					digMerc[i] = digMercInt[i] + "";
				}
			} catch (ExcecaoObjetoInexistente ex) {
			}

			CSIDebug.println("ServletManager::montarAppletPlanoAvista->Vai pegar as lojas");

			String[] codigosLojas = new String[0];
			String[] descricoesLojas = new String[0];
			int qtde = 0;

			try {
				// Runs the named query with an empty parameter vector and the session's
				// internationalization settings. Any failure up to the end of the loop is caught
				// by the broad catch below.
				ResultQuery rqLojas = getParametros().getClienteQuery().executeQuery("BUSCA_LOJAS", new Vector<>(),
						sessao.getParametrosInternacionalizacao());

				qtde = rqLojas.getQtdeLines();

				codigosLojas = new String[qtde];
				descricoesLojas = new String[qtde];

				CSIDebug.println("ServletManager::montarAppletPlanoAvista->quantLojas=" + qtde);

				for (int i = 0; i < qtde; i++) {
					// Column 0 of each row is read as the store code and column 1 as its
					// description. Both must be DadoString, or the cast fails and falls into the
					// catch.
					codigosLojas[i] = ((DadoString) rqLojas.getLine(i).getDado(0)).getValor();
					descricoesLojas[i] = ((DadoString) rqLojas.getLine(i).getDado(1)).getValor();
				}

			} catch (Exception ex) {
				// Swallowed so the screen still opens. If this happens partway through the loop,
				// both arrays keep their allocated length and the unfilled slots stay null.
				ex.printStackTrace();
				qtde = 0;
			}

			CSIDebug.println("ServletManager::montarAppletPlanoAvista->FIM DO BUSCA LOJAS");
			boolean acessos[] = getAcessos(29, getParametros(), sessao);

			// Runs only if every earlier step succeeded. It is the only place textoPagina gets
			// normal content.
			textoPagina = (MontadorTemplate.montarTemplateAppletPlanoParcelaVariavel(idSessao, todosCodigos, ctes,
					cteComponentes, cteTiposJuros, params, acessos, digMerc, nomeLoja, nomeUsu, tipoBrowser, ip,
					codigosLojas, descricoesLojas));

		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			// Layout used by tratarErro: slot 0 is the message code, slot 1 the complement, slot 2
			// the detail, built here by criarDetalhes from the exception.
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoOperacaoNaoRealizada erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (Throwable erro) {
			// Catch-all for runtime errors and anything not listed above. Only the Throwable is
			// kept, and the second tratarErro overload formats it.
			erro.printStackTrace();
			erroThrowable = erro;
		}

		// Both flags are false, and this literal is passed unchanged to whichever tratarErro
		// overload runs.
		boolean clearFrames[] = { false, false };

		// The message-array form is checked first. When neither is set, the template page built
		// above is sent as it is.
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}

		try {
			// An IOException while writing is only logged, so the caller sees a normal return even
			// when the client got no page.
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println(
					"ServletManagerSP -> montarAppletPlanoParcelaVariavel -> Não consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * Montar o Applet da Tela de Plano a Vista
	 *
	 * @param request
	 *            O request
	 * @param response
	 *            O response
	 */

	public void montarAppletPlanoVista(HttpServletRequest request, HttpServletResponse response) {
		// Same flow as the variable-plan handler, but the key list is shorter, no interest-type
		// constants are fetched, a different value goes to getAcessos, and the store query runs
		// before the applet parameters and access flags are built.
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletPlanoVista -> inicio");

		String ip = request.getParameter("ipLocal");
		String tipoBrowser = request.getParameter("NA_BROWSER");
		String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
		CSIDebug.println("ServletManagerSP -> montarTemplateAppletPlanoVista -> idSessao = " + idSessao);

		String textoPagina = "";
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletPlanoVista -> montarTemplateAppletPlanoVista");

			String[] codigosTelaPlanoAVista = { "PLANV_TIT_JAN", "PLANV_LBDESC", "PLANV_LBVALMIN", "PLANV_LBVALMAX",
					"PLANV_LBPRCOEXEC", "PLANV_LBDESCO", "PLANV_LBENC", "PLANV_LBPESO", "PLANV_LBGER", "PLANV_LBHAB",
					"PLANV_LBHABI", "PLANV_LBPER", "PLANV_LBATE", "PLANV_LBDIA", "PLANV_LBMES", "PLANV_LBSEG",
					"PLANV_LBTER", "PLANV_LBQUA", "PLANV_LBQUI", "PLANV_LBSEX", "PLANV_LBSAB", "PLANV_LBDOM",
					"PLANV_LBREC", "PLANV_CODIGO", "PLANV_FORMAREC", "PLANV_PERCMIN", "PLANV_ERROTIT", "PLANV_ERROBOT",
					"PLANV_ERROCOD", "PLANV_ERRODES", "PLANV_ERROPESO", "PLANV_ERROSEMANA", "PLANV_ERROMES",
					"PLANV_ERRO_PERCENTUAL_INVALIDO", "PLANO_VISTA_ERROFORMA", "PLANV_PERCENTUAL", "PLANV_VALOR",
					"LA_DESC_PLANO", "PLANV_BUSCAFORMA", "LA_BUSCAEVENTO", "CONSULTA_LA_CODIGO", "CONSULTA_LA_DESC",
					"PLAN_CHK_VALIDADE", "PLANO_BOTAO_BUSCA", "PLANO_BOTAO_NOVO", "PLANO_EXISTE", "PLANO_INEXISTENTE",
					"Opc15", "PLANO_A_VISTA", "LA_BUSCA_EVENTO_TIPO", "SPEMn1.1.1", "TITULO_BROWSER_PLANO_AVISTA",
					"TITULO_BROWSER_EVENTO", "TITULO_BROWSER_FORMA", "TITULO_BROWSER_FUNCAO",
					"TITULO_BROWSER_MERCADOLOGICO", "TITULO_BROWSER_PRODUTO", "TITULO_BROWSER_USUARIO", "RECEB_TIPO",
					"RECEB_LA_NAO_PARCELAVEL", "ERRO_PROCESSO", "PLANO_ERRO_VALOR_MAXIMO",
					"LA_BUSCA_MERC_POR_DESC", "LA_DESC_COMP_PROD", "LA_COD_AUTOMACAO", "PLAN_MERC",
					"PLAN_PROD", "PLANV_LBPROCESSOS", "PLAN_ERRO_MACROOPERACAO", "PLAN_ERRO_MAC_INEXISTENTE",
					"PLANV_COL_COD_1", "PLANV_COL_DESC_1", "HIST_CHEQUE_TAB_VALOR",

					"PLAN_TIPO_COMPONENTE", "LA_CODIGO_PROCESSO", "LA_PROCESSO", "LA_TIPO_COMPONENTE",
					"LA_CODIGO_TIPO_CONPONENTE", "LA_DESC_FUNC", "LA_NOME_USUARIO", "PLAN_ACESSO", "PLAN_LBACESSO",
					"PLAN_TEM_ACESSO", "PLAN_NAO_TEM_ACESSO", "PLAN_ACESSO_TODOS", "PLAN_FUNC", "PLAN_USER",
					"PLAN_LBMERC", "PLAN_LBPROD", "PLAN_LBFUNC", "PLAN_LBUSER", "ERRO_DATA_INICIAL_VALIDADE_PLANO",
					"ERRO_DATA_FINAL_VALIDADE_PLANO", "TOOLTIP_BROWSER_CONSULTA", "TOOLTIP_BROWSER_INTEGRATOR",
					"TOOLTIP_INCLUI_RELNN", "TOOLTIP_EXCLUI_RELNN", "TOOLTIP_BOTAO_ADICIONA",
					"TOOLTIP_BOTAO_ADICIONA_TODOS", "TOOLTIP_BOTAO_REMOVE", "TOOLTIP_BOTAO_REMOVE_TODOS",
					"PLANO_LOJA_SELECIONADA", "PLANO_LOJA_NAO_SELECIONADA", "PLANO_TAB_LOJA" };

			// As in the other handler, the expanded array both selects the messages and goes to
			// the template alongside them.
			String[] todosCodigos = criarArrayCodigos(codigosTelaPlanoAVista);

			SessaoComponente sessao = null;

			try {
				// A failed lookup becomes ExcecaoServlet here, so a bad idSessao ends up as an
				// error page rather than an exception thrown out of the handler.
				sessao = parametros.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			ColecaoConstante ctes = getParametros().getMsgs(todosCodigos, sessao);
			// Fetched straight after the messages, using the same constant-type value the
			// variable-plan screen uses.
			ColecaoConstante cteComponentes = getParametros().getTiposConstante(10, sessao);

			String nomeLoja = getConfSP().getNomeEmpresa();
			String nomeUsu = sessao.getUsuario().getNome();

			CSIDebug.println("ServletManager::montarAppletPlanoAvista->Vai pegar as lojas");

			String[] codigosLojas = new String[0];
			String[] descricoesLojas = new String[0];
			int qtde = 0;

			try {
				// Store codes come from column 0 and descriptions from column 1. Any failure
				// leaves the empty defaults, or partly filled arrays if it happens mid-loop, and
				// the page is still built.
				ResultQuery rqLojas = getParametros().getClienteQuery().executeQuery("BUSCA_LOJAS", new Vector<>(),
						sessao.getParametrosInternacionalizacao());

				qtde = rqLojas.getQtdeLines();

				codigosLojas = new String[qtde];
				descricoesLojas = new String[qtde];

				CSIDebug.println("ServletManager::montarAppletPlanoAvista->quantLojas=" + qtde);

				for (int i = 0; i < qtde; i++) {
					codigosLojas[i] = ((DadoString) rqLojas.getLine(i).getDado(0)).getValor();
					descricoesLojas[i] = ((DadoString) rqLojas.getLine(i).getDado(1)).getValor();
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				qtde = 0;
			}

			CSIDebug.println("ServletManager::montarAppletPlanoAvista->FIM DO BUSCA LOJAS");

			String[] params = criarParametrosApplet(sessao);
			boolean acessos[] = getAcessos(26, getParametros(), sessao);

			// Same digit-count conversion as in the other handler, with the same empty result when
			// ExcecaoObjetoInexistente is thrown.
			int[] digMercInt = new int[0];
			String[] digMerc = new String[0];
			try {
				digMercInt = getParametros().getClienteCadastroNivelMercadologico().getDigitosPorNivelMercadologico();
				digMerc = new String[digMercInt.length];
				for (int i = 0; i < digMercInt.length; i++) {
					digMerc[i] = digMercInt[i] + "";
				}
			} catch (ExcecaoObjetoInexistente ex) {
			}

			// The result is kept only if nothing above threw. On any error this value is never set
			// and tratarErro supplies the page instead.
			textoPagina = MontadorTemplate.montarTemplateAppletPlanoVista(idSessao, todosCodigos, ctes, cteComponentes,
					params, acessos, digMerc, nomeLoja, nomeUsu, tipoBrowser, ip, codigosLojas, descricoesLojas);
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoOperacaoNaoRealizada erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoInterno();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			msgsErro = new String[3];
			msgsErro[0] = erro.getCodigoMensagem();
			msgsErro[1] = erro.getComplemento();
			msgsErro[2] = erro.getDetalhe();
		} catch (Throwable erro) {
			erro.printStackTrace();
			erroThrowable = erro;
		}

		boolean clearFrames[] = { false, false };

		// Tratando erro
		if (msgsErro != null) {
			// Only one catch ran, so at most one of msgsErro and erroThrowable is set and exactly
			// one page-building path applies.
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip, idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip, idSessao);
		}

		// montar a saída de resposta
		try {
			// Write failures are logged and not rethrown, the same as in the variable-plan
			// handler.
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug.println("ServletManagerSP -> montarTemplateAppletPlanoVista -> Não consegue montar o STREAM");
			e.printStackTrace();
		}

	}
}
