/*
 * Builds HTML pages for report screens by reading a template file under Constants.htmlPath and
 * replacing its #...# placeholders through Library.getFileListReplace, which takes a code array
 * and a value array matched by index. Every method follows the same order: resolve the template
 * path, find the session for idSessao through the access-control client, fetch the localized texts
 * with parametro.getMsgs and read each one with busca, then build the two arrays and substitute. A
 * missing session becomes ExcecaoServlet "EX23", a missing text "EX25", and a missing template
 * file "SRV_001". The methods are static and keep no shared state, so each call stands alone.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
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
 * Each public method returns the finished HTML as a String and never writes to the response
 * itself.
 */
public class MontadorTemplate {
	
	/** 
	 * As posições de dia, mês, ano e separadores passadas à página dependem do padrão de data
	 * pego da sessão. A mudança de padrão de data irá afetar a posição.
	 **/
	public static String montarTemplateParamRelProdPrecosAltr(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, Object[] lojas, String[] msgErro, String codOpcaoMenu)
																																																						throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado	{
		// The session must be loaded first, because both the date pattern and the localized texts
		// depend on it.
		String mensagemErro = "";
		
		CSIDebug.println("** MontadorTemplate::montarTemplateParamRelProdPrecosAltr():: inicio");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_PARAM_REL_PROD_PRECO_ALTR).toString();
		CSIDebug.println(new StringBuffer().append("** MontadorTemplate::montarTemplateParamRelProdPrecosAltr():: Template ").append(template).toString());
	
		String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
		String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
			
		String arquivo = "";
			
		SessaoComponente sessao = null;
		try {
			// An unknown session id ends the page with code EX23, before any text lookup is
			// attempted.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23","","");
		}

		//Pega os separadores e as quantidades de caracter que separa as datas
		char separadorData = '0';
		// Holds the position of at most two separators, so a date pattern with three or more
		// characters other than d, m and y throws ArrayIndexOutOfBoundsException at the assignment
		// inside the loop.
		int []posSeparador = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		String padraoData = "";
	  	
	  	//Captura o padrão...
		padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
		
		// Positions are counted in the date with its separators removed, because each one
		// subtracts the separators already seen. For "dd/mm/yyyy": posDia 0, first separator 2 - 0
		// = 2, posMes 3 - 1 = 2, second separator 5 - 1 = 4, posAno 6 - 2 = 4, and four 'y' give
		// quantDigitosAno 4.
		for (int i = 0; i < padraoData.length(); i++) {
			char charLido = padraoData.charAt(i);
				
			// A repeated 'd' or 'm' matches no branch, because the last branch excludes d, m and
			// y, so only the first occurrence sets a position. Only lowercase letters are
			// recognized, so an uppercase 'M' counts as a separator.
			if(charLido == 'd' && posDia == -1)
				posDia = i - quantSeparador;
			else if (charLido == 'm' && posMes == -1)
				posMes = i - quantSeparador;
			else if (charLido == 'y') {
					// Every 'y' is counted, so "yy" gives 2 and "yyyy" gives 4. The position is
					// taken from the first 'y' only.
					quantDigitosAno++;
					if (posAno == -1)
						posAno = i - quantSeparador;
			} else if (charLido != 'd' && charLido != 'm' && charLido != 'y') {
					// separador advances once per separator character and indexes the two-slot
					// array.
					posSeparador[separador++] = i - quantSeparador;
					// Only the last separator character is kept, so a pattern mixing '/' and '-'
					// passes just the later one to the page.
					separadorData = padraoData.charAt(i);
					quantSeparador++;
			}
		}
		
		// With fewer than two separators, the unused slots keep Java's default 0.
		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];
		
		StringBuffer htmlComboLojas = new StringBuffer();
		// Renders the store selector from lojas; the result fills #CB_SELECT_LOJA#.
		htmlComboLojas = criarHtmlComboLojas(idSessao, parametro, lojas, true);
		
		//Pegar os valores de acordo com o idioma..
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
	  	
		// All twelve codes are fetched in one getMsgs call. Each one is read back by name in the
		// try block below, so a new text needs both an entry here and a matching busca.
		String codigosInternacionalizacao[] = new String[12];
  		
		codigosInternacionalizacao[0] = "CB_LBL_LOJA";
		codigosInternacionalizacao[1] = "ROID_LBL_DATA";
		codigosInternacionalizacao[2] = "BTN_OK";
		codigosInternacionalizacao[3] = "RPPA_MSG_DATA_INVALIDA";
		codigosInternacionalizacao[4] = "RPPA_MSG_DATA_VAZIA";
		codigosInternacionalizacao[5] = "ERRO_MSG_PADRAO_DATA";
		codigosInternacionalizacao[6] = "ROID_BTN_CANCELAR";
	  	codigosInternacionalizacao[7] = "ROID_CANCELAR";
		codigosInternacionalizacao[8] = "ROID_OK";
		codigosInternacionalizacao[9] = "RPPA_MSG_CONFIRMA_GERACAO";
		codigosInternacionalizacao[10] = "RPPA_MSG_CONFIRMA_EMAIL";
		codigosInternacionalizacao[11] = "FRAME_REL_PROD_PRECOS_ALTR_TITULO";
		
	  	ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		
		// When msgErro is given, it must hold a message code at index 0 and a suffix at index 1,
		// since both indexes are read.
		if ( msgErro!=null ) {
			CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarParamMultiploEanPorLoja -> msgErro[0] => ").append(msgErro[0]).toString());
			
			//Aqui buscamos as constantes de erro
			String[] codigosInternacionalizacaoErro = new String[1];
			codigosInternacionalizacaoErro[0] = msgErro[0];
			// A missing error code ends the page with EX25, just like a missing label.
			ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessao);
			
			try {
				CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateParamRelProdPrecosAltr::Codigo: ").append(msgErro[0]).toString());
				// The localized error text is joined with the raw suffix in msgErro[1].
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro = new StringBuffer().append(mensagemErro).append(msgErro[1]).toString();
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("MontadorTemplate::montarTemplateParamRelProdPrecosAltr::Erro_busca_contantes", 3);
				throw new ExcecaoServlet(erro, "EX25","","");
			}
		}
		
		// Any one missing text aborts the whole page with EX25, so no partially labelled page is
		// returned.
		try {
			lblLoja = cte.busca("CB_LBL_LOJA");
			lblData = cte.busca("ROID_LBL_DATA");
			lblBtnOk = cte.busca("BTN_OK");
			lblCancel = cte.busca("ROID_BTN_CANCELAR");
			msgDataInvalida = cte.busca("RPPA_MSG_DATA_INVALIDA");
			msgDataVazia = cte.busca("RPPA_MSG_DATA_VAZIA");
			erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
			valBtnCancel = cte.busca("ROID_CANCELAR");
			valBtnOk = cte.busca("ROID_OK");
			msgConfirmaEmail = cte.busca("RPPA_MSG_CONFIRMA_EMAIL");
			msgConfirmaGeracao = cte.busca("RPPA_MSG_CONFIRMA_GERACAO");
			titulo = cte.busca("FRAME_REL_PROD_PRECOS_ALTR_TITULO");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(new StringBuffer().append("** MontadorTemplate::montarTemplateParamRelProdPrecosAltr():: ERRO:: ").append(erro).toString());
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25","","");
		}
		
		// paramCODE and paramVALUE are matched by index, and both hold 42 entries. Adding,
		// removing or reordering one entry without the other shifts every later value onto the
		// wrong placeholder.
		String[] paramCODE = {
			"#BACK_P2K#",
			"#IP#",
			"#PORTA#",
			"#NA_IDSESSAO#",
	    	"#NA_ACAO#",
	    	"#IDSESSAO#",
	    	"#CONS_GERA_RELATORIO_PROD_PRECO#",
	    	"#CB_LBL_LOJA#",
	    	"#CB_SELECT_LOJA#",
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
			"#RPPA_MSG_CONFIRMA_GERACAO#",
			"#RPPA_MSG_CONFIRMA_EMAIL#",
			"#SERVLET_ALVO#",
			"#CONS_FRAMES_RELATORIO_SERVLET#",
			"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
			"#OPCAO_MENU#",
			"#OPCAO_MENU_PRECOS_ALTERADOS#",
			"#TITULO#",
			"#TITULO_RELATORIO#",
			"#RPPA_PAGINA_TITULO#"};
			
		// Values for the date placeholders come from the pattern scan above. For "dd/mm/yyyy",
		// #MAX_TAMANHO_DATA# gets 10 and #TAMANHO_DATA# gets 12, the pattern length plus 2.
		String[] paramVALUE = {
			ServletParametroSP.BACK_P2K,
			ip,
			ServletParametroSP.PORTA,
	      	ServletParametroSP.NA_IDSESSAO,
	      	"NA_ACAO",
			idSessao,
			ServletParametroSP.PARAM_GERA_REL_PROD_PRECO_ALTR,
			lblLoja,
			htmlComboLojas.toString(),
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
			String.valueOf(padraoData.length() + 2),
			formataData,
			estilo,
			msgDataVazia,
			msgDataInvalida,
			msgConfirmaGeracao,
			msgConfirmaEmail,
			"SERVLET_ALVO",
			ServletParametroSP.FRAMES_RELATORIO_SERVLET,
			ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
			"OPCAO_MENU",
			codOpcaoMenu,
			titulo,
			"TITULO_RELATORIO",
			titulo};

		try {
	    	// arquivo ends up holding the template path, and that path is what the SRV_001 error
	    	// reports.
	    	arquivo = estilo;
			arquivo = template;
			// Reads the template from disk on every call and returns it with the placeholders
			// replaced.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			// The file path and the exception text travel with SRV_001; no cause exception is
			// attached.
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
		return stBuffer.toString();
	} // fim método montarTemplateParamRelProdPrecosAltr

	/**
	 * Builds the button bar of the prepaid-card report. It follows the same session, text and
	 * substitution steps as the method above, but does no date handling and does not use msgErro.
	 */
	public static String montarTemplateBtnRelatorioCartaoPrePago (HttpServletRequest request, ParametrosClient parametro, String idSessao, String[] msgErro, String ip) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		CSIDebug.println("MontadorTemplate::montarTemplateBtnRelatorioCartaoPrePago::Inicio", 2);
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_BTN_RELATORIO_CARTAO_PRE_PAGO).toString();
		CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateBtnRelatorioCartaoPrePago::Template ").append(template).toString());
		
		StringBuffer stBuffer = new StringBuffer();
		
		//Busca a sessao
		SessaoComponente sessao = null;
		try {
			// A session id with no matching session ends the page with code EX23.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro){
			throw new ExcecaoServlet(erro,"EX23","","");
		}
		
		//Montar botões
		String codigosInternacionalizacao[] = new String[5];
	
		String lblBtnEmail = "";
		String lblBtnRelatorio = "";
		String lblBtnCancelar = "";

		codigosInternacionalizacao[0] = "RCD_LBL_BTN_EMAIL";
		codigosInternacionalizacao[1] = "RCD_LBL_BTN_RELATORIO";
		codigosInternacionalizacao[2] = "RCD_LBL_BTN_CANCELAR";
		codigosInternacionalizacao[3] = "BTN_MOSTRAR_DETALHES";
		codigosInternacionalizacao[4] = "BTN_ESCONDER_DETALHES";

		// Five codes are requested, but only the three button labels read below reach the page.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		
		// If any of the three labels is missing, the page ends with EX25.
		try {
			lblBtnEmail = cte.busca("RCD_LBL_BTN_EMAIL");
			lblBtnRelatorio = cte.busca("RCD_LBL_BTN_RELATORIO");
			lblBtnCancelar = cte.busca("RCD_LBL_BTN_CANCELAR");
			
			 
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("mMontadorTemplate:montarTemplateBtnRelatorioCartaoPrePago::Erro_busca_contantes", 2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		CSIDebug.println("MontadorTemplate:montarTemplateBtnRelatorioCartaoPrePago::Seta constantes da pagina", 2);

		String[] paramCODE = { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#", "#RCD_LBL_BTN_EMAIL#", "#RCD_LBL_BTN_RELATORIO#", "#RCD_LBL_BTN_CANCELAR#", 
							"#MR_NAME_BTN_EMAIL#", "#MR_NAME_BTN_RELATORIO#", "#MR_NAME_BTN_CANCELAR#","#GERAR_RELATORIO#"};

		// The three MR_NAME_* placeholders get their own names as literal strings, so the page's
		// button names equal those literals. #GERAR_RELATORIO# gets the literal
		// "CONS_GERAR_RELATORIO".
		String[] paramVALUE = { ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao, 
								lblBtnEmail, lblBtnRelatorio, lblBtnCancelar, "MR_NAME_BTN_EMAIL", "MR_NAME_BTN_RELATORIO",
								"MR_NAME_BTN_CANCELAR","CONS_GERAR_RELATORIO" };

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		
		return stBuffer.toString();
	}

	/**
	 * Builds the frame page of the prepaid-card report. It places a localized title and fills in
	 * the names of the parameter servlet, the button servlet and the status-bar servlet, together
	 * with the menu option code. The parametros argument is not read.
	 */
	public static String montarTemplateFrameRelatorioCartaoPrePago(ParametrosClient parametro, String idSessao, String ip, String[] parametros,String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		CSIDebug.println("::MontadorTemplate::montarTemplateFrameRelatorioCartaoPrePago::inicio");
		
		StringBuffer stBuffer = new StringBuffer();
		
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_FRAME_REL_CARTAO_PRE_PAGO).toString();
		CSIDebug.println(new StringBuffer().append("::MontadorTemplate::montarTemplateFrameRelatorioCartaoPrePago::Template -> ").append(template).toString());
		
		//Busca a sessao
		SessaoComponente sessao = null;
		try {
			CSIDebug.println(new StringBuffer().append("::MontadorTemplate::montarTemplateFrameRelatorioCartaoPrePago::idseesao -> ").append(idSessao).toString());
			// The session is needed only so getMsgs can return the title in the session's
			// language.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro){
			CSIDebug.println("::MontadorTemplate::montarTemplateFrameRelatorioCartaoPrePago::Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro,"EX23","","");
		}
		
		//Montar título			
		String[] codigosInternacionalizacao = new String[1];

		String lblTitulo = "";

		codigosInternacionalizacao[0] = ServletParametroSP.FRAME_REL_CARTAO_PRE_PAGO_TITULO;
			 
	  	// Only the title text is fetched, through a single key held in ServletParametroSP.
	  	ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
	  	
		try {
			// A missing title ends the page with EX25.
			lblTitulo = cte.busca(ServletParametroSP.FRAME_REL_CARTAO_PRE_PAGO_TITULO);
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("::MontadorTemplate::montarTemplateFrameRelatorioCartaoPrePago::Erro_busca_contantes", 2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		String[] paramCODE = { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#","#REL_CARTAO_PRE_PAGO_MSG_TITULO#","#CONS_PARAM_REL_CARTAO_PRE_PAGO_SERVLET#","#CONS_BTN_RELATORIO_CARTAO_PRE_PAGO_SERVLET#","#CONS_BARRA_STATUS_SP_SERVLET#","#OPCAO_MENU#","#COD_OPCAO_MENU#" };

		// The literal "OPCAO_MENU" fills #OPCAO_MENU#, and codOpcaoMenu fills #COD_OPCAO_MENU#, so
		// the page receives both the field name and its value.
		String[] paramVALUE = { ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao, lblTitulo, ServletParametroSP.PARAM_REL_CARTAO_PRE_PAGO_SERVLET, ServletParametroSP.BTN_RELATORIO_CARTAO_PRE_PAGO_SERVLET, ServletParametroSP.BARRA_STATUS_SP_SERVLET,"OPCAO_MENU" ,codOpcaoMenu };
		
		// A missing template file ends the page with SRV_001, which carries the file path.
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		
		CSIDebug.println("Montador Template::montarTemplateFrameRelatorioCartaoPrePago-> Saindo com sucesso...", 2);
		String temp = stBuffer.toString();
		// Writes the whole generated HTML to the debug output before returning it.
		CSIDebug.println(temp);
		return temp;
		
	}//montarTemplateFrameRelatorioCartaoPrePago


	/**
	 * Same steps and title key as the previous method. Only the template file and the parameter
	 * servlet differ: here the servlet fills #CONS_PARAM_REL_CARTAO_PRE_PAGO_SERVLET_OO#, so the
	 * frame loads the OO parameter page.
	 */
	public static String montarTemplateFrameRelatorioCartaoPrePagoOO(ParametrosClient parametro, String idSessao, String ip, String[] parametros,String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		CSIDebug.println("::MontadorTemplate::montarTemplateFrameRelatorioCartaoPrePagoOO::inicio");
		
		StringBuffer stBuffer = new StringBuffer();
		
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_FRAME_REL_CARTAO_PRE_PAGO_OO).toString();
		CSIDebug.println(new StringBuffer().append("::MontadorTemplate::montarTemplateFrameRelatorioCartaoPrePagoOO::Template -> ").append(template).toString());
		
		//Busca a sessao
		SessaoComponente sessao = null;
		try {
			CSIDebug.println(new StringBuffer().append("::MontadorTemplate::montarTemplateFrameRelatorioCartaoPrePagoOO::idseesao -> ").append(idSessao).toString());
			// A session id with no matching session ends the page with code EX23.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro){
			CSIDebug.println("::MontadorTemplate::montarTemplateFrameRelatorioCartaoPrePagoOO::Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro,"EX23","","");
		}
		
		//Montar título			
		String[] codigosInternacionalizacao = new String[1];

		String lblTitulo = "";

		codigosInternacionalizacao[0] = ServletParametroSP.FRAME_REL_CARTAO_PRE_PAGO_TITULO;
			 
	  	ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
	  	
		try {
			// A missing title ends the page with EX25.
			lblTitulo = cte.busca(ServletParametroSP.FRAME_REL_CARTAO_PRE_PAGO_TITULO);
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("::MontadorTemplate::montarTemplateFrameRelatorioCartaoPrePagoOO::Erro_busca_contantes", 2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		CSIDebug.println("::MontadorTemplate::montarTemplateFrameRelatorioCartaoPrePagoOO::Pega constantes de internacionalização",2);
		String[] paramCODE = { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#","#REL_CARTAO_PRE_PAGO_MSG_TITULO#","#CONS_PARAM_REL_CARTAO_PRE_PAGO_SERVLET_OO#","#CONS_BTN_RELATORIO_CARTAO_PRE_PAGO_SERVLET#","#CONS_BARRA_STATUS_SP_SERVLET#","#OPCAO_MENU#","#COD_OPCAO_MENU#" };
		// The arrays are matched by index, so the OO servlet constant must stay in the same slot
		// as its placeholder above.
		String[] paramVALUE = { ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao, lblTitulo, ServletParametroSP.PARAM_REL_CARTAO_PRE_PAGO_SERVLET_OO, ServletParametroSP.BTN_RELATORIO_CARTAO_PRE_PAGO_SERVLET, ServletParametroSP.BARRA_STATUS_SP_SERVLET, "OPCAO_MENU" ,codOpcaoMenu };
		
		try {
			// A missing template file ends the page with SRV_001, which carries the file path.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		
		CSIDebug.println("Montador Template::montarTemplateFrameRelatorioCartaoPrePagoOO-> Saindo com sucesso...", 2);
		String temp = stBuffer.toString();
		CSIDebug.println(temp);
		return temp;
		
	}//montarTemplateFrameRelatorioCartaoPrePagoOO

} // fim classe MontadorTemplate
