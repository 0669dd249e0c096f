/*
 * Builds the HTML for two report screens by reading a template file from Constants.htmlPath and
 * replacing #TOKEN# placeholders with values. Each public method looks up the caller's session
 * through the access-control client, fetches that session's localized messages, and passes
 * parallel arrays of placeholder codes and values to Library.getFileListReplace. The Log Caixa a
 * Caixa screen also turns the session's date pattern into digit positions for the page's date
 * check, and embeds the outputs of criarHtmlComboLojas and criarStatusBarHTML. The ip, session id
 * and menu code are escaped with codificarHtml before insertion.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.MensagensConsultas;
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

/******************************************************************************
 * public static methods - Relatorio de Desempenho do Operador
 ******************************************************************************/	
	/**
	 * Montar o template dos campos de dados da pagina de frames do relatorio DESEMPENHO OPERADOR.
	 * Metodo para montar campos de dados da pagina de Frames. Vários valores
	 * s?o buscados aqui e no Servlet.  
	 * @param codOpcaoMenu codigo da opcao de menu
	 * @param parametro (Parametrosclient)
	 * @param idSessao identificar? do usu?rio logado ? aplicacao (chave de acesso ao sistema)
	 * @param ip numero do IP
	 * @return template do campo de dados
	 * @throws ExcecaoServlet - Erro ao montar o html
	 * @throws ExcecaoComunicacaoComServidor 
	 */
	public static String montarTemplateDadosFrameRelatorioPerfornanceOper(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu)
	throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameRelatorioPerfornanceOper()::INICIO");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append("TelaFrames.html").toString();
		SessaoComponente sessao = null;
		//buscar a sessao do cliente, ela contem os parametros para a internacionalizacao
		try {
			// The session is needed because getMsgs picks the message texts for its locale. An
			// unknown session id ends the request with ExcecaoServlet code EX23.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro,"EX23", "", "");
		}
		// Every key later read with busca must be among the requested codes; a key not found makes
		// busca throw and the page fails with EX25.
		String[] codigosInternacionalizacao = new String[1];
		String titulo = "";
		codigosInternacionalizacao[0] = "PERFOPER_MSG_TITULO";	
		//buscar as mensagens adequadas para a sessao do cliente		
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		
		//buscar os dados do campo placeHolders
		try {
			titulo = cte.busca("PERFOPER_MSG_TITULO");			
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameRelatorioPerfornanceOper->Erro_busca_contantes",3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25","","");
		}

		try {
			// paramCODE and paramVALUE are parallel: the code at index i is replaced by the value
			// at index i. A new placeholder must go into both arrays at the same position. Only
			// the caller-supplied ip, idSessao and codOpcaoMenu are escaped. The localized titulo
			// goes in as it is.
			String paramCODE[] = {"#IP#","#PORTA#","#NA_IDSESSAO#","#IDSESSAO#","#SERVLET#","#FRAME_DOWN#", "#TITULO#", "#OPCAO_MENU#","#COD_OPCAO_MENU#"};
			String paramVALUE[] = {codificarHtml(ip), ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, codificarHtml(idSessao), "com.fensaro.components.sp.servlet.DadosRelatorioPerformanceOperador", "TelaVazia.html", titulo, "OPCAO_MENU", codificarHtml(codOpcaoMenu)};
			// Ajustar o HTML de Frames
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
			CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameRelatorioPerfornanceOper::Pagina: ", 3);
			CSIDebug.println(html);
		} catch (FileNotFoundException e) {
			// The template path and the exception text are carried in the ExcecaoServlet as
			// SRV_001.
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		CSIDebug.println("MontadorTemplate::montarTemplateDadosFrameRelatorioPerfornanceOper::FIM", 3);
		return stBuffer.toString();
	}
	
/******************************************************************************
 * public static methods - Relatorio de Log Caixa a Caixa
 ******************************************************************************/
	/**
	 * Montar o template da tela de parametros do relatorio de Log Caixa a Caixa.
	 * @param parametro
	 * @param idSessao
	 * @param ip
	 * @param codOpcaoMenu
	 * @return template
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoErroCAD
	 */
	public static String montarTemplateDadosLogCaixaACaixa(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu)
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

		CSIDebug.println("MontadorTemplate::montarTemplateDadosLogCaixaACaixa()::INICIO");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append("TelaLogCaixaACaixa.html").toString();
		String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
		String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
		String arquivo = "";
		String transVenda = "Venda";
		String transPagto = "Pagamento";
		String transCancelamento = "Cancelamento";
		SessaoComponente sessao = null;
		// These hold the layout of the session's date pattern, measured on the date's digits alone
		// with separators removed. They fill the #POS_*#, #SEPARADOR_DATA# and #QUANT_DIG_ANO#
		// placeholders.
		char separadorData = '0';
		int[] posSeparador = new int[2]; //Posicoes dos separadores
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		String padraoData = "";
		int posSeparador1, posSeparador2;
		
	    try {
		sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
		
		// Only the first 'd' and the first 'm' record a position. Later ones fall into the empty
		// branch. Every 'y' is counted, and any other character is a separator, including
		// upper-case letters. Example "dd/mm/yyyy": posDia=0; the '/' at index 2 gives
		// posSeparador[0]=2; posMes=3-1=2; the '/' at index 5 gives posSeparador[1]=5-1=4;
		// posAno=6-2=4; quantDigitosAno=4; separadorData='/'.
		for (int i=0; i < padraoData.length(); i++) {
		    char charLido = padraoData.charAt(i);		    
		    if (charLido == 'd' && posDia == -1) {
			posDia   = i - quantSeparador;
		    } else
		        if (charLido == 'm' && posMes == -1) {
			    posMes   = i - quantSeparador;
            		} else
			    if (charLido == 'y') {
			        quantDigitosAno++;			    
				if (posAno == -1) {
    				    posAno = i - quantSeparador;
				 }				    
			    } else
				if (charLido == 'd' || charLido == 'm') {
				;
			        } else {
				    // posSeparador has two slots, so the pattern may hold at most two separator
				    // characters. With fewer, the unused slots stay 0. separadorData keeps the
				    // last separator seen.
				    posSeparador[separador++] = i - quantSeparador;				    
				    separadorData = padraoData.charAt(i);
				    quantSeparador++;
			        }		    
		}
		// Copying into locals declared without initializers works here because the catch always
		// throws. The compiler then sees both as assigned when they are used in paramVALUE.
		posSeparador1 = posSeparador[0];
		posSeparador2 = posSeparador[1];
	    } catch (ExcecaoObjetoInexistente erro) {
		CSIDebug.println("MontadorTemplate::montarTemplateDadosDemonstGeralVendas->Erro_busca_sessao",3);
		throw new ExcecaoServlet(erro,"EX23","","");
		}
	    
		// The array must be sized to the number of codes set below. It requests the screen labels,
		// button texts and the date and transaction-type alert texts.
		String[] codigosInternacionalizacao = new String[17];
		String titulo = "";
		String lbTipoTrans ="";
		String lbLoja = "";
		String lbData ="";
		String lbComponente ="";
		String lbNumCupom ="";
		String btnOK ="";
		String btnCancelar ="";
		String btnAjuda ="";
		String btnEmail ="";
		String lbParametros ="";		
		String erroData = "";		
		String erroTiposTrans="";
		
		codigosInternacionalizacao[0] = "LOGCAIXAACAIXA_MSG_TITULO";
		codigosInternacionalizacao[1] = "LOGCAIXAACAIXA_MSG_TIPOTRANS";
		codigosInternacionalizacao[2] = "LOJA";
		codigosInternacionalizacao[3] = "LOGCAIXAACAIXA_MSG_LBDATA";
		codigosInternacionalizacao[4] = "LOGCAIXAACAIXA_MSG_LBCOMP";
		codigosInternacionalizacao[5] = "LOGCAIXAACAIXA_MSG_LBCUPOM";
		codigosInternacionalizacao[6] = "DEMONST_GERAL_VENDAS_MSG_BTN_OK";
		codigosInternacionalizacao[7] = "DEMONST_GERAL_VENDAS_MSG_BTN_CANCELAR";
		codigosInternacionalizacao[8] = "DEMONST_GERAL_VENDAS_MSG_BTN_AJUDA";
		codigosInternacionalizacao[9] = "DEMONST_GERAL_VENDAS_MSG_BTN_EMAIL";
		codigosInternacionalizacao[10] = "ERRO_MSG_PADRAO_DATA";
		codigosInternacionalizacao[11] = "ERRO_MSG_MERC_FINAL_MENOR_MERC_INICIAL";
		codigosInternacionalizacao[12] = "ERRO_MSG_MERCADOLOGICO_FINAL_INVALIDO";
		codigosInternacionalizacao[13] = "ERRO_MSG_MERCADOLOGICO_INICIAL_INVALIDO";
		codigosInternacionalizacao[14] = "ERRO_MSG_PREENCHA_CAMPO_MERC_INICIAL";
		codigosInternacionalizacao[15] = "DEMONST_GERAL_VENDAS_MSG_LBPARAMETROS";
		codigosInternacionalizacao[16] = "LOGCAIXAACAIXA_MSG_ALERTA_TIPOTRANS";
				
		//buscar as mensagens adequadas para a sessao do cliente		
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		
		//buscar os dados do campo placeHolders
		try {
			titulo = cte.busca("LOGCAIXAACAIXA_MSG_TITULO");
			lbTipoTrans = cte.busca("LOGCAIXAACAIXA_MSG_TIPOTRANS");
			lbLoja = cte.busca("LOJA");
			lbData = cte.busca("LOGCAIXAACAIXA_MSG_LBDATA");
			lbComponente = cte.busca("LOGCAIXAACAIXA_MSG_LBCOMP");
			lbNumCupom = cte.busca("LOGCAIXAACAIXA_MSG_LBCUPOM");
			btnOK = cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_OK");
			btnCancelar = cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_CANCELAR");
			btnAjuda = cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_AJUDA");
			btnEmail = cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_EMAIL");
			lbParametros = cte.busca("DEMONST_GERAL_VENDAS_MSG_LBPARAMETROS");		
			lbLoja = cte.busca("LOJA");			
			erroData = cte.busca("ERRO_MSG_PADRAO_DATA");			
			erroTiposTrans=cte.busca("LOGCAIXAACAIXA_MSG_ALERTA_TIPOTRANS");
			
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateDadosDemonstGeralVendas->Erro_busca_contantes",3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25","","");			
		}
		
		// The current date, formatted with the session's date pattern, fills #DATA# as the date
		// field's starting value.
		String data = sessao.getParametrosInternacionalizacao().dataToString(new Data());
		
		// The three transaction-type labels come from MensagensConsultas. If any one of the
		// constants is absent, the page is not built and CONS21 is thrown.
		if (MensagensConsultas.existeConstante("REL_LOGS_CAIXA_A_CAIXA_VENDA_033") && 
			MensagensConsultas.existeConstante("REL_LOGS_CAIXA_A_CAIXA_VENDA_034") && 
			MensagensConsultas.existeConstante("REL_LOGS_CAIXA_A_CAIXA_VENDA_025")) 
		{
			transVenda = MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_033");
			transPagto = MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_034");
			transCancelamento = MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_025");
		} else {
			throw new ExcecaoServlet(new ExcecaoObjetoInexistente(),"CONS21","","");
		}		
		
		// The store combo markup is placed unescaped into #COMBO_LOJAS#.
		StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro);		
		CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas");
		CSIDebug.println("Seta constantes");

		try {
			// Again parallel to paramVALUE below, by position. Several placeholders such as
			// #NA_LOJA#, #DGV_OK# and #SERVLET_ALVO# receive plain names, which the template uses
			// as form field names.
			String paramCODE[] = {"#BACK_P2K#",
							  "#IP#",
							  "#PORTA#",
							  "#NA_IDSESSAO#",
							  "#IDSESSAO#",
							  "#LOGCAIXAACAIXA_SERVLET#",
							  "#TITULO#",
							  "#LB_TIPO_TRANS#",
							  "#TRANS_VENDA#",
							  "#TRANS_PAGTO#", 
							  "#TRANS_CANC#",
							  "#LB_LOJA#",
							  "#COMBO_LOJAS#",
							  "#NA_LOJA#",
							  "#LBDATA#",
							  "#LOGCAIXAACAIXA_MSG_LBCOMP#",
							  "#LOGCAIXAACAIXA_MSG_LBCUPOM#",
							  "#NA_FRAME_ALVO#","#BTNOK#",
							  "#BTNCANCELAR#",
							  "#BTNAJUDA#",
							  "#BTNEMAIL#",
							  "#DGV_OK#",
							  "#DGV_CANCELAR#",
							  "#DGV_AJUDA#",
							  "#STATUS_BAR#", 
							  "#NA_CAMPOALVO#",
							  "#FIG_BROWSER#",
							  "#NA_CAMPOALVODESC#", 
							  "#LOGCAIXACAIXA_DATA#",
							  "#DATA#",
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
							  "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
							  "#CONS_FRAMES_RELATORIO_SERVLET#",
							  "#DGV_EMAIL#", 				      
							  "#SERVLET_ALVO#",
							  "#TITULO_RELATORIO#",
							  "#OPCAO_MENU#","#COD_OPCAO_MENU#",
							  "#MSG_SELECAO_TIPOTRANS#"
			                 
			};
			// Order must match paramCODE exactly. #MAX_TAMANHO_DATA# receives the pattern length
			// and #TAMANHO_DATA# receives that length plus 2, so for "dd/mm/yyyy" they are 10 and
			// 12. #POS_SEPARADOR_1# and #POS_SEPARADOR_2# take the locals copied from
			// posSeparador.
			String paramVALUE[] = {
							   ServletParametroSP.BACK_P2K,
							   codificarHtml(ip),
							   ServletParametroSP.PORTA,
							   ServletParametroSP.NA_IDSESSAO,
							   codificarHtml(idSessao),
							   "com.fensaro.components.sp.servlet.ConsultaLogCaixaCaixaSPServlet",
							   titulo,
							   lbTipoTrans,
							   transVenda,
							   transPagto,
							   transCancelamento,
							   lbLoja,
							   lojasHTML.toString(),
							   "NA_LOJA",
							   lbData,
							   lbComponente,
							   lbNumCupom,
							   "NA_FRAME_ALVO",
							   btnOK,
							   btnCancelar,
							   btnAjuda,
							   btnEmail,
							   "DGV_OK",
							   "DGV_CANCELAR",
							   "DGV_AJUDA",
							   criarStatusBarHTML(parametro, idSessao),
							   ServletParametroSP.NA_CAMPOALVO,
							   ServletParametroSP.FIG_BROWSER,
							   ServletParametroSP.NA_CAMPOALVODESCRICAO,
							   "DGV_DATA",
							   data,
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
						   lbParametros,
			               ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
						   ServletParametroSP.FRAMES_RELATORIO_SERVLET,
			               "DGV_EMAIL", 
			               "SERVLET_ALVO",
			               "TITULO_RELATORIO", 
			               "OPCAO_MENU",codificarHtml(codOpcaoMenu),
			               erroTiposTrans
			};
			// arquivo ends up as the template path, which is the file reported in the SRV_001
			// error below.
			arquivo = estilo;
			arquivo = formataData;
			arquivo = template;
			// Ajustar o HTML da tela principal
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);			
			stBuffer.append(html);			
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}		
		
		CSIDebug.println("MontadorTemplate::montarTemplateDadosLogCaixaACaixa()::FIM");
		return (stBuffer.toString());
	}

	/**
	 * Escapes the five characters that are special in HTML text and attribute values, and copies
	 * every other character unchanged. For example, a<b&'c becomes a&lt;b&amp;&#39;c. A null input
	 * returns null rather than an empty string, so the replace step receives null for that
	 * placeholder.
	 */
	private static String codificarHtml(String valor) {
		if (valor == null) {
			return null;
		}
		// The buffer starts at the input's length and grows when entities make the output longer.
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
