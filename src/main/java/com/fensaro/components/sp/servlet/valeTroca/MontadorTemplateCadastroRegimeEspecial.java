/*
 * Builds the HTML for a special-regime registration screen by filling placeholder tokens in HTML
 * templates found under Constants.htmlPath. It produces three pages: a frame page, a parameter
 * page with an optional results table, and an error page. Each public builder first resolves the
 * user's session with sessaoComponente. It then fetches localized texts for that session through
 * parametro.getMsgs and cte.busca, and hands two index-matched arrays of tokens and values to
 * Library.getFileListReplace. The results table from montarTabelaResultadoConsulta carries its own
 * tokens, such as #LBL_LOJA#, and those tokens also appear later in the parameter page's token
 * list. Values taken from input or from records pass through escaparHtml or escaparJsHtml before
 * reaching the markup, and the class keeps no instance state.
 */
package com.fensaro.components.sp.servlet.valeTroca;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.regimeEspecial.RegimeEspecial;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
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

public class MontadorTemplateCadastroRegimeEspecial {

	/**
	 * Sent as the #OPERACAO# value when the frame page is built.
	 */
	public static final String OPER_MONTAR_PARAMETROS = "OPER_MONTAR_PARAMETROS";
	public static final String OPER_CADASTRAR_REGIME_ESPECIAL = "OPER_CADASTRAR_REGIME_ESPECIAL";
	public static final String OPER_ALTERAR_REGIME_ESPECIAL = "OPER_ALTERAR_REGIME_ESPECIAL";
	public static final String OPER_CONSULTAR_REGIME_ESPECIAL = "OPER_CONSULTAR_REGIME_ESPECIAL";

	/**
	 * One constant serves both as the requested message key and as the key looked up afterwards,
	 * so the two cannot drift apart.
	 */
	private static String MENSAGEM_SUCESSO = "CAD_REGIME_ESPECIAL_MSG_SUCESSO";

	/**
	*	Retorna o html da pagina frame do cadastro de regime especial.
	*
	*	@return String		String complementa da pagina frame.
	*/
	public static String montarTemplateTelaFrame(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: inicio montarTelaFrame()");

		StringBuffer stBuffer = new StringBuffer();

		// htmlPath is joined to the file name with no separator, so it must already end with one.
		String template = Constants.htmlPath + "TelaFrameCadastroRegimeEspecial.html";

		// Recupera sessao do usuario ******************************************
		SessaoComponente sessao = sessaoComponente(parametro, idSessao);

		// Recupera Internacionalizacao ****************************************
		String codigosInternacionalizacao[] = new String[1];
		String lblTitulo = "";

		codigosInternacionalizacao[0] = "CADASTRO_REGIME_ESPECIAL_TITULO";

		// Only the title key is requested, and it is looked up below by the same literal; if the
		// two texts differed, busca would raise ExcecaoObjetoInexistente.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

		// A missing title aborts the page with ExcecaoServlet code EX25 instead of rendering an
		// empty title.
		try {
			lblTitulo = (String)cte.busca("CADASTRO_REGIME_ESPECIAL_TITULO");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro ao recuperar titulo :: " + erro.getMessage());
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		// Monta Array de Parametros *******************************************
		String paramCODE[] = {
			"#BACK_P2K#",
			"#IP#",
			"#PORTA#",
			"#NA_IDSESSAO#",
			"#IDSESSAO#",
			"#CADASTRO_REGIME_ESPECIAL_TITULO#",
			"#PAGINA_VAZIA#",
			"#CONS_PARAM_CADASTRA_REGIME_ESPECIAL#",
			"#CONS_BARRA_STATUS_SP_SERVLET#",
			"#FRAME_DOWN#",
			"#OPCAO_MENU#",
			"#COD_OPCAO_MENU#",
			"#OPERACAO#",
			"#MENSAGEM_ACAO#",
		};

		// Values pair with paramCODE by position, so both arrays must keep the same length (14)
		// and order; for example, entry 4 sends idSessao to #IDSESSAO#. The localized title fills
		// both #CADASTRO_REGIME_ESPECIAL_TITULO# and #MENSAGEM_ACAO#, and the servlet token
		// receives the fully qualified class name.
		String paramVALUE[] = {
			ServletParametroSP.BACK_P2K,
			ip,
			ServletParametroSP.PORTA,
			ServletParametroSP.NA_IDSESSAO,
			idSessao,
			lblTitulo,
			"TelaVazia.html",
			ServletFrameCadastroRegimeEspecial.class.getName(),
			ServletParametroSP.BARRA_STATUS_SP_SERVLET,
			"TelaVazia.html",
			"OPCAO_MENU",
			codOpcaoMenu,
			OPER_MONTAR_PARAMETROS,
			lblTitulo
		};

		// A template that cannot be read becomes ExcecaoServlet SRV_001, which carries the
		// template path and the original exception text.
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
			CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: substituiu os valores no template");
		} catch (FileNotFoundException e) {
			CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro na substituicao :: " + e.getMessage());
			throw new ExcecaoServlet(null, "SRV_001",template,e.toString());
		}

		CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: fim montarTelaFrame()");
		return stBuffer.toString();
	}



	/**
	*	Retorna o html da tela de parametros do cadastro de regime especial.
	*
	*	@param parametro		Parametros do cliente.
	*	@param	ip						IP no cliente.
	*
	*	@return		String		html da tela de parametros.
	*/
	public static String montarTemplateTelaParam(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, String[] msgErro, String  codOpcaoMenu, String cdRegimeEspecial, String loja, String dtInicioValidade, String dtFimValidade, ArrayList regimes, boolean exibeSucesso) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: inicio montarTemplateTelaParam()");

		StringBuffer stBuffer = new StringBuffer();

		String template = Constants.htmlPath + "TelaParamCadastroRegimeEspecial.html";
		CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: template montarTemplateTelaParam() :: " + template);

		// Recupera sessao do usuario ******************************************
		SessaoComponente sessao = sessaoComponente(parametro, idSessao);

		// Recupera Internacionalizacao ****************************************
		String lblCodigoRegimeEspecial = "";
		String lblLoja  = "";
		String lblDesabilitaRE = "";
		String lblStatus = "";
		String lblInicioValidade = "";
		String lblFimValidade = "";
		String lblBtnIncluir = "";
		String lblBtnLimpar = "";
		String lblBtnCancelar = "";
		String lblBtnAlterar = "";
		String lblBtnOK = "";
		String titulo = "";
		String operacao = "";
		String tabelaConsulta = "";
		String msgNenhumRegistro = "";
		String msgSucesso = "";
		// Null inputs become empty fields, and any other input is HTML-escaped before it is put
		// back into the page; for example, A<B becomes A&lt;B.
		String txtCodigo = (cdRegimeEspecial == null ? "" : escaparHtml(cdRegimeEspecial));
		String txtLoja = (loja == null ? "" : escaparHtml(loja));
		String txtDtInicioValidade = (dtInicioValidade == null ? "" : escaparHtml(dtInicioValidade));
		String txtDtFimValidade = (dtFimValidade == null ? "" : escaparHtml(dtFimValidade));

		// Holds exactly 14 keys in slots 0 to 13. A new label needs a larger array, a new slot and
		// a matching busca call below.
		String[] codigosInternacionalizacao = new String[14];
		codigosInternacionalizacao[0] = "CADASTRO_REGIME_ESPECIAL_LABEL_CODIGO";
		codigosInternacionalizacao[1] = "CADASTRO_REGIME_ESPECIAL_LABEL_LOJA";
		codigosInternacionalizacao[2] = "CADASTRO_REGIME_ESPECIAL_LABEL_INICIO_VALIDADE";
		codigosInternacionalizacao[3] = "CADASTRO_REGIME_ESPECIAL_LABEL_FIM_VALIDADE";
		codigosInternacionalizacao[4] = "CADASTRO_REGIME_ESPECIAL_TITULO";
		codigosInternacionalizacao[5] = "CAD_REGIME_ESPECIAL_MSG_NENHUM_REGISTRO";
		codigosInternacionalizacao[6] = "CADASTRO_REGIME_ESPECIAL_LABEL_BTN_INCLUIR";
		codigosInternacionalizacao[7] = "CADASTRO_REGIME_ESPECIAL_LABEL_BTN_LIMPAR";
		codigosInternacionalizacao[8] = "CADASTRO_REGIME_ESPECIAL_LABEL_BTN_CANCELAR";
		codigosInternacionalizacao[9] = "CADASTRO_REGIME_ESPECIAL_LABEL_BTN_ALTERAR";
		codigosInternacionalizacao[10] = "BTN_OK";
		codigosInternacionalizacao[11] = MENSAGEM_SUCESSO;
		codigosInternacionalizacao[12] = "CADASTRO_REGIME_ESPECIAL_LABEL_DESABILITA";
		codigosInternacionalizacao[13] = "CADASTRO_REGIME_ESPECIAL_LABEL_STATUS";


		// Verifica se existem mensagens de erro a serem mostradas
		if(msgErro != null){

			CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: ha mensagens de erro montarTemplateTelaParam() :: " + msgErro);
			// Only msgErro[0] is used as a key, and it goes through the getMsgs overload that
			// takes 5 as its first argument. msgErro[1] is read as well, so a non-null msgErro
			// needs at least two elements.
			String[] codigosInternacionalizacaoErro = new String[1];
			codigosInternacionalizacaoErro[0] = msgErro[0];
			ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessao);
			// An error key missing from the returned collection aborts the page with EX25.
			try {
				String mensagemErro = "";
				mensagemErro = (String) cteErro.busca(msgErro[0]);
				mensagemErro = mensagemErro + msgErro[1];
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro montarTemplateTelaParam() :: " + erro.getMessage());
				throw new ExcecaoServlet(erro, "EX25", "",  "");
			}
		}

		//Pegando as tags correspondentes
		try {
			// All 14 keys are fetched in one call, and any key missing from the result jumps to
			// the EX25 handler, so the page is never built with only part of its labels.
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

			lblCodigoRegimeEspecial = (String) cte.busca("CADASTRO_REGIME_ESPECIAL_LABEL_CODIGO");
			lblLoja  = (String) cte.busca("CADASTRO_REGIME_ESPECIAL_LABEL_LOJA");

			lblDesabilitaRE = (String) cte.busca("CADASTRO_REGIME_ESPECIAL_LABEL_DESABILITA");
			lblStatus = (String) cte.busca("CADASTRO_REGIME_ESPECIAL_LABEL_STATUS");

			lblInicioValidade = (String) cte.busca("CADASTRO_REGIME_ESPECIAL_LABEL_INICIO_VALIDADE");
			lblFimValidade = (String) cte.busca("CADASTRO_REGIME_ESPECIAL_LABEL_FIM_VALIDADE");

			lblBtnIncluir = (String) cte.busca("CADASTRO_REGIME_ESPECIAL_LABEL_BTN_INCLUIR");
			lblBtnLimpar = (String) cte.busca("CADASTRO_REGIME_ESPECIAL_LABEL_BTN_LIMPAR");
			lblBtnCancelar = (String) cte.busca("CADASTRO_REGIME_ESPECIAL_LABEL_BTN_CANCELAR");

			lblBtnAlterar = (String) cte.busca("CADASTRO_REGIME_ESPECIAL_LABEL_BTN_ALTERAR");
			lblBtnOK = (String) cte.busca("BTN_OK");

			// Internacionalizacao do Titulo
			titulo = (String) cte.busca("CADASTRO_REGIME_ESPECIAL_TITULO");

			msgNenhumRegistro = (String) cte.busca("CAD_REGIME_ESPECIAL_MSG_NENHUM_REGISTRO");

			msgSucesso = (String) cte.busca(MENSAGEM_SUCESSO);

		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro montarTemplateTelaParam() :: " + erro.getMessage());
			throw new ExcecaoServlet(erro, "EX25", "",  "");
		}

		// Monta a tabela de resultados na const pesquisa
		if(regimes != null){
			// A null list leaves the table token empty. An empty, non-null list still produces a
			// table holding the "no record" row.
			tabelaConsulta = montarTabelaResultadoConsulta(regimes);
		}

		// Flags reach the template as the strings "true" or "false".
		String ehSucesso = "false";

		if(exibeSucesso){
			ehSucesso = "true";
		}

		// The table token comes first, and the label tokens it embeds
		// (#LBL_CODIGO_REGIME_ESPECIAL#, #LBL_LOJA#, #LBL_STATUS#,
		// #CAD_REGIME_ESPECIAL_MSG_NENHUM_REGISTRO# and others) come later in this list.
		String paramCODE[] = {
			"#TABELA_CONSULTA_REGIME_ESPECIAL#",
			"#BACK_P2K#",
			"#IP#", //IP
			"#PORTA#", //porta
			"#NA_IDSESSAO#", //nome do atributo da sessao
			"#NA_ACAO#", //nome do atributo acao
			"#IDSESSAO#", //id da sessao
			"#TITULO#", //titulo
			"#LBL_CODIGO_REGIME_ESPECIAL#",
			"#LBL_LOJA#",
			"#LBL_INICIO_VALIDADE#",
			"#LBL_FIM_VALIDADE#",
			"#CONS_PARAM_CADASTRA_REGIME_ESPECIAL#", //nome do servlet
			"#CAD_REGIME_ESPECIAL_CODIGO#",
			"#FIG_LOCALIZAR_CSI#",
			"#CAD_REGIME_ESPECIAL_LOJA#",
			"#CAD_REGIME_ESPECIAL_INICIO_VALIDADE#",
			"#CAD_REGIME_ESPECIAL_FIM_VALIDADE#",
			"#NA_CAMPOALVO#",
			"#NA_CAMPOALVODESC#",
			"#NA_FRAME_ALVO#",
			"#OPCAO_MENU#",
			"#COD_OPCAO_MENU#",
			"#OPERACAO#",
			"#BTN_INCLUIR#",
			"#BTN_LIMPAR#",
			"#BTN_CANCELAR#",
			"#BTN_ALTERAR#",
			"#CAD_REGIME_ESPECIAL_MSG_NENHUM_REGISTRO#",
			"#SERVLETAVISO#",
			"#MENSAGEM_AVISO#",
			"#NA_MENSAGEM_AVISO#",
			"#LB_BTNOK#",
			"#NA_LB_BTNOK#",
			"#FECHAR_JANELA#",
			"#EXIBESUCESSO#",
			"#LBL_DESABILITA_RE#",
			"#LBL_STATUS#"
		};

		// There are 38 values, matched to paramCODE by index. Some entries are literal attribute
		// names rather than data: #NA_ACAO# receives "NA_ACAO", and #NA_MENSAGEM_AVISO# receives
		// "NA_MENSAGEM_SUCESSO". #FECHAR_JANELA# is fixed at "false", while #EXIBESUCESSO# follows
		// exibeSucesso.
		String paramVALUE[] = {
			tabelaConsulta,
			ServletParametroSP.BACK_P2K,
			ip,			 //IP
			ServletParametroSP.PORTA,  //porta
			ServletParametroSP.NA_IDSESSAO,   //nome do atributo idSessao (objeto)
			"NA_ACAO",   //nome do atributo acao (objeto)
			idSessao,   //Sessão que devera ser verificada
			titulo,   //Titulo
			lblCodigoRegimeEspecial,
			lblLoja,
			lblInicioValidade,
			lblFimValidade,
			ServletFrameCadastroRegimeEspecial.class.getName(),
			txtCodigo,
			ServletParametroSP.FIG_LOGO_CONSULTA,
			txtLoja,
			txtDtInicioValidade,
			txtDtFimValidade,
			ServletParametroSP.NA_CAMPOALVO,
			ServletParametroSP.NA_CAMPOALVODESCRICAO,
			"NA_FRAME_ALVO",
			"OPCAO_MENU",
			codOpcaoMenu,
			operacao,
			lblBtnIncluir,
			lblBtnLimpar,
			lblBtnCancelar,
			lblBtnAlterar,
			msgNenhumRegistro,
			ServletParametroSP.TELA_SUCESSO_SERVLET,
			msgSucesso,
			"NA_MENSAGEM_SUCESSO",
			lblBtnOK,
			"NA_LB_BTNOK",
			"false",
			ehSucesso,
			lblDesabilitaRE,
			lblStatus
		};

		// A template that cannot be read is reported as SRV_001, the same as for the frame page.
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
			CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: patterns substituidos");
		} catch (FileNotFoundException e) {
			CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro ao substituir os patterns :: " + e.getMessage());
			throw new ExcecaoServlet(null, "SRV_001",template,e.toString());
		}

		String temp = stBuffer.toString();
		CSIDebug.println( "MontadorTemplateCadastroRegimeEspecial :: fim montarTemplateTelaParam()");
		return temp;
	}


	/**
	 * Reads mensagens[0] as the message key, mensagens[1] as a short detail shown with the message
	 * and mensagens[2] as long details. Before the details are added, newlines in mensagens[2]
	 * become '_' and the text is escaped. mensagens must have at least three elements and
	 * clearFrames at least two. Any failure while looking up texts falls back to default texts
	 * rather than aborting.
	 */
	public static String montarTemplatePaginaErro(ParametrosClient parametro, String[] mensagens, boolean[] clearFrames, String ip, boolean fecharJanela, String idSessao) throws ExcecaoServlet, ExcecaoComunicacaoComServidor{
		CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: inicio montarTemplatePaginaErro()");

		StringBuffer stBuffer = new StringBuffer();
		String template = Constants.htmlPath + ServletParametroSP.TELACHAMAERRO;
		String mensagemErro = "";
		StringBuffer textoDetalhes = new StringBuffer();
		String lbBtnOk = "";
		String lbBtnMostrarDetalhes = "";
		String lbBtnEsconderDetalhes = "";
		SessaoComponente sessao = null;

		// Only ExcecaoErroCAD is wrapped here. The EX23 ExcecaoServlet and communication failures
		// from sessaoComponente propagate unchanged, because this call sits outside the fallback
		// block below.
		try {
			sessao = sessaoComponente(parametro, idSessao);
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro montarTemplatePaginaSucesso() :: " + erro.getMessage());
			throw new ExcecaoServlet(new ExcecaoLocal("",erro),"");
		}

		// Carrega a mensagem de erro a partir da coleção de constantes.

		String[] codigosInternacionalizacao =  new String[1];
		String mensagem = mensagens[0];

		// A null or blank key, such as "   " (whose trimmed length is 0), is replaced by the key
		// MSG_COD_ERRO_INEXISTENTE.
		if ((mensagem == null) || mensagem.trim().length() == 0)
			mensagem = "MSG_COD_ERRO_INEXISTENTE";

		codigosInternacionalizacao[0] = mensagem;

		// The catch (Exception) below also catches the EX25 ExcecaoServlet thrown inside this
		// block, so a missing key switches the page to default texts instead of escaping the
		// method.
		try{
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

			try {
				mensagemErro = (String) cte.busca(mensagem);
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro montarTemplatePaginaErro() :: internacionalizacao");
				throw new ExcecaoServlet(erro, "EX25", "",  "");
			}


			// The detail is escaped and appended to the looked-up text; for example, detail x<y
			// yields "<text> <BR><small>(x&lt;y)</small>".
			if((mensagens[1] != null) && (mensagens[1].length() > 0)){
				mensagemErro = mensagemErro + " <BR><small>(" + escaparHtml(mensagens[1])	+ ")</small>";
			}

			// Carrega os labels dos botões
			codigosInternacionalizacao =  new String[3];
			// The key array is replaced with the three button-label keys for a second lookup in
			// the same session.
			codigosInternacionalizacao[0] = "BTN_OK";
			codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
			codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";
			cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

			try{
				lbBtnOk	= (String) cte.busca("BTN_OK");
				lbBtnMostrarDetalhes = (String) cte.busca("BTN_MOSTRAR_DETALHES");
				lbBtnEsconderDetalhes = (String) cte.busca("BTN_ESCONDER_DETALHES");
			}
			catch(ExcecaoObjetoInexistente erro){
				CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro montarTemplatePaginaErro() :: labels botoes");
				throw new ExcecaoServlet(erro, "EX25", "",  "");
			}
		}
		catch(Exception ex){

			// On fallback, all four texts come from ServletParametroSP defaults. The details start
			// with the original key followed by "_"; for example, key ERR1 gives "Código do Erro
			// Original:ERR1_" before any mensagens[2] text is added.
			mensagemErro = ServletParametroSP.MSG_DEFAULT_SISTEMA_INDISPONIVEL;
			lbBtnOk	= ServletParametroSP.LB_BTN_OK_DEFAULT;
			lbBtnMostrarDetalhes = ServletParametroSP.LB_BTN_MOSTRAR_DETALHES_DEFAULT;
			lbBtnEsconderDetalhes = ServletParametroSP.LB_BTN_ESCONDER_DETALHES_DEFAULT;

			// Na hora de qualquer erro, monta a mensagem de detalhes
			textoDetalhes.append("Código do Erro Original:");
			// String.valueOf turns a null key into the text "null" instead of throwing.
			textoDetalhes.append(escaparHtml(String.valueOf(mensagens[0])));
			textoDetalhes.append("_");
		}

		// Se houver detalhes, insere a mensagem detalhada.
		if (mensagens[2] != null)
			// Substitui as quebras de linha por '_'
			textoDetalhes.append(escaparHtml(mensagens[2].replace('\n', '_')));


		// The template expects the strings "true" and "false", not a Java boolean.
		String fecharJan;
		if(fecharJanela){
			fecharJan = "true";
		}
		else{
			fecharJan = "false";
		}

		// Cria parâmetros
		String[] paramCODE = {
			"#IP#",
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
			"#TELA_VAZIA#",
			"#FECHAR_PAGINA#",
			"#NA_IDSESSAO#",
			"#IDSESSAO#",
			"#BACKHTML#"
		};

		// clearFrames[0] drives the menu frame and clearFrames[1] the status bar. Both indices are
		// read unconditionally.
		String clearFrameMenu = "false";
		String clearFrameStatusBar = "false";

		if(clearFrames[0]){
			clearFrameMenu = "true";
		}

		if(clearFrames[1]){
			clearFrameStatusBar = "true";
		}

		// The third flag is used only when the array has exactly three elements; for example,
		// {true, false, true} gives backHtml "true", while a longer array leaves it at "false".
		String backHtml = "false";
		if(clearFrames.length == 3){
			backHtml = clearFrames[2]+"";
		}



		// Cria valores
		String paramVALUE[] = {
			ip,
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
			backHtml
		};

		// Once the replacement has run, the details text has already been trimmed, so leading or
		// trailing whitespace from mensagens[2] does not reach the page.
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException erro) {
			CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro montarTemplatePaginaErro() :: erro no replace dos patterns");
			throw new ExcecaoServlet(null, "SRV_001",template,erro.toString());
		}

		CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: fim montarTemplatePaginaErro()");
		return stBuffer.toString();
	}



	/**
	 * Finds the session by wrapping idSessao in a ChaveString and asking the access-control
	 * client. Every builder calls this first, because getMsgs needs the session to choose
	 * localized texts. A missing session becomes ExcecaoServlet EX23, and other failures
	 * propagate.
	 */
	private static SessaoComponente sessaoComponente(ParametrosClient parametro, String idSessao) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor, ExcecaoServlet {

		CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: inicio sessaoComponente()");

		SessaoComponente sessao = null;
		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: erro na tentativa de recuperar a sessao do usuario");
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		CSIDebug.println("MontadorTemplateCadastroRegimeEspecial :: fim sessaoComponente()");

		return sessao;
	}


	/**
	 * Each list element is cast to RegimeEspecial, so an element of another type raises
	 * ClassCastException. Every record needs a non-null start date, while the end date may be
	 * null. Header and empty-list texts are written as tokens for the parameter page to fill, not
	 * as finished text.
	 */
	private static String montarTabelaResultadoConsulta(ArrayList regimes) {

		StringBuffer tabelaHTML = new StringBuffer();

		String td = "<td align='left'>";
		String tdCentro = "<td align='center'>";
		String font = "<font face='Verdana,Arial,Helvetica' color='#000000' size='2'>";


		tabelaHTML.append("<table border='1' align='center' cellpadding='0' cellspacing='0' bgcolor='CECECE'>");
		tabelaHTML.append("<tr>");

		// A null or empty list yields a table whose only row holds the "no record" token.
		if((regimes != null) && (regimes.size() > 0)){

			tabelaHTML.append(td+font+"<b>#LBL_CODIGO_REGIME_ESPECIAL#</b></font></td>");
			tabelaHTML.append(td+font+"<b>#LBL_LOJA#</b></font></td>");
			tabelaHTML.append(td+font+"<b>#LBL_INICIO_VALIDADE#</b></font></td>");
			tabelaHTML.append(td+font+"<b>#LBL_FIM_VALIDADE#</b></font></td>");
			tabelaHTML.append(tdCentro+font+"<b>#LBL_STATUS#</b></font></td>");

			tabelaHTML.append("</tr>");

			RegimeEspecial regimeTemp = null;

			Iterator itRegimes = regimes.iterator();
			String href = null;
			String dtIniFormatada = null;
			String dtFimFormatada = null;
			String status = "";

			while(itRegimes.hasNext()){

				regimeTemp = (RegimeEspecial) itRegimes.next();

				// Day and month are padded to two characters with '0' and joined with '/' and the
				// year.
				dtIniFormatada = StringUtil.completaString(regimeTemp.getInicioValidade().getDia()+"", 2, '0', true) + "/" +
										StringUtil.completaString(regimeTemp.getInicioValidade().getMes()+"", 2, '0', true) + "/" +
										regimeTemp.getInicioValidade().getAno();

				if(regimeTemp.getFimValidade() != null){
					dtFimFormatada = StringUtil.completaString(regimeTemp.getFimValidade().getDia()+"", 2, '0', true) + "/" +
											StringUtil.completaString(regimeTemp.getFimValidade().getMes()+"", 2, '0', true)  + "/" +
											regimeTemp.getFimValidade().getAno();
				}else{
					// A record without an end date shows a non-breaking space in the cell, and the
					// same entity is also passed as the end-date argument of the click handler.
					dtFimFormatada = "&nbsp;";
				}

				// Only "S" (case ignored) marks a record as disabled, while null or any other
				// value shows it as enabled.
				if(regimeTemp.getDesabilitado() != null && regimeTemp.getDesabilitado().equalsIgnoreCase("S")){
					status = "Desabilitado";
				}
				else{
					status = "Habilitado";
				}

				// The click handler receives, in this order, the identifier, code, store, start
				// date, end date, version number and disabled flag. Text fields go through
				// escaparJsHtml, because they sit inside a quoted script string within an
				// attribute. The dates are inserted as built, and a null flag arrives as the text
				// "null".
				href = "<a href=\"#\" onclick=\"selecionarRegimeEspecial('"+escaparJsHtml(String.valueOf(regimeTemp.getIdentificador()))+"','"+
										escaparJsHtml(String.valueOf(regimeTemp.getCodigo()))+"','"+
										escaparJsHtml(String.valueOf(regimeTemp.getLoja()))+"','"+
										dtIniFormatada+"','"+
										dtFimFormatada+"','"+
										escaparJsHtml(String.valueOf(regimeTemp.getNumeroVersao()))+"','"+
										escaparJsHtml(String.valueOf(regimeTemp.getDesabilitado()))+"');\">";

				tabelaHTML.append("<tr>");
				tabelaHTML.append(td + href + font);
				// Cell text uses only HTML escaping, because it is plain element content and not
				// script.
				tabelaHTML.append(escaparHtml(String.valueOf(regimeTemp.getCodigo())));
				tabelaHTML.append("</font></a></td>");

				tabelaHTML.append(td + font);
				tabelaHTML.append(escaparHtml(String.valueOf(regimeTemp.getLoja())));
				tabelaHTML.append("</font></td>");

				tabelaHTML.append(td + font);
				tabelaHTML.append(dtIniFormatada);
				tabelaHTML.append("</font></td>");

				tabelaHTML.append(td + font);
				tabelaHTML.append(dtFimFormatada);
				tabelaHTML.append("</font></td>");

				tabelaHTML.append(tdCentro + font);
				tabelaHTML.append(status);
				tabelaHTML.append("</font></td>");
				tabelaHTML.append("</tr>");
			}

		}else{
			// nenhum registro encontrado
			tabelaHTML.append(td);
			// The token is filled with the localized "no record" message when the parameter page
			// is built.
			tabelaHTML.append(font);
			tabelaHTML.append("<b>#CAD_REGIME_ESPECIAL_MSG_NENHUM_REGISTRO#</b>");
			tabelaHTML.append("</font>");
			tabelaHTML.append("</td>");
			tabelaHTML.append("</tr>");
		}

		// Both branches leave their last row closed before the table ends.
		tabelaHTML.append("</table>");

		return tabelaHTML.toString();
	}


	/**
	 * Returns "" for null and replaces five characters with entities; for example, Tom & "Jo"
	 * becomes Tom &amp; &quot;Jo&quot;. Other characters, newlines included, pass through
	 * unchanged.
	 */
	private static String escaparHtml(String valor) {
		if (valor == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			switch (c) {
				// The ampersand must stay in the switch along with the others. If it were skipped,
				// an input such as "&lt;" would pass through and be shown as "<" instead of the
				// literal text.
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
	 * Makes a value safe inside a single-quoted JavaScript string that itself sits in a
	 * double-quoted onclick attribute. JavaScript escaping runs first and HTML escaping last,
	 * because the browser decodes the attribute before running the script. For example, O'Neil
	 * becomes O\'Neil, then O\&#39;Neil in the HTML. The browser decodes that back to O\'Neil, and
	 * the script reads O'Neil. Reversing the two steps would make the backslashes act on the
	 * entity text instead of on the quote.
	 */
	private static String escaparJsHtml(String valor) {
		if (valor == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			switch (c) {
				// Backslashes are doubled first within the same pass, so an input a\b becomes a\\b
				// and cannot combine with the next character into a script escape.
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				// A double quote goes through two steps: " becomes \" here and then \&quot; in the
				// final HTML step, so it cannot close the double-quoted onclick attribute.
				case '"': sb.append("\\\""); break;
				// Raw line breaks would end the script string literal, so they are written as the
				// \n and \r escape sequences.
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				default: sb.append(c);
			}
		}
		return escaparHtml(sb.toString());
	}
}
