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

	public static String montarTemplateDadosGerencialRecebimentoR(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		CSIDebug.println("MontadorTemplate:montarTemplateDadosGerencialRecebimento->inicio");

		StringBuffer stBuffer = new StringBuffer();
		String template = Constants.htmlPath + ServletParametroSP.TELAGERENCIALRECEBIMENTO;
		CSIDebug.println("MontadorTemplate:montarTemplateDadosGerencialRecebimento->Template "+template);

		String estilo     = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
		String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;

		String arquivo = "";

		SessaoComponente sessao  = null;
		
		char separadorData = '0';
		int[] posSeparador     = new int[2];
		int posDia          = -1;
		int posMes          = -1;
		int posAno          = -1;
		int quantDigitosAno =  0;
		int quantSeparador  =  0;
		int separador       =  0;
		String padraoData   = "";
		int posSeparador1;
		int posSeparador2;
		
		try
		{
			sessao =  parametro.getClienteControleAcesso().buscaSessao (new ChaveString (idSessao));
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
	  
			// Posicoes de dia, mes, ano e separadores sem contar os separadores anteriores
			for (int i = 0; i < padraoData.length(); i++)
			{
				char charLido = padraoData.charAt(i);
			  
				if (charLido == 'd' && posDia == -1)
				{
					posDia = i - quantSeparador;
				}
				else if (charLido == 'm' && posMes == -1)
				{
					posMes = i - quantSeparador;
				}
				else if (charLido == 'y')
				{
					quantDigitosAno++;
					
					if (posAno == -1)
					{
						posAno = i - quantSeparador;
					}
				}
				else if (charLido != 'd' && charLido != 'm' && charLido != 'y')
				{
					posSeparador[separador++] = i - quantSeparador;
					separadorData = padraoData.charAt(i);
				  	quantSeparador++;
				}		  
			}
			posSeparador1 = posSeparador[0];
			posSeparador2 = posSeparador[1];
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}	
		String[] codigosInternacionalizacao = {"GER_RECEBIMENTO_MSG_TITULO",
		 		                           	   "GER_RECEBIMENTO_MSG_LBPERIODO",                           
		 		  							   "GER_RECEBIMENTO_MSG_LBA",
		 		  							   "GER_RECEBIMENTO_MSG_BTN_GRAFICO",
		 		  							   "GER_RECEBIMENTO_MSG_BTN_CANCELAR",
		 		  							   "GER_RECEBIMENTO_MSG_BTN_AJUDA",
		 		  							   "GER_RECEBIMENTO_MSG_BTN_EMAIL",
		 		  							   "ERRO_MSG_DATA_FINAL_ANTERIOR_DATA_INICIAL",
		 		  							   "GER_RECEBIMENTO_MSG_BTN_RELATORIO",
		 		  							   "ERRO_MSG_PADRAO_DATA",
		 		  							   "LOJA",
		 		  							   "LBL_SUBGRUPOS_ASSO",
		 		  							   "LBL_LOJAS_ASSO"};
	
		String titulo                                 = "";
		String lbPeriodo                              = "";
		String lbA                                    = "";
		String btnGrafico                             = "";
		String btnRelatorio                           = "";
		String btnCancelar                            = "";
		String btnAjuda                               = "";
		String btnEmail                               = "";
		String lbLoja                                 = "";
		String erroDataFinalAnteriorDataInicial       = "";
		String erroData                               = "";
		String lblGruposAsso                          = "";
		String lblLojasAsso                           = "";
		String caixaGrupos                            = "";
		String caixaLojas                             = "";

		ServletGrupoLojas servGrupoLojas = new ServletGrupoLojas();
			
		CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto -> ANTES DOS CODIGOS DE INTERNACIONALIZACAO");
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		try
		{
			titulo                                 = cte.busca(codigosInternacionalizacao[0]);
			lbPeriodo                              = cte.busca(codigosInternacionalizacao[1]);
			lbA                                    = cte.busca(codigosInternacionalizacao[2]);
			btnGrafico                             = cte.busca(codigosInternacionalizacao[3]);
			btnRelatorio                           = cte.busca(codigosInternacionalizacao[8]);
			btnCancelar                            = cte.busca(codigosInternacionalizacao[4]);
			btnAjuda                               = cte.busca(codigosInternacionalizacao[5]);
			btnEmail                               = cte.busca(codigosInternacionalizacao[6]);
			erroDataFinalAnteriorDataInicial       = cte.busca(codigosInternacionalizacao[7]);
			erroData                               = cte.busca(codigosInternacionalizacao[9]);
			lbLoja                                 = cte.busca(codigosInternacionalizacao[10]);
			lblGruposAsso                          = cte.busca(codigosInternacionalizacao[11]);
			lblLojasAsso                           = cte.busca(codigosInternacionalizacao[12]);
 	        caixaGrupos                            = servGrupoLojas.montarCaixaGrupos(ip, idSessao, codOpcaoMenu, "", "");
			caixaLojas                             = servGrupoLojas.montarCaixaLojas(ip, idSessao, codOpcaoMenu, "", "");
		}catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_contantes", 3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		CSIDebug.println("Pega a data atual");
		String data =  sessao.getParametrosInternacionalizacao().dataToString(new Data());
	    CSIDebug.println("data: "+data);

		StringBuffer lojasHTML  = MontadorTemplate.criarHtmlComboLojas(idSessao, parametro);

		CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas");

		CSIDebug.println("Seta constantes");

		String[] paramCODE = {"#BACK_P2K#",	
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#CONSULTAGERENCIALRECEBIMENTO_SERVLET#",
				"#TITULO#",
				"#LBPERIODO#",		
				"#CGR_DATA_INICIAL#",	
				"#CGR_DATA_FINAL#",	
				"#DATAINICIAL#",
				"#DATAFINAL#",		    
				"#LBA#",
				"#BTNGRAFICO#",
				"#BTNRELATORIO#",
				"#BTNCANCELAR#",
				"#BTNAJUDA#",		
				"#CGR_GRAFICO#",
				"#CGR_RELATORIO#",
				"#CGR_CANCELAR#",
				"#CGR_AJUDA#",				
				"#STATUS_BAR#",
				"#ERRO_DATA_INICIAL_MAIOR_DATA_FINAL#",
				"#NA_ACAO#",
				"#GERAR_RELATORIO#",
				"#GERAR_GRAFICO#",				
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
			    "#BTNEMAIL#",		
			    "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
			    "#CONS_FRAMES_RELATORIO_SERVLET#",
			    "#CGR_EMAIL#",
			    "#SERVLET_ALVO#",
			    "#TITULO_RELATORIO#",
			    "#OPCAO_MENU#",
			    "#COD_OPCAO_MENU#",
			    "#COMBO_LOJAS#",
			    "#LB_LOJA#",
			    "#NA_LOJA#",
			    "#"+codigosInternacionalizacao[11]+"#",
			    "#"+codigosInternacionalizacao[12]+"#",
			    "#GRUPOS#",
			    "#LOJAS#",};

		String[] paramVALUE = {ServletParametroSP.BACK_P2K,
				escaparHtml(ip),
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,						
				escaparHtml(idSessao),
				"com.fensaro.components.sp.servlet.ConsultaGerencialRecebimentoSPServletR",
				titulo,								
				lbPeriodo,	
				"CGR_DATA_INICIAL", 
				"CGR_DATA_FINAL",
				data,
				data,
				lbA,
				btnGrafico,
				btnRelatorio,
				btnCancelar,
				btnAjuda,
				"CGR_GRAFICO",
				"CGR_RELATORIO",
				"CGR_CANCELAR",
				"CGR_AJUDA",
				criarStatusBarHTML(parametro, idSessao),
				erroDataFinalAnteriorDataInicial,
				"NA_ACAO",
				"CONS_GERAR_RELATORIO",
				"CONS_GERAR_GRAFICO",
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
				btnEmail,
				ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
				ServletParametroSP.FRAMES_RELATORIO_SERVLET,
				"CGR_EMAIL",
				"SERVLET_ALVO",
				"TITULO_RELATORIO",
				"OPCAO_MENU",
				escaparHtml(codOpcaoMenu),
				lojasHTML.toString(),
				lbLoja,
				"NA_LOJA",
				lblGruposAsso,
				lblLojasAsso,
				caixaGrupos,
				caixaLojas};

		CSIDebug.println("Montador Template -> Saindo...");

		try
		{
			arquivo = estilo;
			arquivo = formataData;
			arquivo = template;
		  
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e)
		{
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
		return stBuffer.toString();
	}

	public static String montarTemplateDadosSinteticoVendasProdutoR(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		CSIDebug.println("montarTemplateDadosSintetico");

		StringBuffer stBuffer = new StringBuffer();
		String template = Constants.htmlPath + ServletParametroSP.TELASINTETICOVENDASPRODUTO;
		CSIDebug.println("Template "+template);

		String estilo     = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
		String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;

		String arquivo = "";

		SessaoComponente sessao  = null;
		
		char separadorData = '0';
		int[] posSeparador     = new int[2];
		int posDia          = -1;
		int posMes          = -1;
		int posAno          = -1;
		int quantDigitosAno =  0;
		int quantSeparador  =  0;
		int separador       =  0;
		String padraoData   = "";
		int posSeparador1;
		int posSeparador2;
		
		try
		{
			sessao =  parametro.getClienteControleAcesso().buscaSessao (new ChaveString (idSessao));
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
	  
			// Posicoes de dia, mes, ano e separadores sem contar os separadores anteriores
			for (int i = 0; i < padraoData.length(); i++)
			{
				char charLido = padraoData.charAt(i);
			  
				if (charLido == 'd' && posDia == -1)
				{
					posDia = i - quantSeparador;
				}
				else if (charLido == 'm' && posMes == -1)
				{
					posMes = i - quantSeparador;
				}
				else if (charLido == 'y')
				{
					quantDigitosAno++;
					
					if (posAno == -1)
					{
						posAno = i - quantSeparador;
					}
				}
				else if (charLido != 'd' && charLido != 'm' && charLido != 'y')
				{
					posSeparador[separador++] = i - quantSeparador;
					separadorData = padraoData.charAt(i);
				  	quantSeparador++;
				}		  
			}
			posSeparador1 = posSeparador[0];
			posSeparador2 = posSeparador[1];
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		 		String[] codigosInternacionalizacao = {"SINTETICO_VENDAS_PROD_MSG_TITULO",
		 		                           "SINTETICO_VENDAS_PROD_MSG_LBDATA",                           
		 		  						   "SINTETICO_VENDAS_PROD_MSG_LBPRODUTO",
		 		  						   "SINTETICO_VENDAS_PROD_MSG_BTN_OK",
		 		  						   "SINTETICO_VENDAS_PROD_MSG_BTN_CANCELAR",
		 		  						   "SINTETICO_VENDAS_PROD_MSG_BTN_AJUDA",
		 		  						   "SINTETICO_VENDAS_PROD_MSG_BTN_EMAIL",
		 		  						   "ERRO_MSG_PADRAO_DATA",
		 		  						   "ERRO_MSG_PRODUTO_VAZIO",
		 		  						   "LOJA",
		 		  						   "LBL_SUBGRUPOS_ASSO",
		 		  						   "LBL_LOJAS_ASSO"};

		String titulo       =     "";
		String lbData       =     "";
		String lbProduto    =     "";
		String btnOK        =     "";
		String btnCancelar  =     "";
		String btnAjuda     =     "";
		String btnEmail     =     "";
		String lbLoja       =     "";
		String erroDataInvalida  = "";
		String erroProdutoVazio  = "";
		String lblGruposAsso     = "";
		String lblLojasAsso      = "";
		String caixaGrupos       = "";
		String caixaLojas        = "";

		ServletGrupoLojas servGrupoLojas = new ServletGrupoLojas();
			
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		try
		{
			titulo              =  cte.busca(codigosInternacionalizacao[0]);
			lbData              =  cte.busca(codigosInternacionalizacao[1]);
			lbProduto           =  cte.busca(codigosInternacionalizacao[2]);
			btnOK               =  cte.busca(codigosInternacionalizacao[3]);
			btnCancelar         =  cte.busca(codigosInternacionalizacao[4]);
			btnAjuda            =  cte.busca(codigosInternacionalizacao[5]);
			btnEmail            =  cte.busca(codigosInternacionalizacao[6]);							
			erroDataInvalida    =  cte.busca(codigosInternacionalizacao[7]);
			erroProdutoVazio    =  cte.busca(codigosInternacionalizacao[8]);
			lbLoja              =  cte.busca(codigosInternacionalizacao[9]);
			lblGruposAsso       =  cte.busca(codigosInternacionalizacao[10]);
			lblLojasAsso        =  cte.busca(codigosInternacionalizacao[11]);
		    caixaGrupos         = servGrupoLojas.montarCaixaGrupos(ip, idSessao, codOpcaoMenu, "", "");
			caixaLojas          = servGrupoLojas.montarCaixaLojas(ip, idSessao, codOpcaoMenu, "", "");
		}catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplate::montarTemplateDadosSinteticoVendasProduto->Erro_busca_contantes", 3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		CSIDebug.println("Pega a data atual");
		String data =  sessao.getParametrosInternacionalizacao().dataToString(new Data());
	    CSIDebug.println("data: "+data);

		StringBuffer lojasHTML  = MontadorTemplate.criarHtmlComboLojas(idSessao, parametro);

		CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas");

		CSIDebug.println("Seta constantes");

		String[] paramCODE = {"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",				
				"#CONSULTASINTETICOVENDASPRODUTO_SERVLET#",
				"#TITULO#",
				"#LBDATA#",
				"#LBPRODUTO#",
				"#SVP_PRODUTO#",
				"#SVP_DESC_PRODUTO#",
				"#BTNOK#",
				"#BTNCANCELAR#",
				"#BTNAJUDA#",
				"#SVP_OK#",
				"#SVP_CANCELAR#",
				"#SVP_AJUDA#",
				"#STATUS_BAR#",
				"#NA_CAMPOALVO#",
				"#FIG_BROWSER#",
				"#NA_CAMPOALVODESC#",
				"#BROWSERCONSULTAPRODUTOS_SERVLET#",
				"#MSG_PRODUTO_VAZIO#",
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
			    "#SVP_DATA#",	
			    "#DATA#",
			    "#NA_FRAME_ALVO#",
			    "#BTNEMAIL#",
			    "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
			    "#CONS_FRAMES_RELATORIO_SERVLET#",
			    "#SVP_EMAIL#",
			    "#SERVLET_ALVO#",
			    "#TITULO_RELATORIO#",
			    "#OPCAO_MENU#",
			    "#COD_OPCAO_MENU#",
			    "#COMBO_LOJAS#",
			    "#LB_LOJA#",
			    "#NA_LOJA#",
			    "#"+codigosInternacionalizacao[10]+"#",
			    "#"+codigosInternacionalizacao[11]+"#",
			    "#GRUPOS#",
			    "#LOJAS#",};

		String[] paramVALUE = {ServletParametroSP.BACK_P2K,
				escaparHtml(ip),
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,						
				escaparHtml(idSessao),
				"com.fensaro.components.sp.servlet.ConsultaSinteticoVendasProdutoSPServletR",
				titulo,							
				lbData,
				lbProduto,
				"SVP_PRODUTO",
				"SVP_DESC_PRODUTO",
				btnOK,
				btnCancelar,
				btnAjuda,
				"SVP_OK",
				"SVP_CANCELAR",
				"SVP_AJUDA",
				criarStatusBarHTML(parametro, idSessao),
				ServletParametroSP.NA_CAMPOALVO,
				ServletParametroSP.FIG_BROWSER,
				ServletParametroSP.NA_CAMPOALVODESCRICAO,
				ServletParametroSP.BROWSERCONSULTAPRODUTOS_SERVLET,
				erroProdutoVazio,
				String.valueOf(separadorData),
				String.valueOf(posSeparador1),
				String.valueOf(posSeparador2),
				String.valueOf(posDia),
				String.valueOf(posMes),
				String.valueOf(posAno),
				String.valueOf(quantDigitosAno),
				erroDataInvalida,
				padraoData,
				String.valueOf(padraoData.length()),
				String.valueOf(padraoData.length() + 2),
				"SVP_DATA",
				data,
				"NA_FRAME_ALVO",
				btnEmail,
				ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
				ServletParametroSP.FRAMES_RELATORIO_SERVLET,
				"SVP_EMAIL",
				"SERVLET_ALVO",
				"TITULO_RELATORIO",
				"OPCAO_MENU",
				escaparHtml(codOpcaoMenu),
				lojasHTML.toString(),
				lbLoja,
				"NA_LOJA",
				lblGruposAsso,
				lblLojasAsso,
				caixaGrupos,
				caixaLojas};

		CSIDebug.println("Montador Template -> Saindo...");

		try
		{
			arquivo = estilo;
			arquivo = formataData;
			arquivo = template;
		  
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e)
		{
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
}
