/*
 * Builds the HTML pages for several servlets by filling page templates. Each template method joins
 * Constants.htmlPath to a page name, gathers the values the page needs, and hands an array of
 * placeholders with a matching array of values to Library.getFileListReplace. Those values include
 * the session id, server address and port, localized labels and applet parameters. Lookup failures
 * and a missing template file are turned into ExcecaoServlet with a short code, and escapeHtml is
 * applied to some request-derived values before substitution. criaLinhaConfirmacaoBordero instead
 * writes a table-row fragment directly, and no state is kept between calls.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

public class MontadorTemplate {

	/**
	 * Monta a tela principal do framePrincipal para maqProcessosSP e maquina
	 * Servlets
	 */
	public static String montarTemplateFramesMainMaqProcessosSPServlet(ParametrosClient parametro, String idSessao, String ip, String[] parametros, String titulo)
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		CSIDebug.println("MontadorTemplate::montarTemplateFramesMainMaqProcessosSPServlet->inicio", 2);

		StringBuffer stBuffer = new StringBuffer();
		// The directory and page name are concatenated with no separator inserted, so
		// Constants.htmlPath has to carry its own trailing separator for the path to resolve.
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FRAMES_MAIN_MAQ_PROCESSOS).toString();

		CSIDebug.println("montarTemplateFramesMainMaqProcessosSPServlet->Seta constantes da pagina", 2);
		// Placeholders are paired with the values of the next array by position, so a new entry
		// must go at the same index in both arrays; there are ten pairs here.
		String[] paramCODE =
			{
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#TITULO#",
				"#CONS_FRAMES_MAQ_PROCESSOS_SERVLET#",
				"#CONS_DESCRICAO_MAQ_PROC_SERVLET#",
				"#CONS_BTN_MAQ_PROC_SERVLET#",
				"#POST_STRING#",};
		// Only the session id and title pass through escapeHtml. parametros needs at least one
		// element, because parametros[0] fills #POST_STRING#. A null or empty array therefore
		// fails before the template is read.
		String[] paramVALUE =
			{
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				escapeHtml(idSessao),
				escapeHtml(titulo),
				ServletParametroSP.FRAMES_MAQ_PROCESSOS_SERVLET,
				ServletParametroSP.DESCRICAO_MAQ_PROC_SERVLET,
				ServletParametroSP.BTN_MAQ_PROC_SERVLET,
				parametros[0],

		};

		try {
			// A missing template file is rethrown as ExcecaoServlet code SRV_001 carrying the
			// template path, so the caller can tell which page failed.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		CSIDebug.println("Montador Template -> Saindo com sucesso...", 2);
		String temp = stBuffer.toString();
		// The whole generated page is written to the debug log before being returned.
		CSIDebug.println(temp);
		return temp;
	} //montarTemplateFramesMainMaqProcessosSPServlet

	/**
	 * The branch on tipoBrowser decides which parameter list gets built. params must hold at least
	 * five entries, which fill icon, date format, decimal separator, group separator and currency
	 * symbol in that order. acessos must hold at least four, and dtMov must not be null.
	 */
	public static String montarTemplateAppletProduto(
		String idSessao,
		String[] codigos,
		ColecaoConstante ctes,
		String[] params,
		String[] chavesUnidQuant,
		String[] descricoesUnidQuant,
		String[] chavesUnidEmb,
		String[] descricoesUnidEmb,
		String[] codigosLojas,
		String[] descricoesLojas,
		boolean[] acessos,
		String[] digMerc,
		String nomeLoja,
		String nomeUsuario,
		String ip,
		String tipoBrowser,
		String formatoNumero,
		ColecaoConstante ctesTiposEtiqueta,
		ColecaoConstante ctesSituacao,
		ColecaoConstante ctesOrigem,
		ColecaoConstante ctesTiposEntrega,
		Data dtMov)
		throws ExcecaoServlet {
		CSIDebug.println("MontadorTemplate -> montarTemplateAppletProduto -> inicio");

		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR).toString();

		//BUSCA IP E PORTA DO SERVIDOR SP
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;
		// If either general parameter key is absent, EX24 is thrown and no page is produced, so
		// #IP_SP# and #PORTA_SPSERVER# are never left as the initial empty strings.
		try {
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		StringBuffer paramsIE = new StringBuffer("");
		StringBuffer paramsNS = new StringBuffer("");
		// Only the exact, case-sensitive value "NS" selects this branch, any other value goes to
		// the IE branch, and a null tipoBrowser throws NullPointerException here. Whichever buffer
		// is not built stays empty, so its placeholder is replaced with an empty string.
		if (tipoBrowser.equals("NS")) {
			// Each group writes a count and then the items. Counts come from the code array's
			// length, so each description array is expected to have the same length and order. For
			// example, three store codes give QUANT_LOJAS 3 followed by three codes and three
			// descriptions.
			paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));
			paramsNS.append(criarParamsNS(codigos, ctes));

			paramsNS.append(criarParamGeralNS("QUANT_LOJAS", String.valueOf(codigosLojas.length)));
			paramsNS.append(criarParamsGeralNS("PARAM_COD_LOJA", codigosLojas));
			paramsNS.append(criarParamsGeralNS("PARAM_DESC_LOJA", descricoesLojas));

			paramsNS.append(criarParamGeralNS("QUANT_UNID_QUANT", String.valueOf(chavesUnidQuant.length)));
			paramsNS.append(criarParamsGeralNS("PARAM_CHAVE_UNID_QUANT", chavesUnidQuant));
			paramsNS.append(criarParamsGeralNS("PARAM_DESC_UNID_QUANT", descricoesUnidQuant));

			paramsNS.append(criarParamGeralNS("QUANT_UNID_EMB", String.valueOf(chavesUnidEmb.length)));
			paramsNS.append(criarParamsGeralNS("PARAM_CHAVE_UNID_EMB", chavesUnidEmb));
			paramsNS.append(criarParamsGeralNS("PARAM_DESC_UNID_EMB", descricoesUnidEmb));

			paramsNS.append(criarParamGeralNS("QUANT_NIVEL", String.valueOf(digMerc.length)));
			paramsNS.append(criarParamsGeralNS("PARAM_QUANT_DIG_POR_NIVEL", digMerc));

			// The flags are read by fixed index 0 to 3 into ACESSO_INC, ACESSO_ALT, ACESSO_EXC and
			// ACESSO_BUS. A shorter array throws ArrayIndexOutOfBoundsException.
			paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));

			// For constant collections, the count comes from tamanho() and the pairs from
			// criarParamsNS under the given code and description prefixes.
			paramsNS.append(criarParamGeralNS("QUANT_TIPOS_ETIQUETA", String.valueOf(ctesTiposEtiqueta.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_TIPOS_ETIQUETA", "PARAM_DESC_TIPOS_ETIQUETA", ctesTiposEtiqueta));

			paramsNS.append(criarParamGeralNS("QUANT_SITUACAO", String.valueOf(ctesSituacao.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_SITUACAO", "PARAM_DESC_SITUACAO", ctesSituacao));

			paramsNS.append(criarParamGeralNS("QUANT_ORIGEM", String.valueOf(ctesOrigem.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_ORIGEM", "PARAM_DESC_ORIGEM", ctesOrigem));

			paramsNS.append(criarParamGeralNS("QUANT_TIPOS_ENTREGA", String.valueOf(ctesTiposEntrega.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_TIPOS_ENTREGA", "PARAM_DESC_TIPOS_ENTREGA", ctesTiposEntrega));

			paramsNS.append(criarParamGeralNS("FORMATO_NUMERO", formatoNumero));
			// Appending "" only turns the date part into text, without zero padding. For example,
			// a day of 7 becomes "7", not "07".
			paramsNS.append(criarParamGeralNS("DATA_MOV_SP_DIA",
				new StringBuffer().append(dtMov.getDia()).append("").toString()));
			paramsNS.append(criarParamGeralNS("DATA_MOV_SP_MES",
				new StringBuffer().append(dtMov.getMes()).append("").toString()));
			paramsNS.append(criarParamGeralNS("DATA_MOV_SP_ANO",
				new StringBuffer().append(dtMov.getAno()).append("").toString()));
		} else {
			// This branch repeats the NS branch step for step with the IE builders. A parameter
			// added to one list has to be added to the other so both kinds of browser receive the
			// same set.
			paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));
			paramsIE.append(criarParamsIE(codigos, ctes));

			paramsIE.append(criarParamGeralIE("QUANT_LOJAS", String.valueOf(codigosLojas.length)));
			paramsIE.append(criarParamsGeralIE("PARAM_COD_LOJA", codigosLojas));
			paramsIE.append(criarParamsGeralIE("PARAM_DESC_LOJA", descricoesLojas));

			paramsIE.append(criarParamGeralIE("QUANT_UNID_QUANT", String.valueOf(chavesUnidQuant.length)));
			paramsIE.append(criarParamsGeralIE("PARAM_CHAVE_UNID_QUANT", chavesUnidQuant));
			paramsIE.append(criarParamsGeralIE("PARAM_DESC_UNID_QUANT", descricoesUnidQuant));

			paramsIE.append(criarParamGeralIE("QUANT_UNID_EMB", String.valueOf(chavesUnidEmb.length)));
			paramsIE.append(criarParamsGeralIE("PARAM_CHAVE_UNID_EMB", chavesUnidEmb));
			paramsIE.append(criarParamsGeralIE("PARAM_DESC_UNID_EMB", descricoesUnidEmb));

			paramsIE.append(criarParamGeralIE("QUANT_NIVEL", String.valueOf(digMerc.length)));
			paramsIE.append(criarParamsGeralIE("PARAM_QUANT_DIG_POR_NIVEL", digMerc));

			paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));

			paramsIE.append(criarParamGeralIE("QUANT_TIPOS_ETIQUETA", String.valueOf(ctesTiposEtiqueta.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_TIPOS_ETIQUETA", "PARAM_DESC_TIPOS_ETIQUETA", ctesTiposEtiqueta));

			paramsIE.append(criarParamGeralIE("QUANT_SITUACAO", String.valueOf(ctesSituacao.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_SITUACAO", "PARAM_DESC_SITUACAO", ctesSituacao));

			paramsIE.append(criarParamGeralIE("QUANT_ORIGEM", String.valueOf(ctesOrigem.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_ORIGEM", "PARAM_DESC_ORIGEM", ctesOrigem));

			paramsIE.append(criarParamGeralIE("QUANT_TIPOS_ENTREGA", String.valueOf(ctesTiposEntrega.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_TIPOS_ENTREGA", "PARAM_DESC_TIPOS_ENTREGA", ctesTiposEntrega));

			paramsIE.append(criarParamGeralIE("FORMATO_NUMERO", formatoNumero));
			paramsIE.append(criarParamGeralIE("DATA_MOV_SP_DIA",
				new StringBuffer().append(dtMov.getDia()).append("").toString()));
			paramsIE.append(criarParamGeralIE("DATA_MOV_SP_MES",
				new StringBuffer().append(dtMov.getMes()).append("").toString()));
			paramsIE.append(criarParamGeralIE("DATA_MOV_SP_ANO",
				new StringBuffer().append(dtMov.getAno()).append("").toString()));
		} //else

		String[] paramCODE =
			{
				"#TELA_SP_APPLET#",
				"#TELA_JAR#",
				"#IDSESSAO#",
				"#IP#",
				"#PORTA#",
				"#IP_SP#",
				"#PORTA_SPSERVER#",
				"#ICONE#",
				"#FORMATO_DATA#",
				"#SEPARADOR_DECIMAL#",
				"#SEPARADOR_GRUPO#",
				"#SIMBOLO_MOEDA#",
				"#PARAMS_IE#",
				"#PARAMS_NS#",
				"#NOME_LOJA#",
				"#NOME_USUARIO#",
				"#URL#",};
		// The applet class name and jar name are fixed here, and params[0] to params[4] map to
		// #ICONE# through #SIMBOLO_MOEDA#.
		String[] paramVALUE =
			{
				"com.fensaro.components.sp.applet.AppletProduto",
				"AppletProduto.jar",
				escapeHtml(idSessao),
				ip,
				ServletParametroSP.PORTA,
				ipServidorSP,
				portaServidorSP,
				params[0],
				params[1],
				params[2],
				params[3],
				params[4],
				paramsIE.toString(),
				paramsNS.toString(),
				nomeLoja,
				nomeUsuario,
				url };

		try {

			// The elapsed milliseconds of the substitution go to standard output, not through
			// CSIDebug.
			long tempo = System.currentTimeMillis();
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);

			System.out.println(
				new StringBuffer()
					.append("MontadorTemplate -> montarTemplateAppletProduto -> TEMPO REPLACE TEMPLATE = ")
					.append(System.currentTimeMillis() - tempo)
					.toString());

		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		CSIDebug.println("MontadorTemplate -> montarTemplateAppletProduto -> fim");
		return stBuffer.toString();
	} //montarTemplateAppletProduto

	/**
	 * Builds the financial balance report filter page in this order: session lookup, date-pattern
	 * analysis, localized labels, store combo, status bar, then substitution. A failed session
	 * lookup throws EX23, and a missing label throws EX25.
	 */
	public static String montarTemplateDadosSaldoFinanceiro(
		ParametrosClient parametro,
		String idSessao,
		String ip,
		String codOpcaoMenu)
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoNaoLocal, ExcecaoErroCAD {
		SessaoComponente sessao = null;
		StringBuffer stBuffer = new StringBuffer();
		CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Inicio");
		String template =
			new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.PAGINA_REL_SALDO_FINANCEIRO).toString();
		String arquivo = "";

		try {
			CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Vai pegar a Sessao");
			// The session comes from the access-control client keyed by idSessao. Its
			// internationalization parameters supply the date pattern analysed below.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Erro_busca_sessao", 3);

			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		// Both dates start as today, formatted with the internationalization parameters of the
		// session held by parametro.
		Data dataHoje = new Data();
		String dataInicial =
			parametro.getSessao().getParametrosInternacionalizacao().dataToString(dataHoje);
		String dataFinal = parametro.getSessao().getParametrosInternacionalizacao().dataToString(dataHoje);

		// The separator stays '0' only when the pattern contains no character other than lowercase
		// d, m or y.
		char separadorData = '0';
		int[] posSeparador = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;

		// Posicoes de dia, mes, ano e separadores no padrao de data, descontando os separadores
		String padraoData = "";
		padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
		// Positions are counted in the pattern with separators removed. For "dd/mm/yyyy" the loop
		// gives posDia 0, posMes 2 and posAno 4. It also gives separator positions 2 and 4 (index
		// 5 minus one earlier separator), four year digits, and '/' as separator.
		for (int i = 0; i < padraoData.length(); i++) {
			char charLido = padraoData.charAt(i);
			// A repeated d or m after its first occurrence falls through every test and is
			// skipped. A y always adds to quantDigitosAno, even after its position is set.
			if (charLido == 'd' && posDia == -1)
				posDia = i - quantSeparador;
			else
				if (charLido == 'm' && posMes == -1)
					posMes = i - quantSeparador;
				else
					if (charLido == 'y') {
						quantDigitosAno++;
						if (posAno == -1)
							posAno = i - quantSeparador;
					} else
						if (charLido != 'd' && charLido != 'm' && charLido != 'y') {
							posSeparador[separador++] = i - quantSeparador;
							separadorData = padraoData.charAt(i);
							quantSeparador++;
						}
		} //for

		// With fewer than two separators in the pattern, the missing positions keep their initial
		// value 0.
		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];

		//Internacionalização
		String titulo = "";
		String lbLojas = "";
		String lbPeriodo = "";
		String lb_a = "";
		String btnOK = "";
		String btnEmail = "";
		String btnCancelar = "";
		String btnAjuda = "";
		String msgDataVazia = "";
		String msgDataInvalida = "";

		String[] codigosInternacionalizacao =
			{
				"SALDO_FINANCEIRO_TITULO_TELA",
				"LA_LOJAS",
				"SALDO_FINANCEIRO_LBPERIODO",
				"SALDO_FINANCEIRO_LBA",
				"BTN_OK",
				"BTN_CANCELAR",
				"BTN_AJUDA",
				"SALDO_FINANCEIRO_MSG_DATA_VAZIA",
				"SALDO_FINANCEIRO_MSG_DATA_INVALIDA",
				"BTN_EMAIL",};

		// All ten labels are requested in a single call.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

		// If any code is missing from the collection, the stack trace is printed and EX25 is
		// thrown, so a page is never built with a blank label.
		try {

			titulo = cte.busca("SALDO_FINANCEIRO_TITULO_TELA");
			lbLojas = cte.busca("LA_LOJAS");
			lbPeriodo = cte.busca("SALDO_FINANCEIRO_LBPERIODO");
			lb_a = cte.busca("SALDO_FINANCEIRO_LBA");
			btnOK = cte.busca("BTN_OK");
			btnEmail = cte.busca("BTN_EMAIL");
			btnCancelar = cte.busca("BTN_CANCELAR");
			btnAjuda = cte.busca("BTN_AJUDA");
			msgDataInvalida = cte.busca("SALDO_FINANCEIRO_MSG_DATA_INVALIDA");
			msgDataVazia = cte.busca("SALDO_FINANCEIRO_MSG_DATA_VAZIA");

		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Erro_busca_contantes", 3);

			erro.printStackTrace();

			throw new ExcecaoServlet(erro, "EX25", "", "");
		} //catch
		//fim Internacionalização
		StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro);
		CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas");
		try {
			// Forty placeholders pair by position with the values below. Several values, such as
			// "SF_NA_DATA_INICIAL" or "SERVLET_ALVO", are literal names written into the page as
			// is.
			String[] paramCODE =
				{
					"#BACK_P2K#",
					"#IP#",
					"#PORTA#",
					"#NA_IDSESSAO#",
					"#IDSESSAO#",
					"#SERVLET_REL_SALDO_FINANCEIRO#",
					"#TITULO#",
					"#LB_PERIODO#",
					"#LB_LOJAS#",
					"#LB_A#",
					"#BT_OK#",
					"#BT_CANCELAR#",
					"#BT_AJUDA#",
					"#SF_NA_DATA_INICIAL#",
					"#SF_NA_DATA_FINAL#",
					"#SF_NA_LOJAS#",
					"#LOJAS#",
					"#MSG_DT_VAZIA#",
					"#MSG_DT_INVALIDA#",
					"#SEPARADOR_DATA#",
					"#POS_SEPARADOR_1#",
					"#POS_SEPARADOR_2#",
					"#POS_DIA#",
					"#POS_MES#",
					"#POS_ANO#",
					"#QUANT_DIG_ANO#",
					"#PADRAO_DATA#",
					"#MAX_TAMANHO_DATA#",
					"#TAMANHO_DATA#",
					"#STATUS_BAR#",
					"#BT_EMAIL#",
					"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
					"#CONS_FRAMES_RELATORIO_SERVLET#",
					"#SERVLET_ALVO#",
					"#TITULO_RELATORIO#",
					"#OPCAO_MENU#",
					"#COD_OPCAO_MENU#",
					"#DATA_FINAL#",
					"#DATA_INICIAL#",
					"#ERM_EDIT_OBSERVACAO_RELATORIO#",
		};
			// #MAX_TAMANHO_DATA# gets the pattern length and #TAMANHO_DATA# gets that length plus
			// two, giving 10 and 12 for "dd/mm/yyyy". The separator, position and digit-count
			// values come from the loop above.
			String[] paramVALUE =
				{
					ServletParametroSP.BACK_P2K,
					ip,
					ServletParametroSP.PORTA,
					ServletParametroSP.NA_IDSESSAO,
					escapeHtml(idSessao),
					ServletParametroSP.SERVLET_REL_SALDO_FINANCEIRO,
					titulo,
					lbPeriodo,
					lbLojas,
					lb_a,
					btnOK,
					btnCancelar,
					btnAjuda,
					"SF_NA_DATA_INICIAL",
					"SF_NA_DATA_FINAL",
					"SF_NA_LOJAS",
					lojasHTML.toString(),
					msgDataVazia,
					msgDataInvalida,
					String.valueOf(separadorData),
					String.valueOf(posSeparador1),
					String.valueOf(posSeparador2),
					String.valueOf(posDia),
					String.valueOf(posMes),
					String.valueOf(posAno),
					String.valueOf(quantDigitosAno),
					padraoData,
					String.valueOf(padraoData.length()),
					String.valueOf(padraoData.length() + 2),
					criarStatusBarHTML(parametro, idSessao),
					btnEmail,
					ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
					ServletParametroSP.FRAMES_RELATORIO_SERVLET,
					"SERVLET_ALVO",
					"TITULO_RELATORIO",
					"OPCAO_MENU",
					escapeHtml(codOpcaoMenu),
					dataFinal,
					dataInicial,
					"EDIT_OBSERVACAO_RELATORIO",

		};
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}

		return stBuffer.toString();
	} //montarTemplateDadosSaldoFinanceiro

	/**
	 * Writes a table row fragment. A hidden input named bordero carries the bordero number,
	 * followed by a bold cell with that number and a bold cell with the formatted value.
	 */
	public static String criaLinhaConfirmacaoBordero(
		DadosBordero bord,
		ParametrosInternacionalizacao param) {
		// The value is formatted with the given internationalization parameters, so separators
		// follow that configuration rather than a fixed format.
		String valorBorderado = param.numeroToString(bord.getValor().getValor());
		StringBuffer sTabelaResultados = new StringBuffer();
		sTabelaResultados.append("\n <TR> \n");
		sTabelaResultados.append("\n\t<TD bgcolor=\"#FFFFFF\" align=right>");
		sTabelaResultados.append(" <input type=hidden name=bordero value=");
		sTabelaResultados.append(bord.getNumeroBordero());
		sTabelaResultados.append("><FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=2>");
		sTabelaResultados.append("\n\t<B>").append(bord.getNumeroBordero()).append("</B>");
		sTabelaResultados.append("\n\t</FONT>");
		sTabelaResultados.append("\n</TD>");
		sTabelaResultados.append("\t</TD>");
		sTabelaResultados.append(
			"\n\t<TD bgcolor=\"#FFFFFF\" align=right> <FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=2>");
		sTabelaResultados.append("\n\t<B>").append(valorBorderado).append("</B>");
		sTabelaResultados.append("\n\t</FONT>");
		sTabelaResultados.append("\n</TD>");

		return sTabelaResultados.toString();
	}

	/**
	 * Replaces &, <, >, double quote and single quote with entities and returns null for null. For
	 * example, a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;.
	 */
	private static String escapeHtml(String valor) {
		if (valor == null)
			return null;
		// The starting capacity equals the input length and grows as entities lengthen the output.
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			switch (c) {
				case '&' :
					sb.append("&amp;");
					break;
				case '<' :
					sb.append("&lt;");
					break;
				case '>' :
					sb.append("&gt;");
					break;
				case '"' :
					sb.append("&quot;");
					break;
				case '\'' :
					sb.append("&#39;");
					break;
				default :
					sb.append(c);
			}
		}
		return sb.toString();
	}
}
