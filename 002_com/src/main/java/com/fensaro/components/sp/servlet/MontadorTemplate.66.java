/*
 * Builds the HTML for two store movement report screens, a frame page and a parameter form, by
 * reading template files under Constants.htmlPath and swapping #...# placeholders for values. Both
 * builders first resolve the session from idSessao and then fetch localized labels for that
 * session through ParametrosClient.getMsgs. Each one then passes a code array and a value array,
 * paired by index, to Library.getFileListReplace. The form builder also turns the session's date
 * pattern into positions and sizes that the page's date script uses. Lookup and file errors become
 * ExcecaoServlet with codes EX23, EX25 or SRV_001.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

/**
 * Builds HTML templates for the store movement report screens, filling placeholders
 * with session data, messages and date settings.
 */
public class MontadorTemplate {

	/**
	 * Returns the filled frame page for the given session and menu option; the template path is
	 * fixed and only the title label comes from the message catalog.
	 */
	public static String montarTemplateFrameRelConsMovtoLoja( ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu ) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		CSIDebug.println( "::MontadorTemplate::montarTemplateFrameRelConsMovtoLoja::"  + "inicio" );
		StringBuffer stBuffer = new StringBuffer();
		String template = Constants.htmlPath + ServletParametroSP.TELA_FRAME_REL_CONS_MOVTO_LOJA;
		CSIDebug.println( "::MontadorTemplate::montarTemplateFrameRelConsMovtoLoja::"  + "Template -> " +  template );
		
		SessaoComponente sessao = null;
		try {
			CSIDebug.println( "::MontadorTemplate::montarTemplateFrameRelConsMovtoLoja::parametro -> " +  parametro );
			CSIDebug.println( "::MontadorTemplate::montarTemplateFrameRelConsMovtoLoja::idseesao -> " +  idSessao );
			// A session that does not exist surfaces as ExcecaoObjetoInexistente and is rethrown
			// below as ExcecaoServlet EX23, so the label lookup never runs without a session.
			sessao=parametro.getClienteControleAcesso().buscaSessao( new ChaveString( idSessao ) );
			CSIDebug.println( "::MontadorTemplate::montarTemplateFrameRelConsMovtoLoja::"  + "Passei da sessao" );
		} catch(ExcecaoObjetoInexistente erro) {
			CSIDebug.println( "::MontadorTemplate::montarTemplateFrameRelConsMovtoLoja::Erro_busca_sessao", 3 );
			throw new ExcecaoServlet( erro, "EX23", "", "" );
		}
		
		String[] codigosInternacionalizacao = new String[1];
		String lblTitulo = "";
		codigosInternacionalizacao[0] = "FRAME_REL_TITULO_CONS_MOVTO_LOJA";
		// The collection holds only the codes requested here, so the busca call below can find
		// only FRAME_REL_TITULO_CONS_MOVTO_LOJA.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		try {
			CSIDebug.println( "::MontadorTemplate::montarTemplateFrameRelConsMovtoLoja::Tentando pegar as contantes de controle", 2);
			lblTitulo = cte.busca("FRAME_REL_TITULO_CONS_MOVTO_LOJA");
		} catch(ExcecaoObjetoInexistente erro) {
			CSIDebug.println( "::MontadorTemplate::montarTemplateFrameRelConsMovtoLoja::Erro_busca_contantes", 2 );
			erro.printStackTrace();		
			throw new ExcecaoServlet( erro, "EX25", "", "" );
		}
		CSIDebug.println("::MontadorTemplate::montarTemplateFrameRelConsMovtoLoja::" + "Pega constantes de internacionalização", 2 );
		// Parâmetros a serem modificados no template
		String[] paramCODE = new String[] {
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#REL_CONS_MOV_LOJA_TITULO#",
				"#CONS_PARAM_CONS_MOV_LOJA_SERVLET#",
				"#CONS_BTN_CONS_MOV_LOJA_SERVLET#",
				"#CONS_BARRA_STATUS_SP_SERVLET#",
				"#OPCAO_MENU#",
				"#COD_OPCAO_MENU#"
		};

		// Must stay index-aligned with paramCODE: ip, idSessao and codOpcaoMenu come from the
		// caller and pass through escapeHtml, while the other values are constants or catalog
		// text.
		String[] paramVALUE = new String[] {
				ServletParametroSP.BACK_P2K,
				escapeHtml(ip),
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				escapeHtml(idSessao),
				lblTitulo,
				ServletParametroSP.PARAM_REL_CONS_MOVTO_LOJA,
				ServletParametroSP.BTN_RELATORIO_CONS_MOVTO_LOJA,
				ServletParametroSP.BARRA_STATUS_SP_SERVLET,
				"OPCAO_MENU",
				escapeHtml(codOpcaoMenu)
		};

		// A missing template file is reported as SRV_001 carrying the template path and the
		// exception text.
		try {
			// Lê o arquivo template, modifica e retorna a string;
			String html = com.fensaro.components.sp.servlet.util.Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			// Retorna página de erro.
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString() );
		}
		CSIDebug.println("Montador Template::montarTemplateFrameRelConsMovtoLoja-> Saindo com sucesso...", 2);
		// The full page is written to the debug log before it is returned.
		String temp = stBuffer.toString();
		CSIDebug.println(temp);
		return temp;
	}
	
	/**
	 * Returns the filled report form; msgErro may be null, otherwise element 0 is a message code
	 * and element 1 is text appended to the message found for it.
	 */
	public static String montarTemplateParamRelatorioConsMovtoLoja(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip,Object[] lojas, String[] msgErro, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		String mensagemErro = "";
		CSIDebug.println("** MontadorTemplate::montarTemplateParamRelatorioConsMovtoLoja():: inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = Constants.htmlPath + ServletParametroSP.TELA_PARAM_REL_CONS_MOVTO_LOJA;
		CSIDebug.println("** MontadorTemplate::montarTemplateParamRelatorioConsMovtoLoja():: Template " + template);
		String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
		String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
		String arquivo = "";
		SessaoComponente sessao = null;
		try{
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro){
			throw new ExcecaoServlet( erro, "EX23", "", "" );
		}
		// Stays '0' and both separator positions stay 0 when the pattern has no character other
		// than d, m or y.
		char separadorData = '0';
		int[] posSeparador = new int[2];
		
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		String padraoData = "";
		padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
		// Scans the session date pattern and records each field's start as an index in the pattern
		// with separators removed. For "dd/mm/yyyy": posDia 0, separator at 2, posMes 3-1=2,
		// separator at 5-1=4, posAno 6-2=4, quantDigitosAno 4, separadorData '/'. Only lowercase
		// 'm' counts as month, so in "dd/MM/yyyy" each 'M' is taken as a separator.
		for (int i = 0; i < padraoData.length(); i++){
			char charLido = padraoData.charAt(i);
			if (charLido == 'd' && posDia == -1){
				posDia = i - quantSeparador;
			}else if (charLido == 'm' && posMes == -1){
				posMes = i - quantSeparador;
			}else if (charLido == 'y'){
				quantDigitosAno++;
				if (posAno == -1){
						posAno = i - quantSeparador;
				}
			}else if (charLido != 'd' && charLido != 'm' && charLido != 'y'){
				// Any character other than d, m or y is a separator and fills the next slot of the
				// two-slot array, so the pattern may hold at most two of them.
				posSeparador[separador++] = i - quantSeparador;
				separadorData = padraoData.charAt(i); 
				quantSeparador++;// posições contadas sem os separadores
			}
		}
		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];		
		String dataInicializada = ""; 
		// Prefills the date fields with the current date in the session pattern; if that throws,
		// the session's own default formatting is used.
		try{
			dataInicializada = sessao.getParametrosInternacionalizacao().dataToString(padraoData, new Data());	
		}catch (Exception e){
			dataInicializada = sessao.getParametrosInternacionalizacao().dataToString(new Data());	
		}
		
		StringBuffer htmlComboLojas = new StringBuffer();
		// Builds the store select markup from lojas, which fills #CB_SELECT_LOJA#.
		htmlComboLojas = criarHtmlComboLojas(idSessao, parametro, lojas, true);				

		String lblLoja = "";
		String lblData = "";
		String lblBtnOk = "";
		String lblCancel = "";

		String valBtnOk = ""; 
		String valBtnCancel = ""; 

		String msgDataInvalida = "";
		String msgDataVazia = "";
		String erroData = "";
		String msgConfirmaGeracao = "";
		String msgConfirmaEmail = "";
		String titulo = ""; 
		String msgDataInicialMaiorFinal = "";
		
		String[] codigosInternacionalizacao = new String[13];
		codigosInternacionalizacao[0] = "CB_LBL_LOJA";
		codigosInternacionalizacao[1] = "RCML_LBL_DATA";
		codigosInternacionalizacao[2] = "BTN_OK";
		codigosInternacionalizacao[3] = "RCML_MSG_DATA_INVALIDA";
		codigosInternacionalizacao[4] = "RCML_MSG_DATA_VAZIA";
		codigosInternacionalizacao[5] = "ERRO_MSG_PADRAO_DATA";
		codigosInternacionalizacao[6] = "RCML_BTN_CANCELAR";
		codigosInternacionalizacao[7] = "RCML_CANCELAR";
		codigosInternacionalizacao[8] = "RCML_OK";
		codigosInternacionalizacao[9] = "RCML_MSG_CONFIRMA_GERACAO";
		codigosInternacionalizacao[10] = "RCML_MSG_CONFIRMA_EMAIL";
		codigosInternacionalizacao[11] = "RCML_MSG_TITULO";
		codigosInternacionalizacao[12] = "RCML_MSG_DATA_INICIAL_MAIOR_DATA_FINAL";
		// Fetches all thirteen codes in one call; every one must be present, since the busca block
		// below fails on the first missing one.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao); 		 

		// The error message is fetched with a separate getMsgs overload that takes 5, and the raw
		// text in msgErro[1] is appended after it, so a non-null msgErro needs at least two
		// elements.
		if (msgErro != null){
			CSIDebug.println("MontadorTemplate::montarTemplateParamRelatorioConsMovtoLoja -> msgErro[0] => " + msgErro[0]);
			String[] codigosInternacionalizacaoErro = new String[1];
			codigosInternacionalizacaoErro[0] = msgErro[0];
			
			ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessao);
			try {
				CSIDebug.println( "MontadorTemplate::montarTemplateParamRelatorioConsMovtoLoja::" + "Codigo: " + msgErro[0]);	
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro = mensagemErro + msgErro[1] ;
			}catch (ExcecaoObjetoInexistente erro){
				CSIDebug.println("MontadorTemplate::montarTemplateParamRelatorioConsMovtoLoja::"  + "Erro_busca_contantes", 3);
				throw new ExcecaoServlet( erro, "EX25", "", "" );
			}
		}

		// Any label missing from the catalog aborts the whole page as EX25 rather than leaving a
		// blank in the form.
		try{
			lblLoja = cte.busca("CB_LBL_LOJA");
			lblData = cte.busca("RCML_LBL_DATA");
			lblBtnOk = cte.busca("BTN_OK");
			lblCancel = cte.busca("RCML_BTN_CANCELAR");
			msgDataInvalida = cte.busca("RCML_MSG_DATA_INVALIDA"); 
			msgDataVazia = cte.busca("RCML_MSG_DATA_VAZIA");
			erroData  = cte.busca("ERRO_MSG_PADRAO_DATA");
			valBtnCancel = cte.busca("RCML_CANCELAR");
			valBtnOk = cte.busca("RCML_OK");
			msgConfirmaEmail = cte.busca("RCML_MSG_CONFIRMA_EMAIL");
			msgConfirmaGeracao = cte.busca("RCML_MSG_CONFIRMA_GERACAO");
			titulo = cte.busca("RCML_MSG_TITULO");
			msgDataInicialMaiorFinal = cte.busca("RCML_MSG_DATA_INICIAL_MAIOR_DATA_FINAL"); 
		} catch(ExcecaoObjetoInexistente erro) {
			CSIDebug.println("** MontadorTemplate::montarTemplateParamRelatorioConsMovtoLoja():: ERRO:: " + erro);
			erro.printStackTrace();
			throw new ExcecaoServlet( erro, "EX25", "", "" );
		}

		// Parâmetros a serem modificados no template
		String[] paramCODE = new String[] {
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#NA_ACAO#",
				"#IDSESSAO#",
				"#CONS_GERA_REL_CONS_MOVTO_LOJA#",
				"#CB_LBL_LOJA#",
				"#CB_SELECT_LOJA#",
				"#RCD_LBL_DATA#",
				"#LBL_DATA#",
				"#LBL_BTN_OK#",
				"BTN_OK",
				"#LBL_BTN_CANCELAR#",
				"BTN_CANCELAR",
				"#SEPARADOR_DATA#",
				"#POS_SEPARADOR_1#",
				"#POS_SEPARADOR_2#",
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
				"#FORMATA_DATA#",
				"#ESTILO#",
				"#MSG_DT_VAZIA#",
				"#MSG_DT_INVALIDA#",
				"#RCD_MSG_CONFIRMA_GERACAO#",
				"#RCD_MSG_CONFIRMA_EMAIL#",
				"#SERVLET_ALVO#",
				"#CONS_FRAMES_RELATORIO_SERVLET#",
				"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
				"#RCML_PAGINA_TITULO#",
				"#TITULO#",
				"#TITULO_RELATORIO#",
				"#ERRO_DATA_INICIAL_MAIOR_DATA_FINAL#",
				"#OPCAO_MENU#",
				"#OPCAO_MENU_CONS_MOVTO_LOJA#",
				"#DATA_INICIAL#",
				"#DATA_FINAL#"
		}; 

		// Paired by index with paramCODE. The date entries carry the scan results;
		// #MAX_TAMANHO_DATA# is the pattern length and #TAMANHO_DATA# is that length plus 2, so
		// "dd/mm/yyyy" gives 10 and 12. As in the frame page, only ip, idSessao and codOpcaoMenu
		// are escaped.
		String[] paramVALUE = new String[] {
				ServletParametroSP.BACK_P2K,
				escapeHtml(ip),
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				"NA_ACAO",
				escapeHtml(idSessao),
				ServletParametroSP.PARAM_GERA_REL_CONS_MOVTO_LOJA,
				lblLoja,
				htmlComboLojas.toString(),
				lblData,
				lblData,
				lblBtnOk,
				valBtnOk,
				lblCancel,
				valBtnCancel,
				String.valueOf(separadorData),
				String.valueOf(posSeparador1),
				String.valueOf(posSeparador2),
				String.valueOf(separadorData),
				String.valueOf(posSeparador1),
				String.valueOf(posSeparador2),
				String.valueOf(posDia),
				String.valueOf(posMes),
				String.valueOf(posAno),
				String.valueOf(quantDigitosAno),
				erroData,
				padraoData,
				String.valueOf(padraoData.length()),
				String.valueOf((padraoData.length()+2)),
				formataData,
				estilo,
				msgDataVazia,
				msgDataInvalida,
				msgConfirmaGeracao,
				msgConfirmaEmail,
				"SERVLET_ALVO",
				ServletParametroSP.FRAMES_RELATORIO_SERVLET,
				ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET, 
				titulo, 
				titulo, 
				"TITULO_RELATORIO",
				msgDataInicialMaiorFinal, 
				"OPCAO_MENU",
				escapeHtml(codOpcaoMenu),
				dataInicializada,
				dataInicializada
		};		

		// On SRV_001 the error carries the value of arquivo, which is set to the template path
		// just before the read.
		try {
			// Lê o arquivo template, modifica e retorna a string;
			arquivo = estilo;
			arquivo = template;
			String html = com.fensaro.components.sp.servlet.util.Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString() );

		}
		return stBuffer.toString();
	}

	/**
	 * Replaces the five HTML-special characters with entities in one pass and copies all other
	 * characters unchanged, so "a<b" becomes "a&lt;b". A null input returns null instead of an
	 * empty string, so callers receive null as the replacement value.
	 */
	private static String escapeHtml(String valor) {
		if (valor == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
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

}
