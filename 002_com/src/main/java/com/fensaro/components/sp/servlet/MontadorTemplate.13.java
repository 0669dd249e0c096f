package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class MontadorTemplate{
	public static String montarTemplateDadosABCVendasProduto(ParametrosClient parametro,String idSessao,String ip,String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD{
   		CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->inicio",3);
    	StringBuffer stBuffer = new StringBuffer();
    	String template = (new StringBuffer()).append(Constants.htmlPath).append(ServletParametroSP.TELAABCVENDASPRODUTO).toString();
		String estilo = (new StringBuffer()).append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
		String formataData = (new StringBuffer()).append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
		String arquivo = "";
		SessaoComponente sessao = null;
		char separadorData = '0';
		int posSeparador1, posSeparador2, posDia = -1, posMes = -1, posAno = -1, quantDigitosAno = 0;
		int quantSeparador = 0;
		int[] posSeparador = new int[2];
		int separador = 0;
		String padraoData = "";
		try{
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
			// Positions of day, month, year and separators in the date pattern, not counting separators
			for(int i = 0; i < padraoData.length(); i++){
				char charLido = padraoData.charAt(i);
				if(charLido == 'd' && posDia == -1)
					posDia = i - quantSeparador;
				else if(charLido == 'm' && posMes == -1)
					posMes = i - quantSeparador;
				else if(charLido == 'y'){
					quantDigitosAno ++;
					if(posAno == -1)
						posAno = i - quantSeparador;
				}
				else if (charLido != 'd' && charLido != 'm' && charLido != 'y'){
					posSeparador[separador++] = i - quantSeparador;
					separadorData = padraoData.charAt(i);
					quantSeparador++;
				}
			}
			posSeparador1 = posSeparador[0];posSeparador2 = posSeparador[1];
		}catch(ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro,"EX23","","");
		}
		String[] codigosInternacionalizacao = new String[27];
		String titulo = "", lblDiaria = "", lblA = "", lblMensal = "", 
		lblMercadologico = "",lblNivelQuebra = "", lblQuantidade = "",
		lblPercentual = "", lblClassificacao = "",porQuantidade = "",
		porMaiorVenda = "", porLucroBruto = "", lblCrescente = "",
		btnOK = "", btnCancelar = "", btnAjuda = "", btnEmail = "",secao = "",
		lbParametros = "", lbLoja = "", erroData = "" , erroPeriodoMensalInvalido = "",
		erroMercFinalMenorMercInicial = "" , erroMercFinalInvalido = "",
		erroMercInicialInvalido = "" , erroPreenchaMercInicial = "";
		codigosInternacionalizacao[0] = "ABC_MSG_TITULO";
		codigosInternacionalizacao[1] = "ABC_PERIODO_DIARIA";
		codigosInternacionalizacao[2] = "ABC_PERIODO_A";
		codigosInternacionalizacao[3] = "ABC_PERIODO_MENSAL";
		codigosInternacionalizacao[4] = "ABC_MERCADOLOGICO";
		codigosInternacionalizacao[5] = "ABC_NIVEL_QUEBRA";
		codigosInternacionalizacao[6] = "ABC_QUANTIDADE";
		codigosInternacionalizacao[7] = "ABC_PERCENTUAL";
		codigosInternacionalizacao[8] = "ABC_CLASSIFICACAO";
		codigosInternacionalizacao[9] = "ABC_POR_QUANTIDADE";
		codigosInternacionalizacao[10] = "ABC_POR_MAIOR_VENDA";
		codigosInternacionalizacao[11] = "ABC_POR_LUCRO_BRUTO";
		codigosInternacionalizacao[12] = "ABC_CRESCENTE";
		codigosInternacionalizacao[13] = "ABC_BTN_OK";
		codigosInternacionalizacao[14] = "ABC_BTN_CANCELAR";
		codigosInternacionalizacao[15] = "ABC_BTN_AJUDA";
		codigosInternacionalizacao[16] = "ABC_BTN_EMAIL";
		codigosInternacionalizacao[17] = "ABC_LOJA";
		codigosInternacionalizacao[18] = "ERRO_MSG_DATA_FINAL_ANTERIOR_DATA_INICIAL";
		codigosInternacionalizacao[19] = "ERRO_MSG_PADRAO_DATA";
		codigosInternacionalizacao[20] = "ERRO_MSG_PERIODO_MENSAL_INVALIDO";
		codigosInternacionalizacao[21] = "ERRO_MSG_MERC_FINAL_MENOR_MERC_INICIAL";
		codigosInternacionalizacao[22] = "ERRO_MSG_MERCADOLOGICO_FINAL_INVALIDO";
		codigosInternacionalizacao[23] = "ERRO_MSG_MERCADOLOGICO_INICIAL_INVALIDO";
		codigosInternacionalizacao[24] = "ERRO_MSG_PREENCHA_CAMPO_MERC_INICIAL";
		codigosInternacionalizacao[25] = "ABC_MSG_LBPARAMETROS";
		codigosInternacionalizacao[26] = "LOJA";
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
		try{
			titulo = cte.busca("ABC_MSG_TITULO");
			lblDiaria = cte.busca("ABC_PERIODO_DIARIA");
			lblA = cte.busca("ABC_PERIODO_A");
			lblMensal = cte.busca("ABC_PERIODO_MENSAL");
			lblMercadologico = cte.busca("ABC_MERCADOLOGICO");
			lblNivelQuebra = cte.busca("ABC_NIVEL_QUEBRA");
			lblQuantidade = cte.busca("ABC_QUANTIDADE");
			lblPercentual = cte.busca("ABC_PERCENTUAL");
			lblClassificacao = cte.busca("ABC_CLASSIFICACAO");
			porQuantidade = cte.busca("ABC_POR_QUANTIDADE");
			porMaiorVenda = cte.busca("ABC_POR_MAIOR_VENDA");
			porLucroBruto = cte.busca("ABC_POR_LUCRO_BRUTO");
			lblCrescente = cte.busca("ABC_CRESCENTE");
			btnOK = cte.busca("ABC_BTN_OK");
			btnCancelar = cte.busca("ABC_BTN_CANCELAR");
			btnAjuda = cte.busca("ABC_BTN_AJUDA");
			btnEmail = cte.busca("ABC_BTN_EMAIL");
			secao = cte.busca("ABC_LOJA");
			lbParametros = cte.busca("ABC_MSG_LBPARAMETROS");
			lbLoja = cte.busca("LOJA");
			erroData = cte.busca("ERRO_MSG_PADRAO_DATA");
			erroPeriodoMensalInvalido = cte.busca("ERRO_MSG_PERIODO_MENSAL_INVALIDO");
			erroMercFinalMenorMercInicial = cte.busca("ERRO_MSG_MERC_FINAL_MENOR_MERC_INICIAL");
			erroMercFinalInvalido = cte.busca("ERRO_MSG_MERCADOLOGICO_FINAL_INVALIDO");
			erroMercInicialInvalido = cte.busca("ERRO_MSG_MERCADOLOGICO_INICIAL_INVALIDO");
			erroPreenchaMercInicial = cte.busca("ERRO_MSG_PREENCHA_CAMPO_MERC_INICIAL");
		}catch(ExcecaoObjetoInexistente erro){
			CSIDebug.println("MontadorTemplate::montarTemplateDadosABCVendasProduto->Erro_busca_contantes",3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25","","");
	   }
		CSIDebug.println("Pega a data atual");
		Data dataAtual = new Data();
		String data = sessao.getParametrosInternacionalizacao().dataToString(dataAtual);
    	CSIDebug.println("data: " + data);
    	int mesInt = dataAtual.getMes();
    	String valMes = mesInt + "";
    	if(mesInt < 10)
    		valMes = "0" + valMes;
    	String dataMensal = valMes + separadorData + String.valueOf(dataAtual.getAno());
    	
    	CSIDebug.println("Pega niveis mercadologicos");
    	Iterator conjNiveisMercadologico = null;
		try{
			conjNiveisMercadologico = parametro.getClienteCadastroNivelMercadologico().busca().iterator();
		}
		catch(ExcecaoObjetoInexistente erro){
			throw new ExcecaoServlet(erro,"CONS21","","");
		}
		ArrayList niveis = new ArrayList(); 
		while(conjNiveisMercadologico.hasNext()){
			String[] valoresNiveis = new String[2];
			NivelMercadologico nivelMercadologico = (NivelMercadologico)conjNiveisMercadologico.next();
			valoresNiveis[0] = String.valueOf(nivelMercadologico.getOrdemNivel());
			valoresNiveis[1] = StringUtil.allTrim(nivelMercadologico.getNome());
			niveis.add(valoresNiveis);
		}
		Collections.sort(niveis,new Comparator(){
			public boolean equals(Object obj){
				return this.equals(obj);
			}
			public int compare(Object obj,Object obj2){
				String[] object1 = (String[])obj;
				String[] object2 = (String[])obj2;
				if(Integer.parseInt(object1[0]) > Integer.parseInt(object2[0]))
					return 1;
				else if(Integer.parseInt(object1[0]) < Integer.parseInt(object2[0]))
					return -1;
				else
					return 0;
			}
		});
		String linha = " <OPTION VALUE=0> 0 - " + secao;
		for(int i = 0; i < niveis.size(); i++){
			String[] linhaValores = (String[])niveis.get(i);
			linha += " <OPTION VALUE=" + linhaValores[0] + "> " + linhaValores[0] + " - " + linhaValores[1];
		}
		StringBuffer lojasHTML = criarHtmlComboLojas(idSessao, parametro);
		CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas");
		
		CSIDebug.println("Seta constantes da pagina");
		String[] paramCODE = {"#BACK_P2K#","#IP#","#PORTA#","#NA_IDSESSAO#","#IDSESSAO#","#CONS_CONSULTAABCVENDASPRODUTO_SERVLET#",
							  "#TITULO#","#VABC_RADIO_PERIODICIDADE#", "#VABC_DIARIA#", "#LBLDIARIA#", "#LBA#", "#LBLMENSAL#",
							  "#MENSAL#", "#LBLMERCADOLOGICO#", "#VABC_MERCADOLOGICO_INICIAL#", "#VABC_DESC_MERCADOLOGICO_INICIAL#", 
							  "#VABC_MERCADOLOGICO_FINAL#", "#VABC_DESC_MERCADOLOGICO_FINAL#", "#LBLNIVELQUEBRA#", "#VABC_NIVEL_QUEBRA#", 
							  "#NIVEISQUEBRA#", "#VABC_CRITERIO_PARADA#", "#CP_POR_QUANTIDADE#", "#LBLQUANTIDADE#", "#VABC_QUANTIDADE#",
							  "#CP_POR_PERCENTUAL#", "#LBLPERCENTUALVENDAS#", "#VABC_PERCENTUAL#", "#LBLCLASSIFICACAO#", "#VABC_CLASSIFICACAO#",
							  "#VABC_VAL_QUANTIDADE#", "#VABC_VAL_MAIOR_VENDA#", "#VABC_VAL_LUCRO#", "#QUANTIDADE#", "#MAIOR_VENDA#", 
							  "#LUCRO#", "#VABC_ORDENACAO#", "#VABC_CRESCENTE#", "#LBLCRESCENTE#", "#BTNOK#","#BTNCANCELAR#", "#BTNAJUDA#",
							  "#VABC_OK#", "#VABC_CANCELAR#", "#VABC_AJUDA#","#STATUS_BAR#","#NA_CAMPOALVO#", "#FIG_BROWSER#",
							  "#NA_CAMPOALVODESC#", "#BROWSERCONSULTAMERCADOLOGICOS_SERVLET#", "#MSG_PERIODO_MENSAL_INVALIDO#", 
							  "#MSG_MERC_FINAL_MENOR_MERC_INICIAL#", "#MSG_MERCADOLOGICO_FINAL_INVALIDO#", "#MSG_MERCADOLOGICO_INICIAL_INVALIDO#", 
							  "#MSG_PREENCHA_CAMPO_MERC_INICIAL#", "#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", "#POS_DIA#", 
							  "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#", "#ERRO_DATA#", "#PADRAO_DATA#", "#MAX_TAMANHO_DATA#", "#TAMANHO_DATA#", 
							  "#VABC_DATAINICIAL#", "#VABC_DATAFINAL#", "#VABC_DATAMENSAL#", "#DATA_ATUAL#", "#DATA_MENSAL#", "#TAM_DATA_MENSAL#", "#TAM_MAX_DATA_MENSAL#",
							  "#NA_FRAME_ALVO#", "#LBPARAMETROS#", "#BTNEMAIL#", "#VABC_EMAIL#", "#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
							  "#CONS_FRAMES_RELATORIO_SERVLET#",
							  "#SERVLET_ALVO#", "#TITULO_RELATORIO#", "#OPCAO_MENU#", "#COD_OPCAO_MENU#", "#COMBO_LOJAS#", "#LB_LOJA#", "#NA_LOJA#"};
							  
		String[] paramVALUE = {ServletParametroSP.BACK_P2K,ip,ServletParametroSP.PORTA,ServletParametroSP.NA_IDSESSAO,idSessao, ServletParametroSP.CONSULTAABCVENDASPRODUTO_SERVLET,
							  titulo, "VABC_RADIO_PERIODICIDADE", "VABC_DIARIA", lblDiaria, lblA, lblMensal,"VABC_MENSAL", lblMercadologico, 
							  "VABC_MERCADOLOGICO_INICIAL", "VABC_DESC_MERCADOLOGICO_INICIAL", "VABC_MERCADOLOGICO_FINAL", "VABC_DESC_MERCADOLOGICO_FINAL",
							  lblNivelQuebra, "VABC_NIVEL_QUEBRA", linha,"VABC_CRITERIO_PARADA", "VABC_CP_POR_QUANTIDADE", lblQuantidade,"VABC_QUANTIDADE", 
							  "VABC_CP_POR_PERCENTUAL", lblPercentual , "VABC_PERCENTUAL", lblClassificacao, "VABC_CLASSIFICACAO", "VAL_QUANTIDADE",
							  "VAL_MAIOR_VENDA", "VAL_LUCRO", porQuantidade, porMaiorVenda, porLucroBruto, "VABC_ORDENACAO", "VABC_CRESCENTE", lblCrescente,
							  btnOK, btnCancelar, btnAjuda, "VABC_OK", "VABC_CANCELAR", "VABC_AJUDA", criarStatusBarHTML(parametro, idSessao),
							  ServletParametroSP.NA_CAMPOALVO, ServletParametroSP.FIG_BROWSER, ServletParametroSP.NA_CAMPOALVODESCRICAO, 
							  ServletParametroSP.BROWSERCONSULTAMERCADOLOGICOS_SERVLET, erroPeriodoMensalInvalido, erroMercFinalMenorMercInicial,
							  erroMercFinalInvalido, erroMercInicialInvalido, erroPreenchaMercInicial,String.valueOf(separadorData), String.valueOf(posSeparador1),
							  String.valueOf(posSeparador2), String.valueOf(posDia), String.valueOf(posMes), String.valueOf(posAno), String.valueOf(quantDigitosAno),
							  erroData, padraoData, String.valueOf(padraoData.length()), String.valueOf(padraoData.length() + 2), "VABC_DATAINICIAL",
							  "VABC_DATAFINAL","VABC_DATAMENSAL",data,dataMensal,String.valueOf(padraoData.length() - 3), String.valueOf(padraoData.length() - 1),"NA_FRAME_ALVO",
							  lbParametros, btnEmail, "VABC_EMAIL", ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
							  ServletParametroSP.FRAMES_RELATORIO_SERVLET, "SERVLET_ALVO", "TITULO_RELATORIO", "OPCAO_MENU",
							  codOpcaoMenu, lojasHTML.toString(), lbLoja, "NA_LOJA"};
		CSIDebug.println("Monatdor Template -> Saindo...");
		try{
			arquivo = estilo;
			arquivo = formataData;
			arquivo = template;
			String html = Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);
		}
		catch(FileNotFoundException e){
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
		return stBuffer.toString();
	}	
		
	}
