/*
 * Builds the HTML pages that host four applets (data import, start of day, cheque white list and
 * cheque restrictive list) and writes each page into the servlet response. Each method reads the
 * session id and the ipLocal value from the request, checks the session through the access-control
 * client held in the static parametros field, and then asks MontadorTemplate for the page text.
 * The import and restrictive-list pages also fetch a batch of message constants for that session.
 * They pass both the code array and the returned collection to the template. A caught failure
 * becomes either a three-part message array or a kept Throwable, tratarErro replaces the page text
 * with an error page, and saidaResposta sends whichever text is left.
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

public class ServletManagerSP {

	/**
	 * Static, so one ParametrosClient is shared by every instance and every request handled here.
	 * Each method's session lookup goes through this field directly, while constants and accesses
	 * are requested through getParametros().
	 */
	static ParametrosClient parametros;

	/**
	 * Monta a página do applet de importação de dados e a envia na resposta,
	 * ou envia a página de erro quando algo falha.
	 */
	public void montarAppletImportacaoDados(
		HttpServletRequest request,
		HttpServletResponse response) {

		CSIDebug.println(
			"ServletManagerSP -> montarTemplateAppletImportacaoDados -> inicio");

		// Starts empty and holds the template text on success. When MsgsErro or ErroThrowable is
		// set it is overwritten with the error page, so saidaResposta never sends a partly built
		// template after a caught failure.
		String TextoPagina = "";
		// Once filled it has three slots: the internal or message code, the complement and the
		// detail text. A non-null value here selects the message-array form of tratarErro below.
		String[] MsgsErro = null;
		Throwable ErroThrowable = null;
		String NomeEmpCL;
		String NomeUsuario = "";
		String idSessao;
		ColecaoConstante constantes;
		String[] CodigosConstantes;
		String ip;
		SessaoComponente sessao = null;

		// ******** lê os parâmetros da requisição
		ip = request.getParameter("ipLocal");
		// The session id comes from the request parameter named by ServletParametroSP.NA_IDSESSAO.
		// It is written to the debug log, used as the key of the session lookup, and handed to
		// both the template and tratarErro.
		idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		CSIDebug.println(
			"ServletManagerSP -> montarTemplateAppletImportacaoDados -> idSessao = "
				+ idSessao);

		try {
			CSIDebug.println(
				"ServletManagerSP -> montarTemplateAppletImportacaoDados -> montarTemplateAppletImportacaoDados");

			// ******** Constantes que serão buscadas na base
			CodigosConstantes = new String[76];
			CodigosConstantes[0] = "MSG_ERRO_009";
			CodigosConstantes[1] = "MSG_ERRO_008";
			CodigosConstantes[2] = "MSG_ERRO_005";
			CodigosConstantes[3] = "MSG_ERRO_007";
			CodigosConstantes[4] = "MSG_ERRO_010";
			CodigosConstantes[5] = "MSG_ERRO_001";
			CodigosConstantes[6] = "MSG_BT_08";
			CodigosConstantes[7] = "MSG_BT_06";
			CodigosConstantes[8] = "MSG_BT_07";
			CodigosConstantes[9] = "MSG_BT_09";
			CodigosConstantes[10] = "MSG_BT_99";
			CodigosConstantes[11] = "MSG_CONFIRMACAO_001";
			CodigosConstantes[12] = "MSG_CONFIRMACAO_002";
			CodigosConstantes[13] = "MSG_CONFIRMACAO_004";
			CodigosConstantes[14] = "MSG_CONFIRMACAO_003";
			CodigosConstantes[15] = "MSG_PERGUNTA_002";
			CodigosConstantes[16] = "MSG_PERGUNTA_001";
			CodigosConstantes[17] = "MSG_BT_01";
			CodigosConstantes[18] = "MSG_BT_03";
			CodigosConstantes[19] = "MSG_BT_04";
			CodigosConstantes[20] = "MSG_BT_05";
			CodigosConstantes[21] = "LA_CHECK_ATU_DIA_SEG";
			CodigosConstantes[22] = "TECLA_CAD_ACESSO";
			CodigosConstantes[23] = "TECLA_CAD_ALTERA";
			CodigosConstantes[24] = "TECLA_CAD_CANCELA";
			CodigosConstantes[25] = "TECLA_CAD_EXCLUI";
			CodigosConstantes[26] = "TECLA_CAD_INCLUI";
			CodigosConstantes[27] = "TECLA_CAD_LIMPA";
			CodigosConstantes[28] = "TECLA_CAD_NOVO";
			CodigosConstantes[29] = "MSG_PERGUNTA_003";
			CodigosConstantes[30] = "MSG_ERRO_018";
			CodigosConstantes[31] = "INC_OK";
			CodigosConstantes[32] = "ALT_OK";
			CodigosConstantes[33] = "EXC_OK";
			CodigosConstantes[34] = "MSG";
			CodigosConstantes[35] = "BROWSE_CANCEL";
			CodigosConstantes[36] = "BROWSE_SELECT";
			CodigosConstantes[37] = "BROWSE_TITLE";
			CodigosConstantes[38] = "MSG_OBJ_INEXISTENTE";
			CodigosConstantes[39] = "LA_BOTAO_BUSCA";
			CodigosConstantes[40] = "LA_BOTAO_IMEDIATO";
			CodigosConstantes[41] = "LA_BOTAO_NOVO";
			CodigosConstantes[42] = "MSG_BT_04";
			CodigosConstantes[43] = "MSG_BT_05";
			CodigosConstantes[44] = "BTN_OK";
			CodigosConstantes[45] = "BTN_CANCELAR";
			CodigosConstantes[46] = "TELAIMPORTACAO_LABEL_TABELA";
			CodigosConstantes[47] = "TELAIMPORTACAO_LABEL_DATA";
			CodigosConstantes[48] = "TELAIMPORTACAO_LABEL_FONTE";
			CodigosConstantes[49] = "TELAIMPORTACAO_ROTULO_COPIA";
			CodigosConstantes[50] = "TELAIMPORTACAO_TABLE_HEADER_ARQUIVO";
			CodigosConstantes[51] = "TELAIMPORTACAO_TABLE_HEADER_DISPONIBILIDADE";
			CodigosConstantes[52] = "TELAIMPORTACAO_TABLE_HEADER_STATUS";
			CodigosConstantes[53] = "TELAIMPORTACAO_TABLE_HEADER_SEQUENCIAL";
			CodigosConstantes[54] = "TELAIMPORTACAO_TITULO_JANELA";
			CodigosConstantes[55] = "TELAIMPORTACAO_COMBO_DISQUETE";
			CodigosConstantes[56] = "TELAIMPORTACAO_COMBO_SERVIDOR";
			CodigosConstantes[57] = "TELAIMPORTACAO_MENSAGEM_ERRO_NAO_EXISTEM_LAYOTS";
			CodigosConstantes[58] = "TELAIMPORTACAO_MENSAGEM_ERRO_DAL";
			CodigosConstantes[59] = "TELAIMPORTACAO_MENSAGEM_ERRO_COMUNICACAO_COM_SERVIDOR";
			CodigosConstantes[60] = "TELAIMPORTACAO_MENSAGEM_ERRO_PARAMETROS_INVALIDOS";
			CodigosConstantes[61] = "TELAIMPORTACAO_PODE_SER_IMPORTADO";
			CodigosConstantes[62] = "TELAIMPORTACAO_TITULO_ERRO";
			CodigosConstantes[63] = "TELAIMPORTACAO_NAO_DISPONIVEL";
			CodigosConstantes[64] = "TELAIMPORTACAO_DISPONIVEL";
			CodigosConstantes[65] = "TELAIMPORTACAO_INDISPONIVEL";
			CodigosConstantes[66] = "TELAIMPORTACAO_IMPORTADO";
			CodigosConstantes[67] = "TELAIMPORTACAO_NAOIMPORTADO";
			CodigosConstantes[68] = "TELAIMPORTACAO_TITILO_COPIA";
			CodigosConstantes[69] = "LA_CHECK_ATU_DIA_SEG";
			CodigosConstantes[70] =
				"TELAIMPORTACAO_MENSAGEM_ARQUIVOS_IMPORTADOS";
			CodigosConstantes[71] =
				"TELAIMPORTACAO_MENSAGEM_ARQUIVO_NAO_IMPORTADO";
			CodigosConstantes[72] =
				"TELAIMPORTACAO_TITULO_MENSAGEM_ARQUIVOS_IMPORTADOS";
			CodigosConstantes[73] = "TELAIMPORTACAO_TITULO_MENSAGEM_ERRO";
			CodigosConstantes[74] = "TELAIMPORTACAO_REIMPORTACAO";
			CodigosConstantes[75] = "TELAIMPORTACAO_CONTINUAR";

			CSIDebug.println(
				"ServletManagerSP -> montarAppletExportacaoDados -> montarTemplateAppletExportacaoDados");
			
			// ******** Descobre sessão para buscar essas constantes
			try {
				// This lookup must come before getMsgs and the locale reads below, because they
				// all take this session. When the id is not found, the client throws
				// ExcecaoObjetoInexistente.
				sessao =
					parametros.getClienteControleAcesso().buscaSessao(
						new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				// Wraps the missing-session case as an ExcecaoServlet with internal code EX23 and
				// empty complement fields. The outer catch for ExcecaoServlet in this same method
				// turns it into the three-part error message, so the caller gets the error page
				// rather than an exception.
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			// Messages are requested for the session found above. The resulting collection travels
			// with CodigosConstantes into the template.
			constantes = getParametros().getMsgs(CodigosConstantes, sessao);

			NomeEmpCL = getConfSP().getNomeEmpresa();
			NomeUsuario = sessao.getUsuario().getNome();

			// ******** Prepara os parâmetros para a montagem do applet
			String[] parametrosApplet = criarParametrosApplet(sessao);
			// The date pattern and the three Locale parts come from the session's
			// internationalization settings and go to the template as separate strings. A locale
			// with no variant gives an empty string for variant, not null.
			String formatoData =
				 sessao
					.getParametrosInternacionalizacao()
					.getPadraoData();
			String country =
				sessao.getParametrosInternacionalizacao().getLocale().getCountry();
			String language =
				sessao
					.getParametrosInternacionalizacao()
					.getLocale()
					.getLanguage();
			String variant =
				sessao.getParametrosInternacionalizacao().getLocale().getVariant();

			// On success this becomes the page text. It combines the session id, the constant
			// codes and values, the applet parameters, the company and user names, the date
			// pattern, the locale parts, the ip and the client parameters.
			TextoPagina =
				MontadorTemplate.montarTemplateAppletImportacaoDados(
					idSessao,
					CodigosConstantes,
					constantes,
					parametrosApplet,
					NomeEmpCL,
					NomeUsuario,
					formatoData,
					country,
					language,
					variant,
					ip,
					getParametros());
		}
		catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			// For servlet and CAD errors, the detail slot is built by criarDetalhes from the
			// exception itself.
			MsgsErro = new String[3];
			MsgsErro[0] = erro.getCodigoInterno();
			MsgsErro[1] = erro.getComplemento();
			MsgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			MsgsErro = new String[3];
			MsgsErro[0] = erro.getCodigoInterno();
			MsgsErro[1] = erro.getComplemento();
			MsgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			MsgsErro = new String[3];
			// For communication failures, the exception's own message code and detail are used as
			// they are instead of going through criarDetalhes.
			MsgsErro[0] = erro.getCodigoMensagem();
			MsgsErro[1] = erro.getComplemento();
			MsgsErro[2] = erro.getDetalhe();
		}

		// Both entries are false. This same array, together with the true flag, goes to tratarErro
		// on every error path of every method here.
		boolean[] clearFrames = { false, false };

		// The message array takes precedence over the Throwable. When neither is set, the template
		// text built inside the try is kept.
		if (MsgsErro != null)
			TextoPagina =
				tratarErro(MsgsErro, clearFrames, true, ip, idSessao);
		else if (ErroThrowable != null)
			TextoPagina =
				tratarErro(ErroThrowable, clearFrames, true, ip, idSessao);

		try {
			// An IOException while writing is only logged. The method still returns normally, so
			// its caller is not told that the page was not sent.
			saidaResposta(TextoPagina, response);
		}
		catch (IOException erro) {
			CSIDebug.println(
				"ServletManagerSP -> montarTemplateAppletImportacaoDados -> Não consegue montar o STREAM");
			erro.printStackTrace();
		}
	}

	/**
	 * Serves the start-of-day applet page with the same read, check, build and send sequence as
	 * the import page, but it fetches no message constants, user name or locale data.
	 */
	public void montarAppletInicioDia(
		HttpServletRequest request,
		HttpServletResponse response) {
		CSIDebug.println(
			"ServletManagerSP -> montarTemplateAppletInicioDia -> inicio");

		String TextoPagina = "";
		String[] MsgsErro = null;
		Throwable ErroThrowable = null;
		String idSessao;
		String ip;

		// ******** lê os parâmetros da requisição
		ip = request.getParameter("ipLocal");
		idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		CSIDebug.println(
			"ServletManagerSP -> montarTemplateAppletInicioDia -> idSessao = "
				+ idSessao);

		try {
			try {
				// The returned session is discarded. The lookup only confirms that the id exists,
				// and a missing one is mapped to EX23 as in the import page.
				parametros.getClienteControleAcesso().buscaSessao(
					new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}
			// Only the session id and the ip go into this template.
			TextoPagina =
				MontadorTemplate.montarTemplateAppletInicioDia(idSessao, ip);
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			MsgsErro = new String[3];
			MsgsErro[0] = erro.getCodigoInterno();
			MsgsErro[1] = erro.getComplemento();
			MsgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			MsgsErro = new String[3];
			MsgsErro[0] = erro.getCodigoMensagem();
			MsgsErro[1] = erro.getComplemento();
			MsgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			MsgsErro = new String[3];
			MsgsErro[0] = erro.getCodigoInterno();
			MsgsErro[1] = erro.getComplemento();
			MsgsErro[2] = criarDetalhes(erro);
		}

		catch (Throwable erro) {
			ErroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };

		if (MsgsErro != null)
			TextoPagina = tratarErro(MsgsErro, clearFrames, true, ip, idSessao);
		else if (ErroThrowable != null)
			TextoPagina = tratarErro(ErroThrowable, clearFrames, true, ip, idSessao);

		try {
			saidaResposta(TextoPagina, response);
		}
		catch (IOException erro) {
			CSIDebug.println(
				"ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
			erro.printStackTrace();
		}
	}

	/**
	 * Serves the cheque white-list applet page, with the same error handling as the start-of-day
	 * page.
	 */
	public void montarAppletListaBrancaCheque(
		HttpServletRequest request,
		HttpServletResponse response) {
		CSIDebug.println(
			"ServletManagerSP -> montarTemplateAppletListaBrancaCheque -> inicio");

		String TextoPagina = "";
		String[] MsgsErro = null;
		Throwable ErroThrowable = null;
		String idSessao;
		String ip;

		// ******** lê os parâmetros da requisição
		ip = request.getParameter("ipLocal");
		idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		try {

			// ******** Prepara os parâmetros para a montagem do applet
			String[] parametrosApplet = getParamsCriacaoDoParametrosClient();

			// As in the start-of-day page, the result is unused and only the existence of the
			// session matters. The applet parameters above come from
			// getParamsCriacaoDoParametrosClient without any session, and they are built before
			// this check, so a missing session simply discards them.
			try {
				parametros.getClienteControleAcesso().buscaSessao(
					new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}
			// The template receives the applet parameters but no message constants.
			TextoPagina =
				MontadorTemplate.montarTemplateAppletListaBrancaCheque(
					idSessao,
					parametrosApplet,
					ip);
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			MsgsErro = new String[3];
			MsgsErro[0] = erro.getCodigoInterno();
			MsgsErro[1] = erro.getComplemento();
			MsgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			MsgsErro = new String[3];
			MsgsErro[0] = erro.getCodigoMensagem();
			MsgsErro[1] = erro.getComplemento();
			MsgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			MsgsErro = new String[3];
			MsgsErro[0] = erro.getCodigoInterno();
			MsgsErro[1] = erro.getComplemento();
			MsgsErro[2] = criarDetalhes(erro);
		}

		catch (Throwable erro) {
			ErroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };

		if (MsgsErro != null)
			TextoPagina =
				tratarErro(MsgsErro, clearFrames, true, ip, idSessao);
		else if (ErroThrowable != null)
			TextoPagina =
				tratarErro(ErroThrowable, clearFrames, true, ip, idSessao);

		try {
			saidaResposta(TextoPagina, response);
		}
		catch (IOException erro) {
			CSIDebug.println(
				"ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
			erro.printStackTrace();
		}

	}

	/**
	 * Serves the cheque restrictive-list applet page, the only page here that also passes the
	 * user's access flags to its template.
	 */
	public void montarAppletListaRestritivaCheque(
		HttpServletRequest request,
		HttpServletResponse response) {
		CSIDebug.println(
			"ServletManagerSP -> montarTemplateAppletListaRestritivaCheque -> inicio");

		String TextoPagina = "";
		String[] MsgsErro = null;
		Throwable ErroThrowable = null;
		ColecaoConstante constantes;
		String[] CodigosConstantes;
		String NomeApp;
		String NomeUsuario;
		String idSessao;
		String ip;
		SessaoComponente sessao;

		// ******** lê os parâmetros da requisição
		ip = request.getParameter("ipLocal");
		idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);

		try {
			CSIDebug.println(
				"ServletManagerSP -> montarTemplateAppletFormaRecebimentoCheque -> montarTemplateAppletFormaRecebimentoCheque");

			// ******** Constantes que serão buscadas na base
			CodigosConstantes = new String[107];
			// Codes 0 to 41 are the same as the opening of the import page's list. The entries
			// from index 42 onward are the ones specific to the restrictive-list screen.
			CodigosConstantes[0] = "MSG_ERRO_009";
			CodigosConstantes[1] = "MSG_ERRO_008";
			CodigosConstantes[2] = "MSG_ERRO_005";
			CodigosConstantes[3] = "MSG_ERRO_007";
			CodigosConstantes[4] = "MSG_ERRO_010";
			CodigosConstantes[5] = "MSG_ERRO_001";
			CodigosConstantes[6] = "MSG_BT_08";
			CodigosConstantes[7] = "MSG_BT_06";
			CodigosConstantes[8] = "MSG_BT_07";
			CodigosConstantes[9] = "MSG_BT_09";
			CodigosConstantes[10] = "MSG_BT_99";
			CodigosConstantes[11] = "MSG_CONFIRMACAO_001";
			CodigosConstantes[12] = "MSG_CONFIRMACAO_002";
			CodigosConstantes[13] = "MSG_CONFIRMACAO_004";
			CodigosConstantes[14] = "MSG_CONFIRMACAO_003";
			CodigosConstantes[15] = "MSG_PERGUNTA_002";
			CodigosConstantes[16] = "MSG_PERGUNTA_001";
			CodigosConstantes[17] = "MSG_BT_01";
			CodigosConstantes[18] = "MSG_BT_03";
			CodigosConstantes[19] = "MSG_BT_04";
			CodigosConstantes[20] = "MSG_BT_05";
			CodigosConstantes[21] = "LA_CHECK_ATU_DIA_SEG";
			CodigosConstantes[22] = "TECLA_CAD_ACESSO";
			CodigosConstantes[23] = "TECLA_CAD_ALTERA";
			CodigosConstantes[24] = "TECLA_CAD_CANCELA";
			CodigosConstantes[25] = "TECLA_CAD_EXCLUI";
			CodigosConstantes[26] = "TECLA_CAD_INCLUI";
			CodigosConstantes[27] = "TECLA_CAD_LIMPA";
			CodigosConstantes[28] = "TECLA_CAD_NOVO";
			CodigosConstantes[29] = "MSG_PERGUNTA_003";
			CodigosConstantes[30] = "MSG_ERRO_018";
			CodigosConstantes[31] = "INC_OK";
			CodigosConstantes[32] = "ALT_OK";
			CodigosConstantes[33] = "EXC_OK";
			CodigosConstantes[34] = "MSG";
			CodigosConstantes[35] = "BROWSE_CANCEL";
			CodigosConstantes[36] = "BROWSE_SELECT";
			CodigosConstantes[37] = "BROWSE_TITLE";
			CodigosConstantes[38] = "MSG_OBJ_INEXISTENTE";
			CodigosConstantes[39] = "LA_BOTAO_BUSCA";
			CodigosConstantes[40] = "LA_BOTAO_IMEDIATO";
			CodigosConstantes[41] = "LA_BOTAO_NOVO";
			CodigosConstantes[42] = "CHEQUE_TIT_JANELA";
			CodigosConstantes[43] = "LISTA_RESTR_TIT_JANELA";
			CodigosConstantes[44] = "LISTA_RESTR_LA_CODIGO";
			CodigosConstantes[45] = "LA_DESC_LISTA_BRANCA";
			CodigosConstantes[46] = "LA_DESC_STATUS";
			CodigosConstantes[47] = "LISTA_RESTR_LA_STATUS";
			CodigosConstantes[48] = "LA_CHECK_ATU_DIA_SEG";
			CodigosConstantes[49] = "MSG_ERRO_019";
			CodigosConstantes[50] = "MSG_ERRO_020";
			CodigosConstantes[51] = "MSG_ERRO_025";
			CodigosConstantes[52] = "LISTA_RESTR_BOTAO_BUSCA";
			CodigosConstantes[53] = "LISTA_RESTR_BOTAO_NOVO";
			CodigosConstantes[54] = "LISTA_RESTR_INEXISTENTE";
			CodigosConstantes[55] = "LISTA_RESTR_JA_EXISTE";
			CodigosConstantes[56] = "MSG_STATUS_ERRO";
			CodigosConstantes[57] = "TITULO_BROWSER_LISTA_RESTRITIVA";
			CodigosConstantes[58] = "TITULO_BROWSER_EVENTO";
			CodigosConstantes[59] = "LA_BOTAO_IMEDIATO";

			// ******** Descobre sessão para buscar essas constantes
			try {
				// The catch below always throws. That is why sessao counts as assigned when it is
				// read after this block, even though its declaration has no initial value.
				sessao =
					parametros.getClienteControleAcesso().buscaSessao(
						new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			constantes = getParametros().getMsgs(CodigosConstantes, sessao);

			// NomeApp holds the company name from getConfSP, the same value the import page stores
			// in NomeEmpCL.
			NomeApp = getConfSP().getNomeEmpresa();
			NomeUsuario = sessao.getUsuario().getNome();

			// ******** Prepara os parâmetros para a montagem do applet
			String[] parametrosApplet = criarParametrosApplet(sessao);

			// ******** Acessos do usuário ao cadastro de tipo 31
			boolean[] acessos =
				getAcessos(
					31,
					getParametros(),
					sessao);

			// acessos holds the user's access flags for register type 31, obtained with the same
			// session. No other page here passes permission data to its template.
			TextoPagina =
				MontadorTemplate.montarTemplateAppletListaRestritivaCheque(
					idSessao,
					CodigosConstantes,
					constantes,
					parametrosApplet,
					acessos,
					NomeApp,
					NomeUsuario,
					ip);
		}
		catch (ExcecaoServlet erro) {
			erro.printStackTrace();
			MsgsErro = new String[3];
			MsgsErro[0] = erro.getCodigoInterno();
			MsgsErro[1] = erro.getComplemento();
			MsgsErro[2] = criarDetalhes(erro);
		}
		catch (ExcecaoComunicacaoComServidor erro) {
			erro.printStackTrace();
			MsgsErro = new String[3];
			MsgsErro[0] = erro.getCodigoMensagem();
			MsgsErro[1] = erro.getComplemento();
			MsgsErro[2] = erro.getDetalhe();
		} catch (ExcecaoErroCAD erro) {
			erro.printStackTrace();
			MsgsErro = new String[3];
			MsgsErro[0] = erro.getCodigoInterno();
			MsgsErro[1] = erro.getComplemento();
			MsgsErro[2] = criarDetalhes(erro);
		} catch (ExcecaoOperacaoNaoRealizada erro) {
			// ExcecaoOperacaoNaoRealizada is caught only in this method. It is mapped like a
			// communication failure, using its own message code and detail rather than
			// criarDetalhes.
			erro.printStackTrace();
			MsgsErro = new String[3];
			MsgsErro[0] = erro.getCodigoMensagem();
			MsgsErro[1] = erro.getComplemento();
			MsgsErro[2] = erro.getDetalhe();
		} catch (Throwable erro) {
			// Any other failure, runtime errors included, is kept here and rendered through the
			// Throwable form of tratarErro.
			ErroThrowable = erro;
		}

		boolean[] clearFrames = { false, false };

		// This is the same fallback as in the other pages: the message array first, then the
		// Throwable, otherwise the template text.
		if (MsgsErro != null)
			TextoPagina =
				tratarErro(MsgsErro, clearFrames, true, ip, idSessao);
		else if (ErroThrowable != null)
			TextoPagina =
				tratarErro(ErroThrowable, clearFrames, true, ip, idSessao);

		try {
			// As elsewhere, a write failure is only logged and the method returns normally.
			saidaResposta(TextoPagina, response);
		}
		catch (IOException erro) {
			CSIDebug.println(
				"ServletManagerSP -> montarTemplateAppletConfComponente -> Não consegue montar o STREAM");
			erro.printStackTrace();
		}
	}

}
