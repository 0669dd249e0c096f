/*
 * Produces the HTML pages of the VencimentoOff screens: a frame page, a parameter page with a
 * table of VencimentoCartao records, and a modal error page. Each public method first resolves the
 * user's SessaoComponente through sessaoComponente, then fetches localized labels for a set of
 * message keys through ParametrosClient.getMsgs and ColecaoConstante.busca. It then fills an HTML
 * template by passing Library.getFileListReplace two parallel arrays, one of #TOKEN# codes and one
 * of replacement values. The parameter page also inserts a table built by
 * montarTabelaResultadoConsulta, and field values typed by the user pass through codificarHtml
 * first. Failures surface as ExcecaoServlet with code EX23 (session), EX25 (message key) or
 * SRV_001 (template file), except that the error page falls back to default texts when message
 * lookup fails.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.info.tiposGerais.VencimentoCartao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds only static methods and constants, so no state is kept between requests; every call
 * rebuilds its page from the template file and fresh message lookups.
 */
public class MontadorTemplateVencimentoOff {
	
	/*
	 * constantes indicando as operacoes suportadas pelo servidor 
	 */
	public static final String OPER_MONTAR_PARAMETROS = "OPER_MONTAR_PARAMETROS";
	
	/**
	 * Each operation constant's value is identical to its own name; the frame page writes
	 * OPER_MONTAR_PARAMETROS into its #OPERACAO# token.
	 */
	public static final String OPER_CADASTRAR_VENCIMENTO_OFF = "OPER_CADASTRAR_VENCIMENTO_OFF";
	
	public static final String OPER_ALTERAR_VENCIMENTO_OFF = "OPER_ALTERAR_VENCIMENTO_OFF";
	
	public static final String OPER_EXCLUIR_VENCIMENTO_OFF = "OPER_EXCLUIR_VENCIMENTO_OFF";
	
	public static final String OPER_CONSULTAR_VENCIMENTO_OFF = "OPER_CONSULTAR_VENCIMENTO_OFF";
	
	/**
	 * Used both as an entry in the key array sent to getMsgs and as the key passed to busca, so
	 * the two always refer to the same message.
	 */
	private static String MENSAGEM_SUCESSO = "CAD_VENCIMENTO_OFF_MSG_SUCESSO";

	/**
	 * Prefix for every debug line written by this class, so its trace output can be told apart.
	 */
	private static final String DEBUG_TEXT = "MontadorTemplateVencimentoOff :: ";

	/**
	 * Metodo para montar a tela de frame
	 */
	public static String montarTemplateTelaFrame(ParametrosClient parametro, String idSessao,
		String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
		ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		// Builds the outer frame page, whose only localized text is the screen title; the frame is
		// pointed at ServletFrameVencimentoOff with the parameter-building operation.
		CSIDebug.println(DEBUG_TEXT + "inicio montarTelaFrame()");
		StringBuffer stBuffer = new StringBuffer();
		String template = Constants.htmlPath + "TelaFrameVencimentoOff.html";
		// The session must resolve before any lookup, because getMsgs needs it to choose the
		// localized texts; an unknown session id stops here with EX23.
		SessaoComponente sessao = sessaoComponente(parametro, idSessao);

		String[] codigosInternacionalizacao = new String[1];
		String lblTitulo = "";
		codigosInternacionalizacao[0]="CADASTRO_VENCIMENTO_OFF_TITULO";
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		try{
			// A title key missing from the returned collection makes busca throw, which is
			// rethrown as EX25 so that no page is produced.
			lblTitulo = cte.busca("CADASTRO_VENCIMENTO_OFF_TITULO");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(DEBUG_TEXT + "erro ao recuperar titulo :: " + erro.getMessage());
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		// Codes and values are matched by position, 14 of each, so adding a token means inserting
		// its value at the same index in paramVALUE.
		String[] paramCODE = {"#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#CADASTRO_VENCIMENTO_OFF_TITULO#", 					 "#PAGINA_VAZIA#", "#CONS_PARAM_CADASTRA_VENCIMENTO_OFF#",
							  "#CONS_BARRA_STATUS_SP_SERVLET#", "#FRAME_DOWN#", "#OPCAO_MENU#",      "#COD_OPCAO_MENU#",   "#OPERACAO#", "#MENSAGEM_ACAO#"};
							  
		// The title is used twice, for #CADASTRO_VENCIMENTO_OFF_TITULO# and for #MENSAGEM_ACAO#,
		// and both frame slots, the empty page and the lower frame, start as TelaVazia.html.
		String[] paramVALUE = {ServletParametroSP.BACK_P2K,
							   ip,
		                           ServletParametroSP.PORTA, 
		                           ServletParametroSP.NA_IDSESSAO, 
		                           idSessao, 
		                           lblTitulo, 
		                           "TelaVazia.html",
		                           ServletFrameVencimentoOff.class.getName(),
		                           ServletParametroSP.BARRA_STATUS_SP_SERVLET, 
		                           "TelaVazia.html",
		                           "OPCAO_MENU",
						codOpcaoMenu,
		                           OPER_MONTAR_PARAMETROS,
		                           lblTitulo};
		try{
			//substitui os patterns no template
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
			CSIDebug.println(DEBUG_TEXT + "substituiu os valores no template");
		} catch (FileNotFoundException e) {
			CSIDebug.println(DEBUG_TEXT + "erro na substituicao :: " + e.getMessage());
			// A template file that cannot be found becomes SRV_001, carrying the template path and
			// the original exception text.
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		CSIDebug.println(DEBUG_TEXT + "fim montarTelaFrame()");
		return stBuffer.toString();
	} 
	
	/**
	 * Monta o template para exibir a tela de cadastro de vencimento
	 * @param parametro objeto com informacoes de acesso ao servidor 
	 * @param idSessao ID da sessao do usuario
	 * @param ip IP do servidor da aplicacao
	 * @param msgErro mensagens (incluindo a chave para internacionalizacao) 
	 * a serem exibidas a titulo de resultado de operacao 
	 * @param codOpcaoMenu ID da opcao de menu ativa da tela
	 * @param vencimentos lista de vencimentos para exibicao
	 * @return mensagem de resposta
	 * @throws ExcecaoServlet excecao ocorrida no contexto da Servlet
	 * @throws ExcecaoComunicacaoComServidor excecao no processo de comunicacao
	 * com o servidor
	 */
	public static String montarTemplateTelaParam(HttpServletRequest request, ParametrosClient parametro, String idSessao,
		String ip, String[] msgErro, String codOpcaoMenu, String diaVencimentoOff,
		String dtInicioValidade, String dtFimValidade, String dtVencimento, 
		String tipoCartao, ArrayList vencimentos, boolean exibeSucesso) throws ExcecaoServlet, ExcecaoComunicacaoComServidor,
		ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		// Builds the parameter page: it echoes the form fields back, fills all labels and button
		// texts, and optionally embeds the result table and the success flag.
		CSIDebug.println(DEBUG_TEXT + "inicio montarTemplateTelaParam()");
		StringBuffer stBuffer = new StringBuffer();
		String template = Constants.htmlPath + "TelaParamVencimentoOff.html";
		CSIDebug.println(DEBUG_TEXT + "template montarTemplateTelaParam() :: " + template);
		SessaoComponente sessao = sessaoComponente(parametro, idSessao);
		
        String lblDiaVencimentoOff = "";
        String lblInicioValidade = "";
        String lblFimValidade = "";
        String lblDataVencimento = "";
        String lblTipoCartao = "";
        String lblBtnIncluir = "";
        String lblBtnLimpar = "";
        String lblBtnCancelar = "";
        String lblBtnAlterar = "";
        String lblBtnExcluir = "";
        String lblBtnOK = "";
        String titulo = "";
        String operacao = "";
        String tabelaConsulta = "";
        String msgNenhumRegistro = "";
        String msgSucesso = "";
        // Each null field becomes an empty string and each other field is HTML-escaped, so text
        // such as a<b is echoed into the form as a&lt;b.
        String txtDia = diaVencimentoOff == null ? "" : codificarHtml(diaVencimentoOff);
        String txtDtInicioValidade = dtInicioValidade == null ? "" : codificarHtml(dtInicioValidade);
        String txtDtFimValidade = dtFimValidade == null ? "" : codificarHtml(dtFimValidade);
        String txtDtVencimento = dtVencimento == null ? "" : codificarHtml(dtVencimento);
        // The card type gets no null check; codificarHtml returns null for null, so a null here
        // reaches paramVALUE as null rather than as an empty string.
        tipoCartao = codificarHtml(tipoCartao);
        String vlrPosSelecione = "";
        String vlrPosBandeirado = "";
        String vlrPosPrivate = "";

		//armazena os codigos de internacionalicao das labels
		String[] codigosInternacionalizacao = new String[17];
		// Seventeen keys are requested in one getMsgs call; the busca calls below must use exactly
		// these keys, because a key left out of this array cannot be found later.
		codigosInternacionalizacao[0]="CADASTRO_VENCIMENTO_OFF_LABEL_DIA";
		codigosInternacionalizacao[1]="CADASTRO_VENCIMENTO_OFF_LABEL_INICIO_VALIDADE";
		codigosInternacionalizacao[2]="CADASTRO_VENCIMENTO_OFF_LABEL_FIM_VALIDADE";
		codigosInternacionalizacao[3]="CADASTRO_VENCIMENTO_OFF_LABEL_DATA_VENCIMENTO";
		codigosInternacionalizacao[4]="CADASTRO_VENCIMENTO_OFF_LABEL_TIPO_CARTAO";
		codigosInternacionalizacao[5]="OPT_CAD_VENCIMENTO_OFF_POS_SELECIONE";
		codigosInternacionalizacao[6]="OPT_CAD_VENCIMENTO_OFF_POS_BAND";
		codigosInternacionalizacao[7]="OPT_CAD_VENCIMENTO_OFF_POS_PRIV";
		codigosInternacionalizacao[8]="CADASTRO_VENCIMENTO_OFF_TITULO";
		codigosInternacionalizacao[9]="CAD_VENCIMENTO_OFF_MSG_NENHUM_REGISTRO";
		codigosInternacionalizacao[10]="CADASTRO_VENCIMENTO_OFF_LABEL_BTN_INCLUIR";
		codigosInternacionalizacao[11]="CADASTRO_VENCIMENTO_OFF_LABEL_BTN_LIMPAR";
		codigosInternacionalizacao[12]="CADASTRO_VENCIMENTO_OFF_LABEL_BTN_CANCELAR";
		codigosInternacionalizacao[13]="CADASTRO_VENCIMENTO_OFF_LABEL_BTN_ALTERAR";
		codigosInternacionalizacao[14]="CADASTRO_VENCIMENTO_OFF_LABEL_BTN_EXCLUIR";
		codigosInternacionalizacao[15] = "BTN_OK";
		codigosInternacionalizacao[16] = MENSAGEM_SUCESSO;

		// Recupera a mensagem de erro se houver
		if (msgErro != null) {
			// When msgErro is present it must hold at least two entries, since indexes 0 and 1 are
			// read, and the key at index 0 must exist in the catalogue.
			CSIDebug.println(DEBUG_TEXT + "ha mensagens de erro montarTemplateTelaParam() :: " + msgErro);
			String[] codigosInternacionalizacaoErro = new String[1];
			codigosInternacionalizacaoErro[0]=msgErro[0]; // id. da mensagem
			// Recupera a internacionalizacao do codigo msgErro[0]
			ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessao);
			// The key is fetched through the getMsgs overload with a leading 5, and a missing key
			// aborts the whole page with EX25.
			try {
				String mensagemErro = "";
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro += msgErro[1];

			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println(DEBUG_TEXT + "erro montarTemplateTelaParam() :: " + erro.getMessage());
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}
		}

		//recupera as labels
		try{
			// Any single missing label aborts the page with EX25; there is no per-label fallback
			// as on the error page.
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
			lblDiaVencimentoOff = cte.busca("CADASTRO_VENCIMENTO_OFF_LABEL_DIA");
			lblInicioValidade = cte.busca("CADASTRO_VENCIMENTO_OFF_LABEL_INICIO_VALIDADE");
			lblFimValidade = cte.busca("CADASTRO_VENCIMENTO_OFF_LABEL_FIM_VALIDADE");
			lblDataVencimento = cte.busca("CADASTRO_VENCIMENTO_OFF_LABEL_DATA_VENCIMENTO");
			lblTipoCartao = cte.busca("CADASTRO_VENCIMENTO_OFF_LABEL_TIPO_CARTAO");
			vlrPosSelecione = cte.busca("OPT_CAD_VENCIMENTO_OFF_POS_SELECIONE");
			vlrPosBandeirado = cte.busca("OPT_CAD_VENCIMENTO_OFF_POS_BAND");
			vlrPosPrivate = cte.busca("OPT_CAD_VENCIMENTO_OFF_POS_PRIV");
			lblBtnIncluir = cte.busca("CADASTRO_VENCIMENTO_OFF_LABEL_BTN_INCLUIR");
			lblBtnLimpar = cte.busca("CADASTRO_VENCIMENTO_OFF_LABEL_BTN_LIMPAR");
			lblBtnCancelar = cte.busca("CADASTRO_VENCIMENTO_OFF_LABEL_BTN_CANCELAR");
			lblBtnAlterar = cte.busca("CADASTRO_VENCIMENTO_OFF_LABEL_BTN_ALTERAR");
			lblBtnExcluir = cte.busca("CADASTRO_VENCIMENTO_OFF_LABEL_BTN_EXCLUIR");
			lblBtnOK = cte.busca("BTN_OK");
			titulo = cte.busca("CADASTRO_VENCIMENTO_OFF_TITULO");
			msgNenhumRegistro = cte.busca("CAD_VENCIMENTO_OFF_MSG_NENHUM_REGISTRO");
			msgSucesso = cte.busca(MENSAGEM_SUCESSO);
			
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(DEBUG_TEXT + "erro montarTemplateTelaParam() :: " + erro.getMessage());
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		//monta tabela de resultado da consulta
		if (vencimentos != null) {
			// A null list leaves tabelaConsulta as an empty string, so the page has no table at
			// all, whereas an empty list still gets a table showing the no-records token.
			tabelaConsulta = montarTabelaResultadoConsulta(vencimentos);
		}

		// The 42 codes line up by position with the 42 values below; the table inserted for the
		// first token itself contains tokens such as #LBL_DIA_VENCIMENTO_OFF# and
		// #OPT_CAD_VENCIMENTO_OFF_POS_BAND#, which also appear further down this list.
		String[] paramCODE = {"#TABELA_CONSULTA_VENCIMENTO_OFF#", "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#NA_ACAO#", 					"#IDSESSAO#", "#TITULO#", "#LBL_DIA_VENCIMENTO_OFF#", "#LBL_TIPO_CARTAO_VENCIMENTO_OFF#", "#LBL_INICIO_VALIDADE#",			"#LBL_FIM_VALIDADE#", "#LBL_VENCIMENTO#", "#CONS_PARAM_CADASTRA_VENCIMENTO_OFF#", "#CAD_VENCIMENTO_OFF_DIA#", "#OPT_CAD_VENCIMENTO_OFF_POS_SELECIONE#", "#OPT_CAD_VENCIMENTO_OFF_POS_BAND#", "#OPT_CAD_VENCIMENTO_OFF_POS_PRIV#", "#FIG_LOCALIZAR_CSI#", "#CAD_VENCIMENTO_OFF_INICIO_VALIDADE#",
		"#CAD_VENCIMENTO_OFF_FIM_VALIDADE#", 
		"#CAD_VENCIMENTO_OFF_VENCIMENTO#", "#CAD_VENCIMENTO_OFF_TIPO_CARTAO#", "#NA_CAMPOALVO#","#NA_CAMPOALVODESC#", "#NA_FRAME_ALVO#", 
					   "#OPCAO_MENU#", "#COD_OPCAO_MENU#", "#OPERACAO#", "#BTN_INCLUIR#", "#BTN_LIMPAR#", "#BTN_CANCELAR#",
		"#BTN_ALTERAR#", "#BTN_EXCLUIR#", "#CAD_VENCIMENTO_OFF_MSG_NENHUM_REGISTRO#", 
					   "#SERVLETAVISO#", "#MENSAGEM_AVISO#", "#NA_MENSAGEM_AVISO#", "#LB_BTNOK#", "#NA_LB_BTNOK#", "#FECHAR_JANELA#", "#EXIBESUCESSO#"};

		// The template receives the flag as the literal text true or false, not as a Java boolean.
		String ehSucesso = "false";
		if (exibeSucesso) {
			ehSucesso = "true";
		}

		// In this page operacao stays an empty string and #FECHAR_JANELA# is always false, while
		// #SERVLETAVISO# and #MENSAGEM_AVISO# carry the success screen's servlet and the localized
		// success text.
		String[] paramVALUE = {tabelaConsulta, ServletParametroSP.BACK_P2K, ip, 						ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, "NA_ACAO",						
		idSessao, titulo, lblDiaVencimentoOff, lblTipoCartao, lblInicioValidade, lblFimValidade, lblDataVencimento,						
		ServletFrameVencimentoOff.class.getName(), txtDia, vlrPosSelecione, vlrPosBandeirado, vlrPosPrivate, 						ServletParametroSP.FIG_LOGO_CONSULTA, txtDtInicioValidade, txtDtFimValidade, txtDtVencimento,
		tipoCartao, ServletParametroSP.NA_CAMPOALVO, ServletParametroSP.NA_CAMPOALVODESCRICAO,						
		"NA_FRAME_ALVO", "OPCAO_MENU", codOpcaoMenu, operacao, lblBtnIncluir, lblBtnLimpar, lblBtnCancelar, lblBtnAlterar, lblBtnExcluir, msgNenhumRegistro, ServletParametroSP.TELA_SUCESSO_SERVLET, msgSucesso, "NA_MENSAGEM_SUCESSO", lblBtnOK, "NA_LB_BTNOK", "false", ehSucesso};

		//substitui os patterns no template
		try{
			// All 42 pairs are applied to the file TelaParamVencimentoOff.html; a missing file
			// becomes SRV_001.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
			CSIDebug.println(DEBUG_TEXT + "patterns substituidos");
		} catch (FileNotFoundException e) {
			CSIDebug.println(DEBUG_TEXT + "erro ao substituir os patterns :: " + e.getMessage());
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		
		String temp = stBuffer.toString();
		CSIDebug.println(DEBUG_TEXT + "fim montarTemplateTelaParam()");
		return temp;
		
	}

	/**
	 * Monta o HTML para exibir as mensagens de erro ao usuario
	 * @param parametro objeto com informacoes de acesso ao servidor
	 * @param mensagens mensagens de erro a ser exibidas ao usuario,
	 * onde os parametros sao: codigo de internacionalizacao da mensagem,
	 * complemento da mensagem, mensagem tecnica de erro
	 * @param clearFrames indica quais frames serao "zerados" ao retornar 
	 * da tela de erro para a tela anterior. A posicao 0 indica o frame 
	 * do menu e a posicao 1 indica o frame da barra de status. 
	 * @param ip IP do servidor
	 * @param fecharJanela indica se fecha ou nao a janela de erro depois de
	 * exibir a pagina ao usuario
	 * @param idSessao ID da sessao do usuario autenticado
	 * @return mensagem de resposta
	 * @throws ExcecaoServlet excecao da Servlet que encapsula a original
	 * @throws ExcecaoComunicacaoComServidor excecao no processo de comunicacao
	 * com o servidor
	 */
	public static String montarTemplatePaginaErro(ParametrosClient parametro, String[] mensagens, boolean[] clearFrames, String ip, boolean fecharJanela, String idSessao)
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor {

		// Builds the modal error page; unlike the other pages, it replaces failed text lookups
		// with built-in defaults instead of failing.
		CSIDebug.println(DEBUG_TEXT + "inicio montarTemplatePaginaErro()");
		StringBuffer stBuffer = new StringBuffer();
		String template = Constants.htmlPath + "TelaErroModal.html";

		// Extrai as mensagens
		String mensagemErro = "";
		StringBuffer textoDetalhes = new StringBuffer();
		String lbBtnOk = "";
		String lbBtnMostrarDetalhes = "";
		String lbBtnEsconderDetalhes = "";

		// sessao usada na internacionalizacao
		SessaoComponente sessao = null;
		// Only ExcecaoErroCAD is caught and wrapped here; an unknown session still leaves
		// sessaoComponente as ExcecaoServlet EX23, so this page also needs a valid session.
		try {
			sessao = sessaoComponente(parametro, idSessao);
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println(DEBUG_TEXT + "erro montarTemplatePaginaSucesso() :: "
				+ erro.getMessage());
			throw new ExcecaoServlet(new ExcecaoLocal("", erro), "");
		}
		String[] codigosInternacionalizacao = new String[1];
		// mensagens must have at least three entries, holding the message key, an optional
		// complement and an optional technical text; a null or blank key is replaced by
		// MSG_COD_ERRO_INEXISTENTE.
		String mensagem = mensagens[0];
		if (mensagem == null || mensagem.trim().length() == 0){
			mensagem = "MSG_COD_ERRO_INEXISTENTE";
		}
		codigosInternacionalizacao[0] = mensagem;

		try{
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
			try {
				mensagemErro = cte.busca(mensagem);
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println(DEBUG_TEXT + "erro montarTemplatePaginaErro() ::"
					+ " internacionalizacao");
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}

			// Incrementa a mensagem de erro com o complemento, se houver
			if (mensagens[1] != null && mensagens[1].length() > 0) {
				// The complement is appended in small type on a new line, so key text Erro with
				// complement X123 becomes Erro <BR><small>(X123)</small>.
				mensagemErro += " <BR><small>(" + mensagens[1] + ")</small>";
			}

			// recupera as labels internacionalizadas
			codigosInternacionalizacao = new String[3];
			// The button labels are requested in a second getMsgs call, reusing the same session.
			codigosInternacionalizacao[0] = "BTN_OK";
			codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
			codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";
			cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
			try {
				lbBtnOk = cte.busca("BTN_OK");
				lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
				lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println(DEBUG_TEXT + "erro montarTemplatePaginaErro() ::"
					+ " labels botoes");
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}
		} catch (Exception ex){
			// This catch also receives the EX25 ExcecaoServlet thrown by the inner blocks and any
			// communication failure from getMsgs, so every lookup failure ends in the default
			// texts.
			mensagemErro = ServletParametroSP.MSG_DEFAULT_SISTEMA_INDISPONIVEL;
			lbBtnOk = ServletParametroSP.LB_BTN_OK_DEFAULT;
			lbBtnMostrarDetalhes = ServletParametroSP.LB_BTN_MOSTRAR_DETALHES_DEFAULT;
			lbBtnEsconderDetalhes = ServletParametroSP.LB_BTN_ESCONDER_DETALHES_DEFAULT;

			// The original key from mensagens[0] is recorded, not the substitute; with key E1 and
			// technical text a\nb the details become Código do Erro Original:E1_a_b.
			textoDetalhes.append("C\u00f3digo do Erro Original:");
			textoDetalhes.append(mensagens[0]);
			textoDetalhes.append("_");
		}

		// adiciona a mensagem tecnica, se houver
		if (mensagens[2] != null) {
			// Newlines in the technical text are turned into underscores, so the details stay on a
			// single line inside the template.
			textoDetalhes.append(mensagens[2].replace('\n', '_'));
		}

		String fecharJan;
		if (fecharJanela) {
			fecharJan = "true";
		} else {
			fecharJan = "false";
		}

		// clearFrames needs at least two entries: index 0 clears the menu frame and index 1 clears
		// the status-bar frame.
		String clearFrameMenu = "false";
		String clearFrameStatusBar = "false";
		if (clearFrames[0]) { clearFrameMenu = "true"; }
		if (clearFrames[1]) { clearFrameStatusBar = "true"; }

		String backHtml = "false";
		// An optional third entry sets #BACKHTML#; any other array length leaves it false.
		if (clearFrames.length == 3) backHtml = clearFrames[2] + "";

		// These 20 codes pair by index with the 20 values below; note that #CLEAR_STATUSBAR_FRAME#
		// comes before #CLEAR_MENU_FRAME#, and the values follow that same order.
		String[] paramCODE = {"#IP#",
							  "#PORTA#",
							  "#SERVLETERRO#",
							  "#MENSAGEM_ERRO#",
							  "#NA_MENSAGEM_ERRO#",
							  "#DETALHES#",
							  "#NA_DETALHES#",
							  "#LB_BTNOK#",
							  "#NA_LB_BTNOK#",
							  "#LB_BTNMOSTRARDETALHES#",
							  "#NA_LB_BTNMOSTRARDETALHES#",
							  "#LB_BTNESCONDERDETALHES#",
							  "#NA_LB_BTNESCONDERDETALHES#",
							  "#CLEAR_STATUSBAR_FRAME#",
							  "#CLEAR_MENU_FRAME#",
							  "#TELA_VAZIA#", "#FECHAR_PAGINA#", 
							  "#NA_IDSESSAO#", 
							  "#IDSESSAO#",
							  "#BACKHTML#"};
					   
		// The details are trimmed before insertion, so a details buffer holding only spaces
		// becomes an empty string.
		String[] paramVALUE = {ip, 
		                       ServletParametroSP.PORTA, 
		                       ServletParametroSP.TELA_ERROSERVLET,
							   mensagemErro,
		                       "NA_MENSAGEM_ERRO",
		                       textoDetalhes.toString().trim(),
		                       "NA_DETALHES",
		                       lbBtnOk,
		                       "NA_LB_BTNOK",
		                       lbBtnMostrarDetalhes,
		                       "NA_LB_BTNMOSTRARDETALHES",
		                       lbBtnEsconderDetalhes,
		                       "NA_LB_BTNESCONDERDETALHES",
		                       clearFrameStatusBar,
							   clearFrameMenu,
							   "TelaVazia.html",
							   fecharJan,
							   ServletParametroSP.NA_IDSESSAO,
							   idSessao,
							   backHtml};

		//substitui os patterns no template
		try{
			// Even after the text fallbacks, a missing TelaErroModal.html still throws SRV_001.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException erro) {
			CSIDebug.println(DEBUG_TEXT + "erro montarTemplatePaginaErro() ::"
				+ " erro no replace dos patterns");
			throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
		}

		CSIDebug.println(DEBUG_TEXT + "fim montarTemplatePaginaErro()");
		return stBuffer.toString();
		
	}

	/**
	 * Recupera a sessao de interacao com o usuario
	 * @param parametro objeto com informacoes necessarias ao acesso ao servidor
	 * @param idSessao chave para recuperar a sessao de interacao
	 * @return objeto com basicas para acessar o I18n
	 * @throws ExcecaoErroCAD excecao de falha de CAD
	 * @throws ExcecaoComunicacaoComServidor excecao de comunicacao com o 
	 * servidor
	 */
	private static SessaoComponente sessaoComponente(ParametrosClient parametro, String idSessao) 
		throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoServlet {
		// Shared by all three page builders; the session it returns is only passed on to getMsgs
		// to pick the localized texts.
		CSIDebug.println(DEBUG_TEXT + "inicio sessaoComponente()");
		SessaoComponente sessao = null;
		try{
			// The session id is wrapped in a ChaveString key, and an id with no matching session
			// becomes ExcecaoServlet EX23.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(DEBUG_TEXT + "erro na tentativa de recuperar a sessao do usuario");
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		CSIDebug.println(DEBUG_TEXT + "fim sessaoComponente()");
		return sessao;
	}

	/**
	 * Converte os caracteres especiais de HTML do texto em entidades
	 * @param valor texto a ser exibido na pagina
	 * @return texto com os caracteres especiais convertidos
	 */
	private static String codificarHtml(String valor) {
		// Null passes through unchanged, so callers that need an empty string must check for null
		// before calling, as the date fields do.
		if (valor == null) {
			return null;
		}
		// The buffer starts at the input length; each escaped character grows the output, with &
		// alone becoming five characters.
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			// Only these five characters are replaced, so "x" & 'y' becomes &quot;x&quot; &amp;
			// &#39;y&#39;.
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Monta a tabela HTML com o resultado da consulta de vencimentos
	 * @param vencimentos vencimentos retornados da consulta
	 * @return tabela em HTML
	 */
	private static String montarTabelaResultadoConsulta(ArrayList vencimentos) {
		// Builds the result table using #TOKEN# placeholders instead of localized text, so the
		// labels and card-type names are supplied by the surrounding page's token values.
		StringBuffer tabelaHTML = new StringBuffer();
		String td = "<td align='left'>";
		String font = "<font face='Verdana,Arial,Helvetica' color='#000000' size='2'>";

		tabelaHTML.append("<table border='1' align='center' cellpadding='0' cellspacing='0' bgcolor='CECECE'>");
		tabelaHTML.append("<tr>");
		// A non-empty list gives a header row plus one row per record; otherwise the table holds a
		// single no-records cell.
		if (vencimentos !=  null && vencimentos.size() > 0) {
			tabelaHTML.append(td + font + "<b>#LBL_DIA_VENCIMENTO_OFF#</b></font></td>");
			tabelaHTML.append(td + font + "<b>#LBL_TIPO_CARTAO_VENCIMENTO_OFF#</b></font></td>");
			tabelaHTML.append(td + font + "<b>#LBL_INICIO_VALIDADE#</b></font></td>");
			tabelaHTML.append(td + font + "<b>#LBL_FIM_VALIDADE#</b></font></td>");
			tabelaHTML.append(td + font + "<b>#LBL_VENCIMENTO#</b></font></td>");
			
			// The script call is emitted just after the header row, and only when at least one
			// record is listed.
			tabelaHTML.append("</tr><script>desabilita();</script>");
			VencimentoCartao vencimentoTemp = null;
			Iterator itVencimentos = vencimentos.iterator();
			String href = null;
            String dtIniFormatada = null;
            String dtFimFormatada = null;
            String dtVencimento = null;
            String tipoCartao = null;
			while (itVencimentos.hasNext()) {
				// Every element must be a VencimentoCartao; any other type fails the cast.
				vencimentoTemp = (VencimentoCartao) itVencimentos.next();
                // Day and month are padded to two characters with '0' through completaString
                // before the year is joined with slashes, giving a date like 05/03/2024; the start
                // and due dates are read without a null check, so every record must have them.
                dtIniFormatada = StringUtil.completaString("" +
                    vencimentoTemp.getDataInicialCompra().getDia(), 2, '0', true) + "/" + 
                    StringUtil.completaString("" +
                    vencimentoTemp.getDataInicialCompra().getMes(), 2, '0', true) + "/" +
                    vencimentoTemp.getDataInicialCompra().getAno();
                // Only the end date may be null; in that case it is shown as a non-breaking space.
                if (vencimentoTemp.getDataFinalCompra() != null) {
                    dtFimFormatada = StringUtil.completaString("" +
                        vencimentoTemp.getDataFinalCompra().getDia(), 2, '0', true) + "/" + 
                        StringUtil.completaString("" +
                        vencimentoTemp.getDataFinalCompra().getMes(), 2, '0', true) + "/" +
                        vencimentoTemp.getDataFinalCompra().getAno();
                }
                else {
                    // The same &nbsp; text is also passed as the end-date argument of the onclick
                    // call below.
                    dtFimFormatada = "&nbsp;";
                }
                dtVencimento = StringUtil.completaString("" +
                    vencimentoTemp.getDataVencimento().getDia(), 2, '0', true) + "/" + 
                    StringUtil.completaString("" +
                    vencimentoTemp.getDataVencimento().getMes(), 2, '0', true) + "/" +
                    vencimentoTemp.getDataVencimento().getAno();

                // The card type code is kept raw for the link; only the displayed cell text is
                // mapped.
                tipoCartao = vencimentoTemp.getTipoCartao();
                CSIDebug.println("//TIPOCARTAO///"+(tipoCartao!=null && tipoCartao.trim().equals("1")));
                CSIDebug.println("//TIPOCARTAO///"+(tipoCartao!=null && tipoCartao.trim().equals("2")));
                CSIDebug.println("//TIPOCARTAO///"+tipoCartao=="1");
                CSIDebug.println("//TIPOCARTAO///"+tipoCartao=="2");

                // After trimming, code 1 is shown through the bandeirado option token and code 2
                // through the private option token; any other value, including null, is shown as
                // it is.
                if (tipoCartao!=null && tipoCartao.trim().equals("1")) 
                    tipoCartao="#OPT_CAD_VENCIMENTO_OFF_POS_BAND#";
                else if (tipoCartao!=null && tipoCartao.trim().equals("2")) 
                    tipoCartao="#OPT_CAD_VENCIMENTO_OFF_POS_PRIV#";
                                
                 
                // Only the day cell is a link; clicking it passes the day, the three formatted
                // dates and the raw card type code to selecionarVencimentoOff.
                href = "<a href=\"#\" onclick=\"selecionarVencimentoOff('" +
                            vencimentoTemp.getDiaVencimento() + "','" +
                            dtIniFormatada + "','" +
                            dtFimFormatada + "','" +
                            dtVencimento + "','" +
                            vencimentoTemp.getTipoCartao() + "');\">";
				// Each row holds five cells in the same order as the header: day, card type,
				// start, end and due date.
				tabelaHTML.append("<tr>");
				tabelaHTML.append(td + href + font);
				tabelaHTML.append(vencimentoTemp.getDiaVencimento());
				tabelaHTML.append("</font></a></td>");
				tabelaHTML.append(td + font);
				tabelaHTML.append(tipoCartao);
				tabelaHTML.append("</font></td>");
				tabelaHTML.append(td + font);
				tabelaHTML.append(dtIniFormatada);
				tabelaHTML.append("</font></td>");
                tabelaHTML.append(td + font);
				tabelaHTML.append(dtFimFormatada);
				tabelaHTML.append("</font></td>");
                tabelaHTML.append(td + font);
				tabelaHTML.append(dtVencimento);
				tabelaHTML.append("</font></td>");
                tabelaHTML.append("</tr>");
			}

		} else {
			// With no records, the row holds only the no-records token, which the page fills with
			// the localized message.
			tabelaHTML.append(td);
			tabelaHTML.append(font);
			tabelaHTML.append("<b>#CAD_VENCIMENTO_OFF_MSG_NENHUM_REGISTRO#</b>");
			tabelaHTML.append("</font>");
			tabelaHTML.append("</td>");
			tabelaHTML.append("</tr>");
		}
		// The table is closed on both paths, so the returned fragment is always one complete table
		// element.
		tabelaHTML.append("</table>");
		return tabelaHTML.toString();
	}
}
