/*
 * Builds the HTML page that hosts an applet for one of four maintenance screens (ICMS, IPI and ISS
 * fiscal figures, and cheque receipt forms) and writes it to the servlet response. Each public
 * handler follows the same path. It reads the local IP, session id and browser type from the
 * request and looks up the session through the shared static parametros client. It then fetches
 * texts for a fixed list of message codes, gathers the company name, user name, applet parameters
 * and an access-flag array, and hands all of it to a screen-specific MontadorTemplate method. If
 * any exception occurs, tratarErro builds an error page instead, and whichever text results is
 * written out by saidaResposta.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.util.CSIDebug;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Each handler runs the same sequence and differs only in its message-code list, the integer
 * passed to getAcessos and the MontadorTemplate method it calls. A new screen therefore means
 * copying one handler and changing those three points together.
 */
public class ServletManagerSP {
	/**
	 * Static, so every instance shares it. The handlers read it directly for the session lookup,
	 * while the other calls go through getParametros(). If it is null, the lookup throws a
	 * NullPointerException, which falls into the final Throwable catch and yields an error page.
	 */
	static ParametrosClient parametros;

	/**
	 * Serves the ICMS screen. It reads ipLocal, NA_BROWSER and the session id under
	 * ServletParametroSP.NA_IDSESSAO without checking any of them for null, so a missing ipLocal
	 * or NA_BROWSER reaches the template or error page as null. The signature declares no checked
	 * exceptions, so failures are reported only through the page.
	 */
	public void montarAppletFiguraFiscalICMS(HttpServletRequest request,
			HttpServletResponse response) {
		CSIDebug
				.println("ServletManagerSP -> montarTemplateAppletFiguraFiscalICMS -> inicio");
		String ip = request.getParameter("ipLocal");
		String idSessao = request
				.getParameter(ServletParametroSP.NA_IDSESSAO);
		// Every path through the try below either assigns this text or sets one of the two error
		// holders, so the empty value is always replaced before output.
		String textoPagina = "";
		String tipoBrowser = request.getParameter("NA_BROWSER");

		// At most one of these is set, because only one catch clause runs. msgsErro carries a
		// three-part message for the four known exception types, and erroThrowable carries
		// anything else.
		String[] msgsErro = null;
		Throwable erroThrowable = null;

		// The trailing comma after the last code in the list below is legal in a Java array
		// initializer and adds no element.
		try {
			// texto do template
			// array codigos das mensagens
			String[] codigosTelaFiguraFiscal = {
					// NUCLEO
					"FIGURA_FISCAL_INEXISTENTE", "FIGURA_FISCAL_JA_EXISTE",
					"TB12", "TB14", "TB16",
					// ICMS
					"FIGURA_ICMS_TIT_JANELA", "FIGURA_ICMS_BOTAO_NOVO",
					"FIGURA_ICMS_BOTAO_BUSCA", "LA_BOTAO_IMEDIATO",
					"LA_CHECK_ATU_DIA_SEG", "FIGURA_ICMS_INEXISTENTE",
					"BUSCA_FIGURA_POR_TIPO", "FIGURA_ICMS_CODIGO",
					"FIGURA_ICMS_LOCAL", "FIGURA_ICMS_ERRO_CODIGO",
					"FIGURA_ICMS_SITUACAO", "FIGURA_ICMS_PERCENTUAL",
					"FIGURA_ICMS_NATUREZA", "FIGURA_ICMS_PERFIL",
					"FIGURA_ICMS_REDUCAO_SUBST", "FIGURA_ICMS_UTILIZA_SUBST",
					"FIGURA_ICMS_TIPO_SUBST", "FIGURA_ICMS_QUEBRA_NF",
					"FIGURA_ICMS_REDUCAO", "FIGURA_ICMS_SUBSTITUICAO",
					"BUSCA_PERCENTUAL_POR_TIPO", "BUSCA_LOCAL_FISCAL_POR_DESC",
					"BUSCA_NATUREZA_POR_DESC",
					// ICMS/ISS
					"FIGURA_SIT_ISENTO", "FIGURA_SIT_NAO_TRIB",
					"FIGURA_SIT_TRIB_FONTE", "FIGURA_SIT_TRIBUTADA",
					"FIGURA_FISCAL_ERRO_LOCAL", "FIGURA_FISCAL_ERRO_NATUREZA",
					// tabelinhas
					"TITULO_BROWSER_NATUREZA",
					"TITULO_BROWSER_LOCAL_FISCAL",
					"TITULO_BROWSER_PERCENTUAL",
					"TITULO_BROWSER_FIGURA_FISCAL",
					// mascaras
					"FIGURA_FISCAL_ERRO_PERCENTUAL",					
					//TOOLTIP
					"Fabricante",
					"Fornecedor",
					"TOOLTIP_BROWSER_INTEGRATOR",
					"TOOLTIP_BROWSER_CONSULTA",};
			// The resulting array, not the local list, is used both to fetch the texts and as the
			// template's code list, so the codes and texts given to the template come from the
			// same array.
			String[] todosCodigos = criarArrayCodigos(codigosTelaFiguraFiscal);

			SessaoComponente sessao;
			try {
				// The session id from the request is wrapped in a ChaveString for the lookup. An
				// unknown id raises ExcecaoObjetoInexistente.
				sessao = parametros.getClienteControleAcesso().buscaSessao(
						new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				// Rewrapped as ExcecaoServlet with code EX23 and empty extra texts. It is then
				// reported by the first catch below through criarDetalhes, rather than by the
				// generic Throwable path.
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			// This call and the ones after it all take the session, so the lookup has to succeed
			// first. An exception from any of them skips the template and goes to the matching
			// catch.
			ColecaoConstante ctes = getParametros()
					.getMsgs(todosCodigos, sessao);

			// The company name comes from getConfSP() rather than from the session. It is passed
			// to the template together with the user name read from the session's user.
			String nomeLoja = getConfSP().getNomeEmpresa();

			String nomeUsu = sessao.getUsuario().getNome();

			String[] params = criarParametrosApplet(sessao);

			// Each screen passes its own integer here: 42 for ICMS, 43 for IPI, 44 for ISS and 31
			// for cheque. The boolean array returned is handed to the template unchanged, so keep
			// the number paired with its screen when copying a handler.
			boolean[] acessos = getAcessos(42,
					getParametros(), sessao);
			
			// The three fiscal screens pass ip before tipoBrowser as the last two arguments. The
			// cheque handler passes them in the reverse order, so check the parameter order when
			// editing either call.
			textoPagina = MontadorTemplate
					.montarTemplateAppletFiguraFiscalICMS(idSessao,
							todosCodigos, ctes, params, acessos, nomeLoja,
                            nomeUsu, ip, tipoBrowser);

		} catch (ExcecaoServlet erro) {
			// A stack trace is printed for the four known types. The Throwable branch only stores
			// the error and leaves reporting to tratarErro.
			erro.printStackTrace();
			// Slot 0 holds a code, slot 1 the complement and slot 2 the detail text.
			// ExcecaoServlet and ExcecaoErroCAD supply an internal code and get their details
			// built by criarDetalhes. ExcecaoOperacaoNaoRealizada and
			// ExcecaoComunicacaoComServidor supply a message code and their own detail.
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
			// Catches everything else, including runtime exceptions and errors such as a
			// NullPointerException from a session without a user, so the handler still answers
			// with an error page.
			erroThrowable = erro;
		}

		// Both flags are false in every handler here. They are passed unchanged to tratarErro
		// together with true and the request's ip and session id.
		boolean[] clearFrames = { false, false };

		// Since only one holder can be set, this check only decides which tratarErro overload
		// runs. If neither holder is set, the template text built in the try is kept.
		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip,
					idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip,
					idSessao);
		}

		// Runs after both success and error, so the client receives whichever page text was
		// chosen.
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug
					.println("ServletManagerSP -> montarTemplateAppletConfComponente -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * Serves the IPI screen with the same flow as the ICMS handler, using IPI message codes and 43
	 * for getAcessos.
	 */
	public void montarAppletFiguraFiscalIPI(HttpServletRequest request,
			HttpServletResponse response) {
		CSIDebug
				.println("ServletManagerSP -> montarTemplateAppletFiguraFiscalIPI -> inicio");
		String ip = request.getParameter("ipLocal");
		String idSessao = request
				.getParameter(ServletParametroSP.NA_IDSESSAO);
		String textoPagina = "";
		String tipoBrowser = request.getParameter("NA_BROWSER");

		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {
			// texto do template
            // array codigos das mensagens
			String[] codigosTelaFiguraFiscal = {
					// NUCLEO
					"TB12", "TB14",
					"FIGURA_FISCAL_JA_EXISTE",
					// IPI
					"FIGURA_IPI_PERCENTUAL", "FIGURA_IPI_TIT_JANELA",
					"FIGURA_IPI_BOTAO_NOVO", "FIGURA_IPI_BOTAO_BUSCA",
					"LA_BOTAO_IMEDIATO", "LA_CHECK_ATU_DIA_SEG",
					"FIGURA_IPI_INEXISTENTE", "FIGURA_IPI_CODIGO",
					"FIGURA_IPI_LOCAL", "FIGURA_IPI_ERRO_CODIGO",
					"FIGURA_IPI_SITUACAO", "FIGURA_IPI_NATUREZA",
					"BUSCA_FIGURA_POR_TIPO", "BUSCA_LOCAL_FISCAL_POR_DESC",
					"BUSCA_NATUREZA_POR_DESC",
					// ICMS/ISS
					"FIGURA_SIT_ISENTO", "FIGURA_SIT_NAO_TRIB",
					"FIGURA_SIT_TRIB_FONTE", "FIGURA_SIT_TRIBUTADA",
					"FIGURA_FISCAL_ERRO_LOCAL", "FIGURA_FISCAL_ERRO_NATUREZA",
					// tabelinhas
					"TITULO_BROWSER_NATUREZA",
					"TITULO_BROWSER_LOCAL_FISCAL",
					"TITULO_BROWSER_FIGURA_FISCAL",
					//TOOLTIP
					"TOOLTIP_BROWSER_INTEGRATOR",
					"TOOLTIP_BROWSER_CONSULTA"};
			String[] todosCodigos = criarArrayCodigos(codigosTelaFiguraFiscal);

			SessaoComponente sessao;
			try {
				sessao = parametros.getClienteControleAcesso().buscaSessao(
						new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				// As in the other handlers, an unknown session becomes an ExcecaoServlet with code
				// EX23, so it produces the three-part error message.
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			ColecaoConstante ctes = getParametros()
					.getMsgs(todosCodigos, sessao);

			String nomeLoja = getConfSP().getNomeEmpresa();

			String nomeUsu = sessao.getUsuario().getNome();

			String[] params = criarParametrosApplet(sessao);

			boolean[] acessos = getAcessos(43,
					getParametros(), sessao);

			// Same argument order as the ICMS call, with ip before tipoBrowser.
			textoPagina = MontadorTemplate
					.montarTemplateAppletFiguraFiscalIPI(idSessao,
							todosCodigos, ctes, params, acessos, nomeLoja,
                            nomeUsu, ip, tipoBrowser);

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
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };

		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip,
					idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip,
					idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug
					.println("ServletManagerSP -> montarTemplateAppletConfComponente -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * Serves the ISS screen in the same way. Its code list has no nature-related texts, and
	 * getAcessos receives 44.
	 */
	public void montarAppletFiguraFiscalISS(HttpServletRequest request,
			HttpServletResponse response) {
		CSIDebug
				.println("ServletManagerSP -> montarTemplateAppletFiguraFiscalISS -> inicio");
		String ip = request.getParameter("ipLocal");
		String idSessao = request
				.getParameter(ServletParametroSP.NA_IDSESSAO);
		String textoPagina = "";
		String tipoBrowser = request.getParameter("NA_BROWSER");

		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {
			// texto do template
            // array codigos das mensagens
			String[] codigosTelaFiguraFiscal = {
					// NUCLEO
					"TB12", "TB16",
					"FIGURA_FISCAL_JA_EXISTE",
					// ISS
					"FIGURA_ISS_TIT_JANELA", "FIGURA_ISS_BOTAO_NOVO",
					"FIGURA_ISS_BOTAO_BUSCA", "LA_BOTAO_IMEDIATO",
					"LA_CHECK_ATU_DIA_SEG", "FIGURA_ISS_INEXISTENTE",
					"BUSCA_FIGURA_POR_TIPO", "FIGURA_ISS_CODIGO",
					"FIGURA_ISS_LOCAL", "FIGURA_ISS_ERRO_CODIGO",
					"FIGURA_ISS_SITUACAO", "FIGURA_ISS_PERCENTUAL",
					"BUSCA_PERCENTUAL_POR_TIPO",
					"BUSCA_LOCAL_FISCAL_POR_DESC",
					// ICMS/ISS
					"FIGURA_SIT_ISENTO", "FIGURA_SIT_NAO_TRIB",
					"FIGURA_SIT_TRIB_FONTE", "FIGURA_SIT_TRIBUTADA",
					"FIGURA_FISCAL_ERRO_LOCAL",
					// tabelinhas
					"TITULO_BROWSER_PERCENTUAL",
					"TITULO_BROWSER_LOCAL_FISCAL",
					"TITULO_BROWSER_FIGURA_FISCAL",
					// mascaras
					"FIGURA_FISCAL_ERRO_PERCENTUAL",
					//TOOLTIP
					"TOOLTIP_BROWSER_INTEGRATOR",
					"TOOLTIP_BROWSER_CONSULTA"};

			String[] todosCodigos = criarArrayCodigos(codigosTelaFiguraFiscal);

			SessaoComponente sessao;
			try {
				sessao = parametros.getClienteControleAcesso().buscaSessao(
						new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			ColecaoConstante ctes = getParametros()
					.getMsgs(todosCodigos, sessao);

			String nomeLoja = getConfSP().getNomeEmpresa();

			String nomeUsu = sessao.getUsuario().getNome();

			String[] params = criarParametrosApplet(sessao);

			boolean[] acessos = getAcessos(44,
					getParametros(), sessao);

			// Uses the same argument list and order as the other two fiscal template calls.
			textoPagina = MontadorTemplate
					.montarTemplateAppletFiguraFiscalISS(idSessao,
							todosCodigos, ctes, params, acessos, nomeLoja,
                            nomeUsu, ip, tipoBrowser);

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
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };

		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip,
					idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip,
					idSessao);
		}

		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug
					.println("ServletManagerSP -> montarTemplateAppletConfComponente -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}

	/**
	 * Serves the cheque receipt-form screen. Unlike the fiscal handlers, it defaults a null
	 * browser type to IE, loads an extra constant collection for the template, and passes
	 * tipoBrowser before ip.
	 */
	public void montarAppletFormaRecebimentoCheque(HttpServletRequest request,
			HttpServletResponse response) {
		CSIDebug
				.println("ServletManagerSP -> montarTemplateAppletFormaRecebimentoCheque -> inicio");
		String ip = request.getParameter("ipLocal");
		String tipoBrowser = request.getParameter("NA_BROWSER");
		String idSessao = request
				.getParameter(ServletParametroSP.NA_IDSESSAO);
		String textoPagina = "";

		String[] msgsErro = null;
		Throwable erroThrowable = null;

		try {
			// texto do template
			CSIDebug
					.println("ServletManagerSP -> montarTemplateAppletFormaRecebimentoCheque -> montarTemplateAppletFormaRecebimentoCheque");

			// array codigos das mensagens
			String[] codigosTelaCheque = {
					// CHEQUE
					"CHEQUE_TIT_JANELA", "FORMA_RECEB_INEXISTENTE",
					"CHEQUE_LA_LISTA_BRANCA",
					"CHEQUE_LA_LISTA_RESTRITIVA_CHEQUE",
					"CHEQUE_LA_LISTA_RESTRITIVA_CARTAO", "CHEQUE_LA_LISTA_CTF",
					"CHEQUE_LA_MAX_CHEQUES", "CHEQUE_LA_MAX_EMITIDOS",
					"CHEQUE_LA_MAX_REGISTRADOS", "RECEB_LA_IDENTIFICADOR",
					"RECEB_LA_CODIGO", "RECEB_LA_DESCRICAO",
					"RECEB_LA_FORMA_TROCO", "RECEB_LA_MOEDA",
					"RECEB_LA_PERCENTUAL_TROCO", "RECEB_LA_SANGRIA",
					"RECEB_LA_VALOR_TROCO", "RECEB_ABRE_GAVETA",
					"RECEB_LA_PARCELAVEL", "RECEB_LA_BORDERO", "MSG_DESC_ERRO",
					"MSG_IDENT_ERRO", "MSG_LBRANCA_ERRO",
					"MSG_LRESTRITIVA_ERRO", "MSG_CTF_ERRO",
					"MSG_CHEQUES_ACUMULADOS_ERRO",
					"MSG_CHEQUES_EMITIDOS_ERRO",
					"MSG_CHEQUES_REGISTRADOS_ERRO",
					"CHEQUE_LIMITE_EXCEDIDO",
					"CHEQUE_PASSAGENS_EXCEDIDAS", "MSG_TROCO_ERRO",
					"LA_DESC_FORMA_CHEQUE", "LA_DESC_FORMA", "LA_DESC_MOEDAS",
					"LA_DESC_STATUS", "MSG_STATUS_ERRO", "RECEB_GERAL",
					"RECEB_TROCO", "RECEB_MOEDAS", "RECEB_PARAM",
					"RECEB_EXISTE", "CHEQUE_NAO_EXISTE", "FORMA_RECEB_EXISTE",
					"RECEB_BOTAO_BUSCA", "RECEB_BOTAO_NOVO", "RECEB_CODIGO",
					"RECEB_TIPO", "RECEB_CHEQUE", "TITULO_BROWSER_EVENTO",
					"TITULO_BROWSER_FORMA", "TITULO_BROWSER_MOEDA",
					"MSG_INCLUI_TABELA", "MSG_EXCLUI_TABELA",
					"LA_BUSCA_EVENTO_TIPO", "LA_IDENT_FORMA",               		
					"PLANV_COL_COD_1", "PLANV_COL_DESC_1",
					"PLANV_LBPROCESSOS", "HIST_CHEQUE_TAB_VALOR",
					"PLAN_TIPO_COMPONENTE", "LA_TIPO_COMPONENTE",
					"LA_CODIGO_PROCESSO",
		            "LA_PROCESSO",
		            "LA_CODIGO_TIPO_CONPONENTE",
		            "PLANV_LBPRCOEXEC",
		            //TOOLTIP
		            "TOOLTIP_CHEQUE_LA_LISTA",
		            "TOOLTIP_CHEQUE_LA_MAX_CHEQUES",
		            "TOOLTIP_CHEQUE_LIMITE_EXCEDIDO",
		            "TOOLTIP_CHEQUE_LA_MAX_EMITIDOS",
		            "TOOLTIP_CHEQUE_PASSAGENS_EXCEDIDAS",
		            "TOOLTIP_CHEQUE_LA_MAX_REGISTRADOS",
		            "TOOLTIP_BROWSER_INTEGRATOR",
		            "TOOLTIP_BROWSER_CONSULTA",
		            "TOOLTIP_BOTAO_INTEGRATOR",
                        
                    "FORMA_REC_LB_ANALITICO"};

			// As in the fiscal handlers, this array, not codigosTelaCheque, is what getMsgs and
			// the template receive.
			String[] todosCodigos = criarArrayCodigos(codigosTelaCheque);

			SessaoComponente sessao;
			try {
				sessao = parametros.getClienteControleAcesso().buscaSessao(
						new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			// carregar as msgs em português
			ColecaoConstante ctes = getParametros()
					.getMsgs(todosCodigos, sessao);

			// carregar as constantes para os tipos de componentes
			ColecaoConstante ctesTiposComponentes = getParametros()
					.getTiposConstante(
							10,
							sessao);

			// carregar o nome da loja
			String nomeLoja = getConfSP().getNomeEmpresa();
			// carregar o nome do usuario
			String nomeUsu = sessao.getUsuario().getNome();

            // parâmetros da aplicação
			String[] params = criarParametrosApplet(sessao);

			boolean[] acessos = getAcessos(31,
					getParametros(), sessao);
			// Only this handler substitutes a default; the fiscal handlers forward a null
			// NA_BROWSER as is. The default is set after getAcessos, so it affects only the
			// template call below, and tratarErro never receives the browser type.
			if (tipoBrowser == null) {
				tipoBrowser = "IE";
				CSIDebug.println("ServletManager::montarAppletFormaRecebimentoCheque->O TIPO DO BROWSER FOI NULO");
			}

			// Also takes ctesTiposComponentes, loaded with getTiposConstante(10, sessao), on top
			// of the common arguments.
			textoPagina = MontadorTemplate
					.montarTemplateAppletFormaRecebimentoCheque(idSessao,
							todosCodigos, ctes, params, acessos, nomeLoja,
                            nomeUsu, ctesTiposComponentes, tipoBrowser, ip);

		} catch (ExcecaoServlet erro) {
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
		} catch (ExcecaoErroCAD erro) {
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
		} catch (Throwable erro) {
			erroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };

		if (msgsErro != null) {
			textoPagina = tratarErro(msgsErro, clearFrames, true, ip,
					idSessao);
		} else if (erroThrowable != null) {
			textoPagina = tratarErro(erroThrowable, clearFrames, true, ip,
					idSessao);
		}

		// As in the other handlers, the chosen page is written whether the template succeeded or
		// an error page replaced it.
		try {
			saidaResposta(textoPagina, response);
		} catch (IOException e) {
			CSIDebug
					.println("ServletManagerSP -> montarTemplateAppletFormaRecebimentoCheque -> N\u00e3o consegue montar o STREAM");
			e.printStackTrace();
		}
	}

}
