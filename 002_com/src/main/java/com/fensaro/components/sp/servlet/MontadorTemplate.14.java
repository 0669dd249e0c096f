package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class MontadorTemplate {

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

	public static String montarTemplateDadosConsolidacaoMovtoLoja(ParametrosClient parametro, String idSessao, String ip)
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

			SessaoComponente sessao = null;
		StringBuffer stBuffer = new StringBuffer();
		CSIDebug.println("Entrou no montarTemplateDadosConsolidacaoMovtoLoja");
		String template =Constants.htmlPath +ServletParametroSP.TELACONSOLIDACAOMOVTOLOJA;
		String estilo   =Constants.htmlPath +ServletParametroSP.ESTILO_CSS;
		String formataData =Constants.htmlPath +ServletParametroSP.FORMATA_DATA_IE;
		String arquivo = "";
	
		
		try {
					sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));				
		} catch(ExcecaoObjetoInexistente erro){
					CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_sessao", 3);
					throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		// Constantes	 
			 String[] codigosInternacionalizacao = new String[6];
			
			String titulo = "";	
			String lbPeriodo = "";
			String lbA = "";	
			String btnOK = "";
			String btnCancelar = "";
			String btnAjuda = "";
		
	
			
			codigosInternacionalizacao[0] = "CONSOL_MOVTO_LOJA_MSG_TITULO";
			codigosInternacionalizacao[1] = "CONSOL_MOVTO_LOJA_MSG_LBPERIODO";
			codigosInternacionalizacao[2] = "CONSOL_MOVTO_LOJA_MSG_LBA";
			codigosInternacionalizacao[3] = "CONSOL_MOVTO_LOJA_MSG_BTN_OK";
			codigosInternacionalizacao[4] = "CONSOL_MOVTO_LOJA_MSG_BTN_CANCELAR";
			codigosInternacionalizacao[5] = "CONSOL_MOVTO_LOJA_MSG_BTN_AJUDA";
			
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		
			try {
							 titulo = cte.busca("CONSOL_MOVTO_LOJA_MSG_TITULO");
							 lbPeriodo = cte.busca("CONSOL_MOVTO_LOJA_MSG_LBPERIODO");
							 lbA = cte.busca("CONSOL_MOVTO_LOJA_MSG_LBA");
							 btnOK	= cte.busca("CONSOL_MOVTO_LOJA_MSG_BTN_OK");
							 btnCancelar = cte.busca("CONSOL_MOVTO_LOJA_MSG_BTN_CANCELAR");
							 btnAjuda = cte.busca("CONSOL_MOVTO_LOJA_MSG_BTN_AJUDA");
							}catch(ExcecaoObjetoInexistente erro) {
									CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_contantes", 3);
									erro.printStackTrace();
									throw new ExcecaoServlet(erro, "EX25", "", "");
							  }
		
		// Código do filtro  - TAGS
		String[] paramCODE = { 	"#BACK_P2K#"
								,"#IP#"
								,"#PORTA#"
								,"#NA_IDSESSAO#"
								,"#IDSESSAO#"
								,"#CONSOLIDACAOMOVTOLOJA_SERVLET#"
								,"#TITULO#"
								,"#LBPERIODO#"
								,"#CML_DIAINICIAL#"
								,"#CML_MESINICIAL#"
								,"#CML_ANOINICIAL#"
								,"#CML_DIAFINAL#"
								,"#CML_MESFINAL#"
								,"#CML_ANOFINAL#"
								,"#LBA#"
								,"#BTNOK#"
								,"#BTNCANCELAR#"
								,"#BTNAJUDA#"
								,"#CML_OK#"
								,"#CML_CANCELAR#"
								,"#CML_AJUDA#"
								,"#STATUS_BAR#"
								};
								
		                          
		
		String[] paramVALUE = {	 ServletParametroSP.BACK_P2K
								,escaparHtml(ip)
								,ServletParametroSP.PORTA
								,ServletParametroSP.NA_IDSESSAO
								,escaparHtml(idSessao)
								,ServletParametroSP.CONSULTACONSOLIDACAOMOVTOLOJA_SERVLET
								,titulo
								,lbPeriodo
								,"CML_DIAINICIAL"
								,"CML_MESINICIAL"
								,"CML_ANOINICIAL"
								,"CML_DIAFINAL"
								,"CML_MESFINAL"
								,"CML_ANOFINAL"		
								,lbA
								,btnOK
								,btnCancelar
								,btnAjuda
								,"CML_OK"
								,"CML_CANCELAR"
								,"CML_AJUDA"
								,criarStatusBarHTML(parametro, idSessao)
		                         };

		try {    
			arquivo = estilo;
			arquivo = formataData;
			arquivo = template;
			String html = com.fensaro.components.sp.servlet.util.Library.getFileListReplace(paramCODE, paramVALUE,template);
			stBuffer.append(html);
		} catch(FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
		return stBuffer.toString();	
	}	
	
	public static String montarTemplateDadosDemonstGeralVendas(

		ParametrosClient parametro,
		String idSessao, 
		String ip,
		String codOpcaoMenu)
	throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

		CSIDebug.println("DadosDemonstGeralVendas");
		StringBuffer stBuffer = new StringBuffer(); 		
		String template        = Constants.htmlPath +ServletParametroSP.TELADEMONSTGERALVENDAS;
		System.out.println("Template "+template);
		String estilo          = Constants.htmlPath +ServletParametroSP.ESTILO_CSS;
		System.out.println("Template "+estilo);		
		String formataData     = Constants.htmlPath +ServletParametroSP.FORMATA_DATA_IE;
		System.out.println("Template "+formataData);
			 
		String arquivo = "";
		
		SessaoComponente sessao = null;
		
		char separadorData = '0';
		int[] posSeparador = new int[2]; 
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
			
			for(int i = 0; i < padraoData.length(); i++) {
				char charLido = padraoData.charAt(i);
				if(charLido=='d'&&posDia==-1){
					posDia = i-quantSeparador;
				} else if(charLido=='m'&&posMes==-1){
					posMes = i-quantSeparador;
				} else if(charLido=='y'){
					quantDigitosAno++;
					if(posAno==-1){
						posAno = i-quantSeparador;
					}
				} else if(charLido!='d'&&charLido!='m'&&charLido!='y'){
					posSeparador[separador++] = i-quantSeparador;
					separadorData = padraoData.charAt(i);
					quantSeparador++;
				}
			}
			
			posSeparador1 = posSeparador[0];
			posSeparador2 = posSeparador[1];
		} catch(ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate::montarTemplateDadosDemonstGeralVendas->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		// Constantes	 
		 String[] codigosInternacionalizacao = new String[19];
		
		String titulo = "";
		String lbData = "";
		String lbMercadologicos = "";
		String lbNivelQuebra = "";
		String lbOrdenacao = "";
		
		String valCodigo = "";
		String valDescricao = "";
		String valMaiorVenda = "";
		
		String codigo = "";
		String descricao = "";
		String maiorVenda = "";
		String btnOK = "";
		String btnCancelar = "";
		String btnAjuda = "";
		String btnEmail = "";
		String lbParametros = "";
		String lbLoja = "";
		
		String erroData = "";
		String erroMercFinalMenorMercInicial = "";
		String erroMercFinalInvalido = "";
		String erroMercInicialInvalido = "";
		String erroPreenchaMercInicial = "";
		
		codigosInternacionalizacao[0] = "DEMONST_GERAL_VENDAS_MSG_TITULO";
		codigosInternacionalizacao[1] = "DEMONST_GERAL_VENDAS_MSG_LBDATA";
		codigosInternacionalizacao[2] = "DEMONST_GERAL_VENDAS_MSG_LBMERCADOLOGICOS";
		codigosInternacionalizacao[3] = "DEMONST_GERAL_VENDAS_MSG_LBNIVELQUEBRA";
		codigosInternacionalizacao[4] = "DEMONST_GERAL_VENDAS_MSG_LBORDENACAO";
		codigosInternacionalizacao[5] = "DEMONST_GERAL_VENDAS_MSG_CODIGO";
		codigosInternacionalizacao[6] = "DEMONST_GERAL_VENDAS_MSG_DESCRICAO";
		codigosInternacionalizacao[7] = "DEMONST_GERAL_VENDAS_MSG_MAIORVENDA";
		codigosInternacionalizacao[8] = "DEMONST_GERAL_VENDAS_MSG_BTN_OK";
		codigosInternacionalizacao[9] = "DEMONST_GERAL_VENDAS_MSG_BTN_CANCELAR";
		codigosInternacionalizacao[10] = "DEMONST_GERAL_VENDAS_MSG_BTN_AJUDA";
		codigosInternacionalizacao[11] = "DEMONST_GERAL_VENDAS_MSG_BTN_EMAIL";
		codigosInternacionalizacao[12] = "ERRO_MSG_PADRAO_DATA";
		codigosInternacionalizacao[13] = "ERRO_MSG_MERC_FINAL_MENOR_MERC_INICIAL";
		codigosInternacionalizacao[14] = "ERRO_MSG_MERCADOLOGICO_FINAL_INVALIDO";
		codigosInternacionalizacao[15] = "ERRO_MSG_MERCADOLOGICO_INICIAL_INVALIDO";
		codigosInternacionalizacao[16] = "ERRO_MSG_PREENCHA_CAMPO_MERC_INICIAL";	
		codigosInternacionalizacao[17] = "DEMONST_GERAL_VENDAS_MSG_LBPARAMETROS";
		codigosInternacionalizacao[18] = "LOJA";
		
		
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
	
		try {
				titulo = cte.busca("DEMONST_GERAL_VENDAS_MSG_TITULO");
				lbData = cte.busca("DEMONST_GERAL_VENDAS_MSG_LBDATA");
				lbMercadologicos = cte.busca("DEMONST_GERAL_VENDAS_MSG_LBMERCADOLOGICOS");
				lbNivelQuebra = cte.busca("DEMONST_GERAL_VENDAS_MSG_LBNIVELQUEBRA");
				lbOrdenacao = cte.busca("DEMONST_GERAL_VENDAS_MSG_LBORDENACAO");
				
				valCodigo = String.valueOf(((int)5));
				valDescricao = String.valueOf(((int)4));
				valMaiorVenda = String.valueOf(((int)2));

				codigo = cte.busca("DEMONST_GERAL_VENDAS_MSG_CODIGO");
				descricao = cte.busca("DEMONST_GERAL_VENDAS_MSG_DESCRICAO");
				maiorVenda = cte.busca("DEMONST_GERAL_VENDAS_MSG_MAIORVENDA");
				btnOK	= cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_OK");
				btnCancelar = cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_CANCELAR");
				btnAjuda = cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_AJUDA");
				btnEmail = cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_EMAIL");
				lbParametros = cte.busca("DEMONST_GERAL_VENDAS_MSG_LBPARAMETROS");
				lbLoja = cte.busca("LOJA");
				erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
				erroMercFinalMenorMercInicial = cte.busca("ERRO_MSG_MERC_FINAL_MENOR_MERC_INICIAL");
				erroMercFinalInvalido = cte.busca("ERRO_MSG_MERCADOLOGICO_FINAL_INVALIDO");
				erroMercInicialInvalido = cte.busca("ERRO_MSG_MERCADOLOGICO_INICIAL_INVALIDO");
				erroPreenchaMercInicial = cte.busca("ERRO_MSG_PREENCHA_CAMPO_MERC_INICIAL");	
				
			}catch(ExcecaoObjetoInexistente erro) {
					CSIDebug.println("MontadorTemplate::montarTemplateDadosDemonstGeralVendas->Erro_busca_contantes", 3);
					erro.printStackTrace();
					throw new ExcecaoServlet(erro, "EX25", "", "");
				  }
		
		
		// Pega a data atual
		CSIDebug.println("Pega a data atual");
		String data = sessao.getParametrosInternacionalizacao().dataToString(new Data());
		CSIDebug.println("data: "+data);
		
		// Pega conjunto de niveis mercadologicos
		CSIDebug.println("Pega conjunto de niveis mercadologicos");
		Collection conj;
		Iterator conjNiveisMercadologico = null;
		String linha = "";
		try {
			conj = parametro.getClienteCadastroNivelMercadologico().busca();
			CSIDebug.println("Realizou a busca...");
			if(conj != null){
				CSIDebug.println("conjNiveisMercadologico != null");
				conjNiveisMercadologico = conj.iterator();

				ArrayList niveis = new ArrayList();
				String[] linhaValores;

				// Insere todos os niveis em um array
				CSIDebug.println("Insere todos os niveis em um array");
				while(conjNiveisMercadologico.hasNext()){
					linhaValores = new String[2];
					final NivelMercadologico nivelMercadologico = (NivelMercadologico)conjNiveisMercadologico.next();
					linhaValores[0] = String.valueOf(nivelMercadologico.getOrdemNivel());
					linhaValores[1] = StringUtil.allTrim(nivelMercadologico.getNome());
					niveis.add(linhaValores);
				}
				
				// Ordena o array list
				CSIDebug.println("Ordena o array list");
				Collections.sort(niveis, new Comparator() {
					public boolean equals(Object obj) {
				        return this.equals(obj);
				    }

					public int compare(Object obj1, Object obj2) {
						String[] object1 = (String[]) obj1;
						String[] object2 = (String[]) obj2;
						
						if (Integer.parseInt(object1[0]) > Integer.parseInt(object2[0])) {
							return 1;
						} else if (Integer.parseInt(object1[0]) < Integer.parseInt(object2[0])) {
							return -1;
						}
						return 0;
					}
				});
				
				// Monta linha
				CSIDebug.println("Monta linha");
				for(int i = 0; i < niveis.size(); i++){
					linhaValores = (String[])niveis.get(i);
					linha += " <OPTION VALUE="+linhaValores[0]+"> "+linhaValores[0]+" - "+linhaValores[1];
				}
			}else{
				linha = " <OPTION VALUE=a> ";
			}
		} catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "CONS21", "", "");
		}					 	
		
		
		StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro);
		CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas");
		
		// Código do filtro  - TAGS
		CSIDebug.println("Seta constantes");
		String[] paramCODE = { 	
			"#BACK_P2K#",
			"#IP#",
			"#PORTA#",
			"#NA_IDSESSAO#",
			"#IDSESSAO#",
			"#CONSULTADEMONSTGERALVENDAS_SERVLET#",
			"#TITULO#",
			"#LBDATA#",
			"#LBMERCADOLOGICOS#",
			"#DGV_MERCINICIAL#",
			"#DGV_DESC_MERCINICIAL#",
			"#DGV_MERCFINAL#",
			"#DGV_DESC_MERCFINAL#",
			"#NA_FRAME_ALVO#",
			"#LBNIVELQUEBRA#",
			"#DGV_NIVELQUEBRA#",
			"#DGV_SELECTNIVEL#",
			"#LBORDENACAO#",
			"#DGV_ORDENACAO#",
			"#VAL_CODIGO#",
			"#VAL_DESCRICAO#",
			"#VAL_MAIORVENDA#",
			"#CODIGO#",
			"#DESCRICAO#",
			"#MAIORVENDA#",
			"#BTNOK#",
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
			"#BROWSERCONSULTAMERCADOLOGICOS_SERVLET#",
			"#MSG_MERC_FINAL_MENOR_MERC_INICIAL#",
			"#MSG_MERCADOLOGICO_FINAL_INVALIDO#",
			"#MSG_MERCADOLOGICO_INICIAL_INVALIDO#",
			"#MSG_PREENCHA_CAMPO_MERC_INICIAL#",
			"#DGV_DATA#",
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
			"#OPCAO_MENU#",			
			"#COD_OPCAO_MENU#",
							
			"#COMBO_LOJAS#",
			"#LB_LOJA#",
			"#NA_LOJA#",		
			
		};
		
				                          
		
		String[] paramVALUE = {	 
		    ServletParametroSP.BACK_P2K,
			escaparHtml(ip),
			ServletParametroSP.PORTA,
			ServletParametroSP.NA_IDSESSAO,
			escaparHtml(idSessao),
			ServletParametroSP.CONSULTADEMONSTGERALVENDAS_SERVLET,
			titulo,
			lbData,
			lbMercadologicos,
			"DGV_MERCINICIAL",
			"DGV_DESC_MERCINICIAL",
			"DGV_MERCFINAL",
			"DGV_DESC_MERCFINAL",
			"NA_FRAME_ALVO",
			lbNivelQuebra,
			"DGV_NIVELQUEBRA",
			linha,
			lbOrdenacao,
			"DGV_ORDENACAO",
			valCodigo,
			valDescricao,
			valMaiorVenda,
			codigo,
			descricao,
			maiorVenda,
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
			ServletParametroSP.BROWSERCONSULTAMERCADOLOGICOS_SERVLET,
			erroMercFinalMenorMercInicial,
			erroMercFinalInvalido,
			erroMercInicialInvalido,
			erroPreenchaMercInicial,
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
			String.valueOf(padraoData.length()+2),
			lbParametros,
			ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
			ServletParametroSP.FRAMES_RELATORIO_SERVLET,
			"DGV_EMAIL",
			"SERVLET_ALVO",
			"TITULO_RELATORIO",
			"OPCAO_MENU",			
			escaparHtml(codOpcaoMenu),
			lojasHTML.toString(),
			lbLoja,
			"NA_LOJA",
			 
		};
					  				

		CSIDebug.println("Montador Template -> saindo...");

		try {    
			arquivo = estilo;
			arquivo = formataData;
			arquivo = template;
			String html = com.fensaro.components.sp.servlet.util.Library.getFileListReplace(paramCODE, paramVALUE,template);
			stBuffer.append(html);
		} catch(FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
		return stBuffer.toString();	
	}
	

        
	}
