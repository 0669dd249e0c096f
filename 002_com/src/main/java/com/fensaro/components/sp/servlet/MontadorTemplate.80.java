/*
 * Builds the HTML of SP screens from template files by swapping #NAME# placeholders for localized
 * labels, session data and ready-made HTML fragments. Each public method looks up the session by
 * id and loads the messages it needs for that session. It then passes two parallel arrays,
 * placeholders and values, to Library.getFileListReplace along with the template path. A session
 * that cannot be found becomes ExcecaoServlet "EX23", a missing message "EX25" and a missing
 * template file "SRV_001". Before insertion, escaparHtml escapes the ip, the session id and the
 * menu option code.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

public class MontadorTemplate {

	/**
	 * Monta a string contendo a tela de parâmetros de ConsultaAcompanhamentoProdutividade SP
	 *
	 */
	public static String montarTemplateDadosAcompProdutividade ( ParametrosClient parametro,
																 String idSessao,
																 String ip,
																 String codOpcaoMenu )
			throws
			ExcecaoServlet,
			ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

		CSIDebug.println("MontadorTemplate::montarTemplateDadosAcompProdutividade()::INICIO");

		// Accumulates the finished page; only the single replaced template is ever appended to it.
		StringBuffer stBuffer = new StringBuffer();
        String template = new StringBuffer().append ( Constants.htmlPath ).append ( "TelaAcompProdutividade.html" ).toString();
		String estilo = new StringBuffer().append ( Constants.htmlPath ).append ( ServletParametroSP.ESTILO_CSS ).toString();
		String formataData = new StringBuffer().append ( Constants.htmlPath ).append ( ServletParametroSP.FORMATA_DATA_IE ).toString();
		String arquivo = "";


		SessaoComponente sessao = null;
		// State filled by the date-pattern scan below; every position is counted in the pattern
		// with its separators removed.
		char separadorData = '0';
		// Holds the positions of the first two separators, so the scan expects a pattern with at
		// most two non-letter characters.
		int vetSeparador[] = new int [ 2 ];
		int iDia = -1;
		int iMes = -1;
		int iAno = -1;
		int iQuantDigAno = 0;
		int iQuantSeparador = 0;
		// j starts at 0 and indexes vetSeparador; i is set by the for loop.
		int i, j = 0;
		String padraoData = "";

		try {
			// The date-pattern scan shares this try, so a failed session lookup skips it and
			// surfaces as EX23.
			sessao = parametro.getClienteControleAcesso().buscaSessao ( new ChaveString ( idSessao ) );

			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();

			// Tracing "dd/mm/yyyy" gives iDia 0, first separator 2, iMes 3-1=2, second separator
			// 5-1=4, iAno 6-2=4, iQuantDigAno 4 and separadorData '/'. Only lowercase d, m and y
			// count as fields, so an uppercase 'M' would be treated as a separator.
			for ( i = 0; i < padraoData.length(); i++ ) {
				char charLido = padraoData.charAt( i );
				// Only the first 'd' and first 'm' set a position; later repeats fall through
				// every branch and change nothing.
				if ( charLido == 'd' && iDia == -1 )
					iDia = i - iQuantSeparador;
				else if ( charLido == 'm' && iMes == -1 )
					iMes = i - iQuantSeparador;
				else if ( charLido == 'y' ){
					// Every 'y' counts toward the year digit total, but only the first one sets
					// iAno.
					iQuantDigAno++;
					if ( iAno == -1 )
						iAno = i - iQuantSeparador;
				}
				else if ( charLido != 'd' && charLido != 'm' && charLido != 'y' ) {
					// Subtracting the separators seen so far keeps the index relative to the
					// digits-only string.
					vetSeparador[ j++ ] = i - iQuantSeparador;
					separadorData = padraoData.charAt( i );
					iQuantSeparador++;
				}
			}
		 }
		catch ( ExcecaoObjetoInexistente erro ) {
			CSIDebug.println("MontadorTemplate::montarTemplateDadosAcompProdutividade->Erro_busca_sessao", 3 );
			throw new ExcecaoServlet( erro, "EX23", "", "" );
		}

		String lbLoja = "";
		String lbDataIni = "";
		String lbDataFim = "";
		String titulo = "";
		String lbTipoTrans = "";
		String ordemPercReg = "", ordemPercPag = "", ordemPercOciosidade = "";
		String ordemVeloc = "", ordemErros = "", ordemMPag = "", ordemTMedio = "";
		String lbTipoOrdenacao = "", lbOrdenacao = "", crescente = "", decrescente = "", lbQuantidade = "";
		String btnOK  = "";
		String btnCancelar = "";
		String btnEmail    = "";
		String btnLimpar    = "";
		String lbParametros = "";
		String erroData = "";
		String msgAlertaLojas = "";
		// Both date fields start with today's date, formatted by the session's
		// internationalization settings.
		String dataIni = sessao.getParametrosInternacionalizacao().dataToString( new Data() );
		String dataFim = dataIni;
		String analitico = "";
		String sintetico = "";
		String msgDataInvalida = "";
		String lblGruposAsso = "";
		String lblLojasAsso = "";
		String caixaGrupos = "";
		String caixaLojas = "";

		ServletGrupoLojas servGrupoLojas = new ServletGrupoLojas();

		CSIDebug.println("MontadorTemplate::montarTemplateDadosAcompProdutividade: GRUPO DE LOJAS [1]");

		//Container das strings de internacionalização
		ColecaoConstante cte = null;

		// Order matters: indexes 31 and 32 ("LBL_SUBGRUPOS_ASSO" and "LBL_LOJAS_ASSO") are read by
		// position below and also build two placeholder names, so inserting a code before them
		// shifts both uses.
		String[] codigosInternacionalizacao = {
			"APRODUT_MSG_TITULO",
			"LA_LOJAS",
			"APRODUT_MSG_LBDATA_INI",
			"APRODUT_MSG_LBDATA_FIM",
			"APRODUT_MSG_PERCOCIOSIDADE",
			"APRODUT_MSG_ORDEM_VELOCIDADE",
			"APRODUT_MSG_PREG",
			"APRODUT_MSG_PPAG",
			"APRODUT_MSG_ORDEM_ERROS",
			"APRODUT_MSG_MPAGTO",
			"APRODUT_MSG_TICKETM",
			"APRODUT_MSG_TIPO_ORDENACAO",
			"APRODUT_MSG_ORDENACAO",
			"APRODUT_MSG_CRESCENTE",
			"APRODUT_MSG_DECRESCENTE",
			"APRODUT_MSG_QUANTIDADE",
			"APRODUT_MSG_LOJAS",
			"DEMONST_GERAL_VENDAS_MSG_BTN_OK",
			"DEMONST_GERAL_VENDAS_MSG_BTN_CANCELAR",
			"DEMONST_GERAL_VENDAS_MSG_BTN_AJUDA",
			"DEMONST_GERAL_VENDAS_MSG_BTN_EMAIL",
			"ERRO_MSG_PADRAO_DATA",
			"ERRO_MSG_MERC_FINAL_MENOR_MERC_INICIAL",
			"ERRO_MSG_MERCADOLOGICO_FINAL_INVALIDO",
			"ERRO_MSG_MERCADOLOGICO_INICIAL_INVALIDO",
			"ERRO_MSG_PREENCHA_CAMPO_MERC_INICIAL",
			"DEMONST_GERAL_VENDAS_MSG_LBPARAMETROS",
			"APRODUT_MSG_ANALITICO",
			"APRODUT_MSG_SINTETICO",
			"BTN_LIMPAR",
			"ERRO_MSG_DATA_INVALIDA",
			"LBL_SUBGRUPOS_ASSO",
			"LBL_LOJAS_ASSO"
		};

		CSIDebug.println("MontadorTemplate::montarTemplateDadosAcompProdutividade: GRUPO DE LOJAS [2]");

		// Loads all listed codes in one call for this session; each label is then read from cte by
		// key.
		cte = parametro.getMsgs( codigosInternacionalizacao , sessao );

		// Any ExcecaoObjetoInexistente raised in this block, from a label lookup or from the group
		// and store boxes, is rethrown as EX25.
		try {

			titulo      = cte.busca( "APRODUT_MSG_TITULO" );
			lbLoja      = cte.busca( "LA_LOJAS" );
			lbDataIni   = cte.busca( "APRODUT_MSG_LBDATA_INI" );
			lbDataFim   = cte.busca( "APRODUT_MSG_LBDATA_FIM" );
			lbTipoOrdenacao   = cte.busca( "APRODUT_MSG_TIPO_ORDENACAO" );
			ordemPercOciosidade   = cte.busca( "APRODUT_MSG_PERCOCIOSIDADE" );
			ordemVeloc   = cte.busca( "APRODUT_MSG_ORDEM_VELOCIDADE" );
			ordemErros   = cte.busca( "APRODUT_MSG_ORDEM_ERROS" );
			ordemMPag   = cte.busca( "APRODUT_MSG_MPAGTO" );
			ordemTMedio   = cte.busca( "APRODUT_MSG_TICKETM" );
			lbOrdenacao   = cte.busca( "APRODUT_MSG_ORDENACAO" );
			crescente   = cte.busca( "APRODUT_MSG_CRESCENTE" );
			decrescente   = cte.busca( "APRODUT_MSG_DECRESCENTE" );
			lbQuantidade   = cte.busca( "APRODUT_MSG_QUANTIDADE" );
			msgAlertaLojas   = cte.busca( "APRODUT_MSG_LOJAS" );
			btnOK    = cte.busca( "DEMONST_GERAL_VENDAS_MSG_BTN_OK" );
			btnCancelar    = cte.busca( "DEMONST_GERAL_VENDAS_MSG_BTN_CANCELAR" );
			btnEmail    = cte.busca( "DEMONST_GERAL_VENDAS_MSG_BTN_EMAIL" );
			lbParametros    = cte.busca( "DEMONST_GERAL_VENDAS_MSG_LBPARAMETROS" );
			analitico    = cte.busca( "APRODUT_MSG_ANALITICO" );
			sintetico    = cte.busca( "APRODUT_MSG_SINTETICO" );
			erroData    = cte.busca( "ERRO_MSG_PADRAO_DATA" );
			ordemPercReg = cte.busca( "APRODUT_MSG_PREG" );
			ordemPercPag = cte.busca( "APRODUT_MSG_PPAG" );
			btnLimpar = cte.busca( "BTN_LIMPAR" );
			msgDataInvalida = cte.busca( "ERRO_MSG_DATA_INVALIDA" );

			CSIDebug.println("MontadorTemplate::montarTemplateDadosAcompProdutividade: GRUPO DE LOJAS [3]");

			// Read by array position rather than by literal key, which ties these labels to the
			// order of codigosInternacionalizacao.
			lblGruposAsso = cte.busca( codigosInternacionalizacao[31] );
			lblLojasAsso = cte.busca( codigosInternacionalizacao[32] );
			// The group and store selection boxes come back as finished HTML and are inserted into
			// the template as they are.
			caixaGrupos = servGrupoLojas.montarCaixaGrupos ( ip, idSessao, codOpcaoMenu, "", "" );
			caixaLojas = servGrupoLojas.montarCaixaLojas ( ip, idSessao, codOpcaoMenu, "", "" );

		} catch ( ExcecaoObjetoInexistente erro ) {
			CSIDebug.println("MontadorTemplate::montarTemplateDadosAcompProdutividade->Erro_busca_contantes", 3 );
			erro.printStackTrace();
			throw new ExcecaoServlet( erro, "EX25", "", "" );
		}

		CSIDebug.println("MontadorTemplate::montarTemplateDadosAcompProdutividade: GRUPO DE LOJAS [4]");

		StringBuffer lojasHTML = criarHtmlComboLojas ( idSessao, parametro );

		CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas");




		// The placeholder array pairs with paramVALUE by index: the value at position k replaces
		// the code at position k. A new placeholder must therefore go in at the same position in
		// both arrays.
		String[] paramCODE = {"#BACK_P2K#",
							  "#IP#",
							  "#PORTA#",
							  "#NA_IDSESSAO#",
							  "#IDSESSAO#",
							  "#APRODUT_SERVLET#",
							  "#TITULO#",
							  "#LB_TIPO_TRANS#",
							  "#LB_LOJA#",
							  "#COMBO_LOJAS#",
							  "#NA_LOJA#",
							  "#LB_DATA_INI#",
							  "#DATA_INI#",
							  "#LB_DATA_FIM#",
							  "#DATA_FIM#",
							  "#NA_FRAME_ALVO#",
							  "#BTNOK#",
							  "#BTNCANCELAR#",
							  "#BTNEMAIL#",
							  "#BTNLIMPAR#",
							  "#DGV_OK#",
							  "#DGV_CANCELAR#",
							  "#DGV_AJUDA#",
							  "#STATUS_BAR#",
							  "#NA_CAMPOALVO#",
							  "#FIG_BROWSER#",
							  "#NA_CAMPOALVODESC#",
							  "#SEPARADOR_DATA#",
							  "#POS_SEPARADOR_1#",
							  "#POS_SEPARADOR_2#",
							  "#POS_DIA#",
							  "#POS_MES#",
							  "#POS_ANO#",
							  "#QUANT_DIG_ANO#",
							  "#ERRO_DATA#",
							  "#PADRAO_DATA#",
							  "#MAX_TAMANHO_DATA#",
							  "#TAMANHO_DATA#",
							  "#LBPARAMETROS#",
							  "#LB_TIPOORDEM#",
							  "#ORDEM_PERC_REGISTROS#",
							  "#ORDEM_PERC_PAGAMENTO#",
							  "#ORDEM_PERC_OCIOSIDADE#",
							  "#ORDEM_VELOCIDADE#",
							  "#ORDEM_ERROS#",
							  "#ORDEM_MPAG#",
							  "#ORDEM_TICKETM#",
							  "#LB_ORDENACAO#",
							  "#ORDEM_CRESCENTE#",
							  "#ORDEM_DECRESCENTE#",
							  "#LB_QTDE#",
							  "#MSG_SEL_LOJA#",
							  "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
							  "#CONS_FRAMES_RELATORIO_SERVLET#",
							  "#DGV_EMAIL#",
							  "#SERVLET_ALVO#",
							  "#TITULO_RELATORIO#",
							  "#OPCAO_MENU#",
							  "#COD_OPCAO_MENU#",
							  "#ANALITICO#",
							  "#SINTETICO#",
							  "#MSG_DT_INVALIDA#",
							  "#"+codigosInternacionalizacao[31]+"#",
							  "#"+codigosInternacionalizacao[32]+"#",
							  "#GRUPOS#",
							  "#LOJAS#" };

		CSIDebug.println("MontadorTemplate::montarTemplateDadosAcompProdutividade: GRUPO DE LOJAS [5]");

		// Only ip, idSessao and codOpcaoMenu pass through escaparHtml; labels, fragments and
		// constants are inserted unchanged.
		String[] paramVALUE = {ServletParametroSP.BACK_P2K,
							   escaparHtml( ip ),
							   ServletParametroSP.PORTA,
							   ServletParametroSP.NA_IDSESSAO,
							   escaparHtml( idSessao ),
							   "com.fensaro.components.sp.servlet.ConsultaAcompanhamentoProdutividadeSPServlet",
							   titulo,
							   lbTipoTrans,
							   lbLoja,
							   lojasHTML.toString(),
							   "NA_LOJA",
							   lbDataIni,
							   dataIni,
							   lbDataFim,
							   dataFim,
							   "NA_FRAME_ALVO",
							   btnOK,
							   btnCancelar,
							   btnEmail,
							   btnLimpar,
							   "DGV_OK",
							   "DGV_CANCELAR",
							   "DGV_AJUDA",
							   criarStatusBarHTML( parametro, idSessao ),
							   ServletParametroSP.NA_CAMPOALVO,
							   ServletParametroSP.FIG_BROWSER,
							   ServletParametroSP.NA_CAMPOALVODESCRICAO,
							   String.valueOf(separadorData),
							   String.valueOf(vetSeparador[0]),
							   String.valueOf(vetSeparador[1]),
							   String.valueOf(iDia),
							   String.valueOf(iMes),
							   String.valueOf(iAno),
							   String.valueOf(iQuantDigAno),
							   erroData,
							   padraoData,
							   String.valueOf(padraoData.length()),
							   String.valueOf(padraoData.length()+2),
							   lbParametros,
							   lbTipoOrdenacao,
							   ordemPercReg,
							   ordemPercPag,
							   ordemPercOciosidade,
							   ordemVeloc ,
							   ordemErros ,
							   ordemMPag,
							   ordemTMedio,
							   lbOrdenacao,
							   crescente,
							   decrescente,
							   lbQuantidade,
							   msgAlertaLojas,
							   ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
							   ServletParametroSP.FRAMES_RELATORIO_SERVLET,
							   "DGV_EMAIL",
							   "SERVLET_ALVO",
							   "TITULO_RELATORIO",
							   "OPCAO_MENU",
							   escaparHtml( codOpcaoMenu ),
							   analitico,
							   sintetico,
							   msgDataInvalida,
							   lblGruposAsso,
							   lblLojasAsso,
							   caixaGrupos,
							   caixaLojas };



		try {
			CSIDebug.println("MontadorTemplate::montarTemplateDadosAcompProdutividade: GRUPO DE LOJAS [6]");

			// arquivo is assigned three times and ends as the template path, so a SRV_001 error
			// reports the template file.
			arquivo = estilo;
			arquivo = formataData;
			arquivo = template ;

			// Reads the template and replaces each placeholder with its paired value; a missing
			// file raises FileNotFoundException.
			String html = Library.getFileListReplace( paramCODE,
													  paramVALUE,
													  template );

			stBuffer.append( html );

		} catch( FileNotFoundException e ) {
			// Passes null as the cause and puts the file path and exception text in the message
			// fields.
			throw new ExcecaoServlet( null, "SRV_001", arquivo, e.toString() );
		}

		CSIDebug.println("MontadorTemplate::montarTemplateDadosAcompProdutividade()::FIM");

		return stBuffer.toString();

	}

	/**
	 * Monta o frame que ira rodar a consulta de LogCaixaACaixa SP
	 *
	 */
	public static String montarTemplateDadosFrameLogCaixaACaixa ( ParametrosClient parametro,
																  String idSessao,
																  String ip,
																  String codOpcaoMenu )
			throws
			ExcecaoServlet,
			ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

		// Builds the frameset page that hosts the LogCaixaACaixa report. It needs only the title
		// message; the report servlet and an empty initial lower frame are written into
		// TelaFrames.html.
		CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameLogCaixaACaixa()::INICIO");

		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append ( Constants.htmlPath ).append ( "TelaFrames.html" ).toString();
		SessaoComponente sessao = null;

		try {
			// Without a valid session no messages can be loaded, so a missing session stops here
			// with EX23.
			sessao = parametro.getClienteControleAcesso().buscaSessao ( new ChaveString ( idSessao ) );
		}
		catch ( ExcecaoObjetoInexistente erro ) {
			throw new ExcecaoServlet( erro, "EX23", "", "" );
		}

		//Container das strings de internacionalização
		ColecaoConstante cte = null;

		String titulo = "";

		// A single code is requested, so the collection holds only the title.
		String[] codigosInternacionalizacao = new String[ 1 ];

		codigosInternacionalizacao[ 0 ] = "LOGCAIXAACAIXA_MSG_TITULO";

		cte = parametro.getMsgs( codigosInternacionalizacao , sessao );

		try {

			titulo      = cte.busca( "LOGCAIXAACAIXA_MSG_TITULO" );

		} catch ( ExcecaoObjetoInexistente erro ) {
			CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameDemonstGeralVendas->Erro_busca_contantes", 3 );
			erro.printStackTrace();
			throw new ExcecaoServlet( erro, "EX25", "", "" );
		}

		try {
			// Nine placeholders paired by index with the nine values below; the order must stay
			// aligned.
			String[] paramCODE = { "#IP#",
								   "#PORTA#",
								   "#NA_IDSESSAO#",
								   "#IDSESSAO#",
								   "#SERVLET#",
								   "#FRAME_DOWN#",
					               "#TITULO#",
								   "#OPCAO_MENU#",
								   "#COD_OPCAO_MENU#" };

			String[] paramVALUE = { escaparHtml( ip ),
									ServletParametroSP.PORTA,
									ServletParametroSP.NA_IDSESSAO,
									escaparHtml( idSessao ),
									"com.fensaro.components.sp.servlet.DadosRelatorioLogCaixaACaixa",
									"TelaVazia.html",
									titulo,
									"OPCAO_MENU",
									escaparHtml( codOpcaoMenu ) };

			String html = Library.getFileListReplace( paramCODE,
													  paramVALUE,
													  template );
			stBuffer.append( html );

			// Writes the complete generated page to the debug output after the banner line.
			CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameDemonstGeralVendas::Pagina: ", 3 );
			CSIDebug.println(html);

		} catch( FileNotFoundException e ) {
			// Reports the template path directly, since only one file is involved here.
			throw new ExcecaoServlet( null, "SRV_001", template, e.toString() );
		}

		CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameDemonstGeralVendas::FIM", 3 );

		return stBuffer.toString();
	}

	/**
	 * Monta o frame que ira rodar a consulta de AcompanhamentoProdutividade SP
	 *
	 */
	public static String montarTemplateDadosFrameRelatorioAcompanhamentoProdutividade ( ParametrosClient parametro,
																		String idSessao,
																		String ip,
																		String codOpcaoMenu )
			throws
			ExcecaoServlet,
			ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

		// Follows the same steps as the LogCaixaACaixa frameset on the same TelaFrames.html. It
		// changes only the title key and the servlet the frame loads.
		CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameRelatorioAcompanhamentoProdutividade()::INICIO");

		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append ( Constants.htmlPath ).append ( "TelaFrames.html" ).toString();
		SessaoComponente sessao = null;

		try {
			// A missing session is rethrown as EX23 before any message lookup.
			sessao = parametro.getClienteControleAcesso().buscaSessao ( new ChaveString ( idSessao ) );
		}
		catch ( ExcecaoObjetoInexistente erro ) {
			throw new ExcecaoServlet( erro, "EX23", "", "" );
		}

		//Container das strings de internacionalização
		ColecaoConstante cte = null;

		String titulo = "";

		String[] codigosInternacionalizacao = new String[ 1 ];

		// Uses the same title key as the productivity parameter screen, so both pages show the
		// same heading.
		codigosInternacionalizacao[ 0 ] = "APRODUT_MSG_TITULO";

		cte = parametro.getMsgs( codigosInternacionalizacao , sessao );

		try {

			titulo      = cte.busca( "APRODUT_MSG_TITULO" );

		} catch ( ExcecaoObjetoInexistente erro ) {
			CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameRelatorioAcompanhamentoProdutividade->Erro_busca_contantes", 3 );
			erro.printStackTrace();
			throw new ExcecaoServlet( erro, "EX25", "", "" );
		}

		try {
			// Same nine placeholders as the other frameset; values are matched by position.
			String[] paramCODE = { "#IP#",
								   "#PORTA#",
								   "#NA_IDSESSAO#",
								   "#IDSESSAO#",
								   "#SERVLET#",
								   "#FRAME_DOWN#",
								   "#TITULO#",
								   "#OPCAO_MENU#",
								   "#COD_OPCAO_MENU#" };

			String[] paramVALUE = { escaparHtml( ip ),
									ServletParametroSP.PORTA,
									ServletParametroSP.NA_IDSESSAO,
									escaparHtml( idSessao ),
									"com.fensaro.components.sp.servlet.DadosRelatorioAcompProdutividade",
									"TelaVazia.html",
									titulo,
									"OPCAO_MENU",
									escaparHtml( codOpcaoMenu ) };

			// Reads TelaFrames.html and fills its placeholders; a missing file goes to the SRV_001
			// handler below.
			String html = Library.getFileListReplace( paramCODE,
													  paramVALUE,
													  template );
			stBuffer.append( html );

			CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameRelatorioAcompanhamentoProdutividade::Pagina: ", 3 );
			CSIDebug.println(html);

		} catch( FileNotFoundException e ) {
			throw new ExcecaoServlet( null, "SRV_001", template, e.toString() );
		}

		CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameRelatorioAcompanhamentoProdutividade::FIM", 3 );

		return stBuffer.toString();
	}

	/**
	 * Escapes the five HTML-special characters for safe placement in text or quoted attributes,
	 * e.g. "a<b&'c" becomes "a&lt;b&amp;&#39;c". Null returns null rather than an empty string,
	 * and an existing entity gets escaped again: "&amp;" becomes "&amp;amp;".
	 */
	private static String escaparHtml ( String valor ) {
		if ( valor == null )
			return null;
		// The initial capacity is only a size hint; the buffer grows when an entity makes the text
		// longer.
		StringBuffer sb = new StringBuffer( valor.length() );
		for ( int k = 0; k < valor.length(); k++ ) {
			char c = valor.charAt( k );
			switch ( c ) {
				case '&': sb.append( "&amp;" ); break;
				case '<': sb.append( "&lt;" ); break;
				case '>': sb.append( "&gt;" ); break;
				case '"': sb.append( "&quot;" ); break;
				case '\'': sb.append( "&#39;" ); break;
				// Any other character, including non-ASCII, is copied unchanged.
				default: sb.append( c );
			}
		}
		return sb.toString();
	}

}
