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

public class MontadorTemplate {
	
	/**
 * Implementa a montagem html da Tela de Dados de Multiplos EAN por Loja,
 * carregando a sessao, o padrao de data, os labels e os parametros.
 *
 * Description of Concept: --------------------------------------------------- Este
 * metodo monta uma pagina de montagem de templete.
 *
 * Possiveis excessoes a serem lancadas: ExcecaoServlet ExcecaoComunicacaoComServidor
 * ExcecaoObjetoInexistente ExcecaoErroCAD ExcecaoEventoNaoAutorizado
 */
	public static String montarTemplateDadosMultiploEanPorLoja(ParametrosClient parametro,String idSessao, String ip, String[] params, String msgErro[]) throws ExcecaoServlet, ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado{
	
		CSIDebug.println("** MontadorTemplate:: montarTemplateDadosMultiploEanPorLoja():: inicio");
		StringBuffer stBuffer = new StringBuffer();
		String mensagemErro = "";
		String mensagemDetalhes = "";
		String mostraMsg = "2";
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_DADOS_MULT_EAN_LOJA).toString();
		String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
	
		String arquivo  = "";
		SessaoComponente sessao = null;
		CSIDebug.println("** MontadorTemplate:: montarTemplateDadosMultiploEanPorLoja():: buscando a sessao");
		try{
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}catch(ExcecaoObjetoInexistente erro){
			CSIDebug.println(new StringBuffer().append("** MontadorTemplate:: montarTemplateDadosMultiploEanPorLoja():: erro buscando a sessao -> ").append(erro).toString());
			throw new ExcecaoServlet(erro,"EX23","","");
		}
		
		char separadorData = '0';
		
		int posSeparador[] = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		
		String padraoData = "";
		
		CSIDebug.println("** MontadorTemplate:: montarTemplateDadosMultiploEanPorLoja():: buscando o padrao de data");
				
		padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
				
		// posicoes de dia, mes, ano e separadores contadas sem os separadores anteriores
		for(int i = 0; i < padraoData.length(); i++){
			char charLido = padraoData.charAt(i);
			if(charLido == (char) 'd' && posDia == -1){
				posDia = i-quantSeparador;
			}
			else if(charLido == (char) 'm' && posMes == -1){
				posMes = i-quantSeparador;
			}
			else if(charLido == (char) 'y'){
				quantDigitosAno++;
				if(posAno == -1)
					posAno = i-quantSeparador;
			}
			else if(charLido != (char) 'd' && charLido != (char) 'm' && charLido != (char) 'y'){
				posSeparador[separador++] = i-quantSeparador;
				separadorData = padraoData.charAt(i);
				quantSeparador++;
			}
			
		}
		
		int posSeparador1 = (int) posSeparador[0];
		int posSeparador2 = (int) posSeparador[1];
		
		CSIDebug.println("** MontadorTemplate:: montarTemplateDadosMultiploEanPorLoja():: terminei a busca do padrao de data");
		
		String codigosInternacionalizacao[] = new String[38];
		codigosInternacionalizacao[0] = "LBL_PRECOS";
		codigosInternacionalizacao[1] = "LBL_PRECO_VENDA";
		codigosInternacionalizacao[2] = "LBL_BUSCAR_PROD";
		codigosInternacionalizacao[3] = "LBL_PRECO_CUSTO";
		codigosInternacionalizacao[4] = "LBL_PRECO_TRANSFERENCIA";
		codigosInternacionalizacao[5] = "LBL_DESCONTO";
		codigosInternacionalizacao[6] = "LBL_ACRESCIMO";
		codigosInternacionalizacao[7] = "LBL_DESCONTO_VALOR";
		codigosInternacionalizacao[8] = "LBL_PERC";
		codigosInternacionalizacao[9] = "LBL_ACRESCIMO_VALOR";
		codigosInternacionalizacao[10] = "CB_LBL_PROMOCAO";
		codigosInternacionalizacao[11] = "CB_LBL_EM_PROMOCAO";
		codigosInternacionalizacao[12] = "SPC_SIM";
		codigosInternacionalizacao[13] = "SPC_NAO";
		codigosInternacionalizacao[14] = "LBL_PRECO_PROMOCAO";
		codigosInternacionalizacao[15] = "LBL_DATA_INICIO_PROMOCAO";
		codigosInternacionalizacao[16] = "LBL_DATA_FIM_PROMOCAO";
		codigosInternacionalizacao[17] = "LBL_VISUAL_PRECO";
		codigosInternacionalizacao[18] = "LBL_PRECO_FINAL";
		codigosInternacionalizacao[19] = "LBL_BTN_INCLUIR";
		codigosInternacionalizacao[20] = "LBL_BTN_ALTERAR";
		codigosInternacionalizacao[21] = "LBL_BTN_EXCLUIR";
		codigosInternacionalizacao[22] = "LBL_BTN_LIMPAR";
		codigosInternacionalizacao[23] = "LBL_BTN_CANCELAR";
		codigosInternacionalizacao[24] = "BTN_OK";
		codigosInternacionalizacao[25] = "BTN_MOSTRAR_DETALHES";
		codigosInternacionalizacao[26] = "BTN_ESCONDER_DETALHES";
		codigosInternacionalizacao[27] = "LBL_PRECO_FINAL_PROMO";
		codigosInternacionalizacao[28] = "DT_INI_PROMO_INVALIDA";
		codigosInternacionalizacao[29] = "DT_FIM_PROMO_INVALIDA";
		codigosInternacionalizacao[30] = "DT_FIM_MENOR_DT_INI";
		codigosInternacionalizacao[31] = "MSG_CONFIRMACAO_002";
		codigosInternacionalizacao[32] = "MSG_CONFIRMACAO_003";
		codigosInternacionalizacao[33] = "MSG_CONFIRMACAO_004";
		codigosInternacionalizacao[34] = "MSG_PERGUNTA_002";
		codigosInternacionalizacao[35] = "MSG_PERGUNTA_003";
		codigosInternacionalizacao[36] = "MP_MSG_SUCESSO";
		codigosInternacionalizacao[37] = "PERIODO_PROMO_INVALIDO";
		
		CSIDebug.println("** MontadorTemplate::montarTemplateDadosMultiploEanPorLoja():: criei os codigos de internacionalizacao");
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
		CSIDebug.println("** MontadorTemplate::montarTemplateDadosMultiploEanPorLoja():: peguei a colecao de constantes");		
				
		
		String lblPrecos = "";
		String lblPrecoVenda = "";
		String lblBuscarProd = "";
		String lblPrecoCusto = "";
		String lblPrecoTransf = "";
		String lblDesconto = "";
		String lblAcrescimo = "";
		String lblDescontoValor = "";
		String lblPerc = "";
		String lblAcrescimoValor = "";
		String lblPromocao = "";
		String lblEmPromocao = "";
		String lblSim = "";
		String lblNao = "";
		String lblPrecoPromocao = "";
		String lblDataInicioPromocao = "";
		String lblDataFimPromocao = "";
		String lblVisualPreco = "";
		String lblPrecoFinal = "";
		String lblPrecoFinalPromo = "";
		String lblBtnIncluir = "";
		String lblBtnAlterar = "";
		String lblBtnExcluir = "";
		String lblBtnLimpar = "";
		String lblBtnCancelar = "";
		String lblBtnOk = "";
		String lblBtnMostrarDetalhes = "";
		String lblBtnEsconderDetalhes = "";
		
		String msgPeriodoInvalido = "";
		String msgDtIniInvalida = "";
		String msgDtFimInvalida = "";
		String msgDtFimMenorDtIni = "";
		String msgConfirmaInc = "";
		String msgConfirmaExc = "";
		String msgConfirmaAlt = "";
		String msgConfirmaCancOp = "";
		String msgConfirmaCancTela = "";
		String msgSucesso = "";
		
		CSIDebug.println("** MontadorTemplate::montarTemplateDadosMultiploEanPorLoja():: vou pegar os labels");
		CSIDebug.println("** MontadorTemplate::montarTemplateDadosMultiploEanPorLoja():: carregando os parametros");
		
		String codLoja = escaparHtml(params[0]);
		String codEan = escaparHtml(params[1]);
		String precoVenda = escaparHtml(params[2]);
		String buscaProd = escaparHtml(params[3]);
		String precoCusto = escaparHtml(params[4]);
		String precoTransf = escaparHtml(params[5]);
		String descontoVal = escaparHtml(params[6]);
		String descontoPerc = escaparHtml(params[7]);
		String acrescimoVal = escaparHtml(params[8]);
		String acrescimoPerc = escaparHtml(params[9]);
		String emPromocao = escaparHtml(params[10]);
		String precoPromocao = escaparHtml(params[11]);
		String dtInicioPromocao = escaparHtml(params[12]);
		String dtFimPromocao = escaparHtml(params[13]);
		String precoFinal = escaparHtml(params[14]);
		String operacao = escaparHtml(params[15]);
		String calculoDescAcrescimo = escaparHtml(params[16]);
		String disabledInc = escaparHtml(params[17]);
		String disabledAlt = escaparHtml(params[18]);
		String disabledExc = escaparHtml(params[19]);
		String disabledLmp = escaparHtml(params[20]);
		String prcPadrao = escaparHtml(params[21]);
		String prcPromocao = escaparHtml(params[22]);
		String prcFinal = escaparHtml(params[23]);
		String dtIniPromo = escaparHtml(params[24]);
		String dtFimPromo = escaparHtml(params[25]);
		String precoFinalPromo = escaparHtml(params[26]);
		String dtMovto = escaparHtml(params[27]);
		String codInterno = escaparHtml(params[28]);
		
		CSIDebug.println(new StringBuffer().append("** MontadorTemplate::montarTemplateDadosMultiploEanPorLoja():: precoPromocao => ").append(precoPromocao).toString());
		
		if(operacao.equalsIgnoreCase("I") || operacao.equalsIgnoreCase("A") || operacao.equalsIgnoreCase("E")) {
			mostraMsg = "1";
			operacao = "";
		}
	
		if(msgErro != null) {
			CSIDebug.println(new StringBuffer().append("** MontadorTemplate::montarTemplateDadosMultiploEanPorLoja():: msgErro[0] => ").append(msgErro[0]).toString());
			mostraMsg = "0";
			
			String codigosInternacionalizacaoErro[]  = new String[1]; 
			codigosInternacionalizacaoErro[0] = msgErro[0];
			ColecaoConstante cteErro = parametro.getMsgs(5,codigosInternacionalizacaoErro,sessao);
			try {
				System.out.println(new StringBuffer().append("Codigo => ").append(msgErro[0]).toString());
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro = new StringBuffer().append(mensagemErro).append(escaparHtml(msgErro[1])).toString();
				mensagemDetalhes = escaparHtml(msgErro[2]) ;
			}
	
			catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponenntes->Erro_busca_contantes",3);
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}
		}
	
		try {
			lblPrecos = cte.busca("LBL_PRECOS");
			lblPrecoVenda = cte.busca("LBL_PRECO_VENDA"); 
			lblBuscarProd = cte.busca("LBL_BUSCAR_PROD");
			lblPrecoCusto = cte.busca("LBL_PRECO_CUSTO");
			lblPrecoTransf = cte.busca("LBL_PRECO_TRANSFERENCIA");
			lblDesconto = cte.busca("LBL_DESCONTO");
			lblAcrescimo = cte.busca("LBL_ACRESCIMO");
			lblDescontoValor = cte.busca("LBL_DESCONTO_VALOR");
			lblPerc = cte.busca("LBL_PERC");
			lblAcrescimoValor = cte.busca("LBL_ACRESCIMO_VALOR");
			lblPromocao = cte.busca("CB_LBL_PROMOCAO");
			lblEmPromocao = cte.busca("CB_LBL_EM_PROMOCAO");
			lblSim = cte.busca("SPC_SIM");
			lblNao = cte.busca("SPC_NAO");
			lblPrecoPromocao = cte.busca("LBL_PRECO_PROMOCAO");
			lblDataInicioPromocao = cte.busca("LBL_DATA_INICIO_PROMOCAO");
			lblDataFimPromocao = cte.busca("LBL_DATA_FIM_PROMOCAO");
			lblVisualPreco = cte.busca("LBL_VISUAL_PRECO");
			lblPrecoFinal = cte.busca("LBL_PRECO_FINAL");
			lblBtnIncluir = cte.busca("LBL_BTN_INCLUIR");
			lblBtnAlterar = cte.busca("LBL_BTN_ALTERAR");
			lblBtnExcluir = cte.busca("LBL_BTN_EXCLUIR");
			lblBtnLimpar = cte.busca("LBL_BTN_LIMPAR");
			lblBtnCancelar = cte.busca("LBL_BTN_CANCELAR");
			lblBtnOk = cte.busca("BTN_OK");
			lblBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
			lblBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
			lblPrecoFinalPromo = cte.busca("LBL_PRECO_FINAL_PROMO");
			msgPeriodoInvalido = cte.busca("PERIODO_PROMO_INVALIDO");
			msgDtIniInvalida = cte.busca("DT_INI_PROMO_INVALIDA");
			msgDtFimInvalida = cte.busca("DT_FIM_PROMO_INVALIDA");
			msgDtFimMenorDtIni = cte.busca("DT_FIM_MENOR_DT_INI");
			msgConfirmaInc = cte.busca("MSG_CONFIRMACAO_002");
			msgConfirmaAlt = cte.busca("MSG_CONFIRMACAO_003");
			msgConfirmaExc = cte.busca("MSG_CONFIRMACAO_004");
			msgConfirmaCancOp = cte.busca("MSG_PERGUNTA_002");
			msgConfirmaCancTela = cte.busca("MSG_PERGUNTA_003");
			msgSucesso = cte.busca("MP_MSG_SUCESSO");
			
		}catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente erro) {
			CSIDebug.println(new StringBuffer().append("** MontadorTemplate::montarTemplateDadosMultiploEanPorLoja():: ERRO -> ").append(erro).toString());
			erro.printStackTrace();
			throw new  ExcecaoServlet(erro,"EX25","","");		
		}	
														
		CSIDebug.println("** MontadorTemplate::montarTemplateDadosMultiploEanPorLoja():: peguei os labels");
		
		String [] paramCODE = {	"#BACK_P2K#","#IP#","#PORTA#",	"#NA_IDSESSAO#","#IDSESSAO#","#SC_MOSTRA_ERRO#",
								"#CONS_DADOS_MULT_EAN_LOJA_SERVLET#","#LBL_PRECOS#","#LBL_PRECO_VENDA#","#LBL_BUSCAR_PROD#","#LBL_PRECO_CUSTO#",
								"#LBL_PRECO_TRANSFERENCIA#","#LBL_DESCONTO#","#LBL_ACRESCIMO#","#LBL_DESCONTO_VALOR#","#LBL_PERC#","#LBL_ACRESCIMO_VALOR#",
								"#CB_LBL_PROMOCAO#","#CB_LBL_EM_PROMOCAO#","#SIM#","#NAO#","#LBL_PRECO_PROMOCAO#","#LBL_DATA_INICIO_PROMOCAO#",
								"#LBL_DATA_FIM_PROMOCAO#","#LBL_VISUAL_PRECO#","#LBL_PRECO_FINAL#","#SERVLETERRO#",
								"#MENSAGEM_ERRO#","#NA_MENSAGEM_ERRO#","#DETALHES#","#NA_DETALHES#","#LB_BTNOK#","#NA_LB_BTNOK#",
								"#LB_BTNMOSTRARDETALHES#","#NA_LB_BTNMOSTRARDETALHES#","#LB_BTNESCONDERDETALHES#",
								"#NA_LB_BTNESCONDERDETALHES#","#SERVLETSUCESSO#","#NA_MENSAGEM_SUCESSO#","#MP_MSG_SUCESSO#",
								"#LBL_BTN_INCLUIR#","#LBL_BTN_ALTERAR#","#LBL_BTN_EXCLUIR#","#LBL_BTN_LIMPAR#","#LBL_BTN_CANCELAR#","#VAL_COD_LOJA#","#VAL_COD_EAN#",
								"#VAL#","#VAL_PRECO_VENDA#","#VAL_PRECO_CUSTO#","#VAL_PRECO_TRANSF#","#VAL_DESC_VALOR#",
								"#VAL_DESC_PERC#","#VAL_ACRESC_VALOR#","#VAL_ACRESC_PERC#","#VAL_EM_PROMOCAO#","#VAL_PRECO_PROMOCAO#",
								"#VAL_INICIO_PROMOCAO#","#VAL_FIM_PROMOCAO#","#VAL_PRECO_FINAL#","#SEPARADOR_DATA#","#POS_SEPARADOR_1#",
								"#POS_SEPARADOR_2#","#DISABLED_INC#","#DISABLED_ALT#","#DISABLED_EXC#","#DISABLED_LMP#","#VAL_OPERACAO#",
								"#VAL_PRC_PADRAO#","#VAL_PRC_PROMO#","#VAL_INI_PROMO#","#VAL_FIM_PROMO#","#VAL_PRC_FINAL#",
								"#LBL_PRECO_FINAL_PROMO#","#VAL_PRC_FINAL_PROMO#","#POS_DIA#","#POS_MES#","#POS_ANO#","#QUANT_DIG_ANO#",
								"#DT_INI_PROMO_INVALIDA#","#DT_FIM_PROMO_INVALIDA#","#DT_FIM_MENOR_DT_INI#","#VAL_DT_MOVTO#",
								"#MSG_CONFIRMACAO_002#","#MSG_CONFIRMACAO_003#","#MSG_CONFIRMACAO_004#","#MSG_PERGUNTA_002#","#MSG_PERGUNTA_003#","#VAL_COD_INTERNO#","#VAL_CHK_BUSCA_PROD#", "#PERIODO_PROMO_INVALIDO#"};
		
		String [] paramVALUE = 	new String[] {	ServletParametroSP.BACK_P2K,ip,
												ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao, mostraMsg, ServletParametroSP.DADOS_MULT_EAN_LOJA_SERVLET,
												lblPrecos,lblPrecoVenda,lblBuscarProd,lblPrecoCusto,lblPrecoTransf,
												lblDesconto,lblAcrescimo,lblDescontoValor,lblPerc,lblAcrescimoValor,
												lblPromocao,lblEmPromocao,lblSim,lblNao,lblPrecoPromocao,lblDataInicioPromocao,
												lblDataFimPromocao,lblVisualPreco,lblPrecoFinal,
												ServletParametroSP.TELA_ERROSERVLET, mensagemErro, "NA_MENSAGEM_ERRO", mensagemDetalhes, "NA_DETALHES", lblBtnOk, "NA_LB_BTNOK", lblBtnMostrarDetalhes, "NA_LB_BTNMOSTRARDETALHES", lblBtnEsconderDetalhes, "NA_LB_BTNESCONDERDETALHES",
												ServletParametroSP.TELA_SUCESSO_SERVLET, "NA_MENSAGEM_SUCESSO", msgSucesso, lblBtnIncluir, lblBtnAlterar, lblBtnExcluir, lblBtnLimpar, lblBtnCancelar, codLoja, codEan, calculoDescAcrescimo, precoVenda, precoCusto,
												precoTransf, descontoVal,descontoPerc, acrescimoVal, acrescimoPerc, emPromocao, precoPromocao, dtInicioPromocao,
												dtFimPromocao, precoFinal, String.valueOf(separadorData), String.valueOf(posSeparador1), String.valueOf(posSeparador2), disabledInc, disabledAlt, disabledExc, disabledLmp, operacao, prcPadrao, prcPromocao,
												dtIniPromo, dtFimPromo, prcFinal, lblPrecoFinalPromo, precoFinalPromo,
												String.valueOf(posDia), String.valueOf(posMes), String.valueOf(posAno), String.valueOf(quantDigitosAno),
												msgDtIniInvalida, msgDtFimInvalida, msgDtFimMenorDtIni, dtMovto, msgConfirmaInc, msgConfirmaAlt, msgConfirmaExc, msgConfirmaCancOp, msgConfirmaCancTela, codInterno, buscaProd, msgPeriodoInvalido }; 		
			
		CSIDebug.println("** MontadorTemplate:: montarTemplateDadosMultiploEanPorLoja():: inicio");
		try{
		
			arquivo = estilo;
			arquivo = template;
		
			String html = Library.getFileListReplace(paramCODE,paramVALUE, template); 		
			stBuffer.append(html);
		
		}catch (java.io.FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		 }		  
		return stBuffer.toString();		            			
	}

	private static String escaparHtml(String valor) {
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

};
