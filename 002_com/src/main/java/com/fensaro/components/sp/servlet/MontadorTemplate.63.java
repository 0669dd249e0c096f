/*
 * Builds the HTML entry form for the sales-by-salesperson report and returns it as a string. It
 * looks up the caller's session, works out where day, month, year and separators sit in the
 * session's date pattern, and fetches the localized labels and error texts. It then builds a
 * sorted list of hierarchy-level options and adds the store combo, group box and store box.
 * Finally it pairs each placeholder in paramCODE with the value at the same index in paramVALUE
 * and hands both to the template filler. The request's ip, session id and menu code are
 * HTML-escaped by codificarHtml before they go into the page.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas;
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
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class MontadorTemplate
{
	/**
	 * Every failure surfaces as ExcecaoServlet with a code: EX23 when the session is not found,
	 * EX25 when a message or group/store box lookup throws ExcecaoObjetoInexistente, CONS21 when
	 * the level lookup does, and SRV_001 when the template file is not found.
	 */
	public static String montarTemplateDadosVendasVendedorR(
		ParametrosClient parametro,
		String idSessao,String ip,
		String codOpcaoMenu)
		throws
			ExcecaoServlet,
			ExcecaoComunicacaoComServidor,
			ExcecaoErroCAD
	{
		CSIDebug.println("MontadorTemplate.montarTemplateDadosVendasVendedorR");

		StringBuffer stBuffer =new StringBuffer();
		String template =Constants.htmlPath + ServletParametroSP.TELAVENDASVENDEDOR;
		System.out.println("Template " + template);
		String estilo =Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
		System.out.println("Template " + estilo);
		String formataData =Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
		System.out.println("Template " + formataData);
		// Holds the file path reported in the SRV_001 error if the template cannot be read.
		String arquivo ="";

		SessaoComponente sessao =null;

		// Posicoes de dia, mes, ano e separadores no padrao de data da sessao
		char separadorData ='0';
		// Holds at most two separator positions, so the session's date pattern must have no more
		// than two characters outside d, m and y; a third would index past the array.
		int[] posSeparador =new int[2];
		int posDia =-1;
		int posMes =-1;
		int posAno =-1;
		int quantDigitosAno =0;
		int quantSeparador =0;
		int separador =0;
		String padraoData ="";
		// posSeparador1 and posSeparador2 are assigned only inside the try, which is enough
		// because the catch always rethrows.
		int posSeparador1;
		int posSeparador2;
		try
		{
			sessao =parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			padraoData =sessao.getParametrosInternacionalizacao().getPadraoData();
			// Positions are counted as if the separators were removed, because quantSeparador is
			// subtracted from each index. For "dd/mm/yyyy" this gives posDia 0, posMes 2, posAno
			// 4, separator positions 2 and 4, quantDigitosAno 4, and separadorData '/'.
			for (int i = 0;i < padraoData.length(); i++)
			{
				char charLido =padraoData.charAt(i);
				// Only the first 'd' and the first 'm' set a position; later ones fall through the
				// chain and are ignored. Matching is case-sensitive, so an uppercase 'D', 'M' or
				// 'Y' is treated as a separator.
				if (charLido == 'd' && posDia == -1)
					posDia = i - quantSeparador;
				else if (charLido == 'm' && posMes == -1)
					posMes = i - quantSeparador;
				else if (charLido == 'y')
				{
					// Every 'y' is counted, so quantDigitosAno is the year width, while posAno
					// keeps only the first 'y'.
					quantDigitosAno++;
					if (posAno == -1)
						posAno = i - quantSeparador;
				}
				else if (charLido != 'd' && charLido != 'm' && charLido != 'y')
				{
					posSeparador[separador++] = i - quantSeparador;
					// When the separators differ, the last one seen wins.
					separadorData =padraoData.charAt(i);
					quantSeparador++;
				}
			}
			posSeparador1 = posSeparador[0];
			posSeparador2 = posSeparador[1];
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplate.montarTemplateDadosVendasVendedorR->Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro,"EX23", "", "");
		}

		//Constantes de Internacionalizacao
		String[] codigosInternacionalizacao =new String[25];
		String titulo ="",
						lbData,
						lbMercadologicos,
						lbNivelQuebra,
						lbOrdenacao,
						valCodigo,
						valDescricao,
						valMaiorVenda,
						codigo,
						descricao,
						maiorVenda,
						btnOK,
						btnCancelar,
						btnAjuda,
						btnEmail = "",
						lbParametros = "",
						lbLoja = "",
						lbVendedores= "",
						lbParametrosVend= "",
						lbAteVend= "",
						lbCompleto= "";
		String erroData = "";

		String erroMercFinalMenorMercInicial = "";
		String erroMercFinalInvalido = "";
		String erroMercInicialInvalido = "";
		String erroPreenchaMercInicial = "";

		String lblGruposAsso = "";
		String lblLojasAsso  = "";

		//Caixas (widget) que contem os grupos associados e as lojas associadas.
		String caixaGrupos   = "";
		String caixaLojas	 = "";
		ServletGrupoLojas servGrupoLojas = new ServletGrupoLojas();

		codigosInternacionalizacao[0]  ="SINTETICO_VENDAS_VENDEDOR_MSG_TITULO";
		codigosInternacionalizacao[1]  ="DEMONST_GERAL_VENDAS_MSG_LBDATA";
		codigosInternacionalizacao[2]  ="DEMONST_GERAL_VENDAS_MSG_LBMERCADOLOGICOS";
		codigosInternacionalizacao[3]  ="DEMONST_GERAL_VENDAS_MSG_LBNIVELQUEBRA";
		codigosInternacionalizacao[4]  ="DEMONST_GERAL_VENDAS_MSG_LBORDENACAO";
		codigosInternacionalizacao[5]  ="DEMONST_GERAL_VENDAS_MSG_CODIGO";
		codigosInternacionalizacao[6]  ="DEMONST_GERAL_VENDAS_MSG_DESCRICAO";
		codigosInternacionalizacao[7]  ="DEMONST_GERAL_VENDAS_MSG_MAIORVENDA";
		codigosInternacionalizacao[8]  ="DEMONST_GERAL_VENDAS_MSG_BTN_OK";
		codigosInternacionalizacao[9]  ="DEMONST_GERAL_VENDAS_MSG_BTN_CANCELAR";
		codigosInternacionalizacao[10] ="DEMONST_GERAL_VENDAS_MSG_BTN_AJUDA";
		codigosInternacionalizacao[11] ="DEMONST_GERAL_VENDAS_MSG_BTN_EMAIL";
		codigosInternacionalizacao[12] ="ERRO_MSG_PADRAO_DATA";

		codigosInternacionalizacao[13] ="ERRO_MSG_MERC_FINAL_MENOR_MERC_INICIAL";
		codigosInternacionalizacao[14] ="ERRO_MSG_MERCADOLOGICO_FINAL_INVALIDO";
		codigosInternacionalizacao[15] ="ERRO_MSG_MERCADOLOGICO_INICIAL_INVALIDO";
		codigosInternacionalizacao[16] ="ERRO_MSG_PREENCHA_CAMPO_MERC_INICIAL";
		codigosInternacionalizacao[17] ="DEMONST_GERAL_VENDAS_MSG_LBPARAMETROS";
		codigosInternacionalizacao[18] ="LOJA";
		
		codigosInternacionalizacao[19] ="DEMONST_VENDAS_VENDEDOR_LBVENDEDORES";
		codigosInternacionalizacao[20] ="DEMONST_VENDAS_VENDEDOR_LBPARAMSVEND";
		codigosInternacionalizacao[21] ="DEMONST_VENDAS_VENDEDOR_ATEVEND";
		codigosInternacionalizacao[22] ="DEMONST_VENDAS_VENDEDOR_COMPLETO";
		
//		Constantes de internacionalização dos grupos e das lojas associadas.
		codigosInternacionalizacao[23] ="LBL_SUBGRUPOS_ASSO";
		codigosInternacionalizacao[24] ="LBL_LOJAS_ASSO";
	
		// All 25 messages are fetched in a single call for the session's language.
		ColecaoConstante cte =parametro.getMsgs(codigosInternacionalizacao,sessao);

		try
		{
			titulo =cte.busca("SINTETICO_VENDAS_VENDEDOR_MSG_TITULO");
			lbData =cte.busca("DEMONST_GERAL_VENDAS_MSG_LBDATA");
			lbMercadologicos =cte.busca("DEMONST_GERAL_VENDAS_MSG_LBMERCADOLOGICOS");
			lbNivelQuebra 	=cte.busca("DEMONST_GERAL_VENDAS_MSG_LBNIVELQUEBRA");
			lbOrdenacao = cte.busca("DEMONST_GERAL_VENDAS_MSG_LBORDENACAO");
			// These three ordering values are fixed numbers, not message lookups.
			valCodigo =String.valueOf(5);
			valDescricao = String.valueOf(4);
			valMaiorVenda = String.valueOf(2);
			codigo =cte.busca("DEMONST_GERAL_VENDAS_MSG_CODIGO");
			descricao =cte.busca("DEMONST_GERAL_VENDAS_MSG_DESCRICAO");
			maiorVenda =cte.busca("DEMONST_GERAL_VENDAS_MSG_MAIORVENDA");
			btnOK =cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_OK");
			btnCancelar =cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_CANCELAR");
			btnAjuda =cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_AJUDA");
			btnEmail =cte.busca("DEMONST_GERAL_VENDAS_MSG_BTN_EMAIL");
			lbParametros =cte.busca("DEMONST_GERAL_VENDAS_MSG_LBPARAMETROS");
			lbLoja =cte.busca("LOJA");
			lbVendedores =cte.busca("DEMONST_VENDAS_VENDEDOR_LBVENDEDORES");
			lbParametrosVend =cte.busca("DEMONST_VENDAS_VENDEDOR_LBPARAMSVEND");
			lbAteVend =cte.busca("DEMONST_VENDAS_VENDEDOR_ATEVEND");
			lbCompleto =cte.busca("DEMONST_VENDAS_VENDEDOR_COMPLETO");

			erroData =cte.busca("ERRO_MSG_PADRAO_DATA");
			erroMercFinalMenorMercInicial =cte.busca("ERRO_MSG_MERC_FINAL_MENOR_MERC_INICIAL");
			erroMercFinalInvalido =cte.busca("ERRO_MSG_MERCADOLOGICO_FINAL_INVALIDO");
			erroMercInicialInvalido =cte.busca("ERRO_MSG_MERCADOLOGICO_INICIAL_INVALIDO");
			erroPreenchaMercInicial =cte.busca("ERRO_MSG_PREENCHA_CAMPO_MERC_INICIAL");

			// Read through the array so that the lookup key and the placeholders built from
			// entries 23 and 24 in paramCODE always match.
			lblGruposAsso = cte.busca(codigosInternacionalizacao[23]);
			lblLojasAsso = cte.busca(codigosInternacionalizacao[24]);

			caixaGrupos		= servGrupoLojas.montarCaixaGrupos(ip, idSessao, codOpcaoMenu, "", "");
			caixaLojas 		= servGrupoLojas.montarCaixaLojas(ip, idSessao, codOpcaoMenu, "", "");
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplate.montarTemplateDadosVendasVendedorR->Erro_busca_contantes",3);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25","","");
		}

		CSIDebug.println("Pega a data atual");
				// Today's date is formatted with the same session settings whose pattern was
				// parsed above, so the page's default date fits the positions sent with it.
				String data =sessao.getParametrosInternacionalizacao().dataToString(new Data());
				CSIDebug.println("data: " + data);

		CSIDebug.println("MontadorTemplate.montarTemplateDadosVendasVendedorR - Pega conjunto de niveis mercadologicos");
		Iterator conjNiveisMercadologico=null;

		String linha = "";

		try
		{
			// A null result gives a single placeholder option with value "a". An empty collection
			// leaves linha empty, so the select has no options.
			Collection conj =parametro.getClienteCadastroNivelMercadologico().busca();
			CSIDebug.println("Realizou a busca...");
			if (conj != null)
			{
				CSIDebug.println("conjNiveisMercadologico != null");
				conjNiveisMercadologico = conj.iterator();

				NivelMercadologico nivelMercadologico;
				String[] valoresNiveis;
				ArrayList niveis =new ArrayList();

				CSIDebug.println("MontadorTemplate.montarTemplateDadosVendasVendedorR - Insere todos os niveis em um array");

				while(conjNiveisMercadologico.hasNext())
				{
					// A fresh array is needed for each level because the list keeps references,
					// not copies.
					valoresNiveis = new String[2];
					nivelMercadologico =(NivelMercadologico)conjNiveisMercadologico.next();
					valoresNiveis[0]=String.valueOf(nivelMercadologico.getOrdemNivel());
					valoresNiveis[1]=StringUtil.allTrim(nivelMercadologico.getNome());
					niveis.add(valoresNiveis);
				}

				CSIDebug.println("MontadorTemplate.montarTemplateDadosVendasVendedorR - Ordena o array list");

				// The levels are sorted in ascending numeric order of their level number. Orders
				// 10 and 2 come out as 2 then 10, whereas a plain string sort would put "10"
				// first.
				Collections.sort(niveis, new Comparator()
										{
												public boolean equals(Object obj)
												{
												return this.equals(obj);
												}

												public int compare(Object obj1, Object obj2)
												{
													String[] object1 =(String[])obj1;
													String[] object2 =(String[])obj2;
													if (Integer.parseInt(object1[0]) > Integer.parseInt(object2[0]))
														return 1;
													else if (Integer.parseInt(object1[0]) < Integer.parseInt(object2[0]))
														return -1;
													return 0;
										}
										}
						);

				CSIDebug.println("MontadorTemplate.montarTemplateDadosVendasVendedorR - Monta linha");

				String[] linhaValores;
				for (int i=0;i<niveis.size();i++)
				{
					linhaValores=(String[])niveis.get(i);
					// Each level adds text such as " <OPTION VALUE=1> 1 - name", with the value
					// and the visible number both taken from the level order.
					linha = linha + " <OPTION VALUE=" + linhaValores[0] + "> " + linhaValores[0] + " - " + linhaValores[1];
				}
			}
			else
			{
				// This placeholder value is what the form submits when no hierarchy levels were
				// returned.
				linha = " <OPTION VALUE=a> ";
			}
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "CONS21","","");
		}

		// Built after the level list and placed into the page through the #COMBO_LOJAS#
		// placeholder.
		StringBuffer lojasHTML =criarHtmlComboLojas(idSessao,parametro);

		CSIDebug.println("MontadorTemplate.montarTemplateDadosVendasVendedorR ->Depois de montar o combo de lojas");

		CSIDebug.println("MontadorTemplate.montarTemplateDadosVendasVendedorR - Seta constantes");

		// Placeholders are matched to values only by position. Inserting, removing or reordering
		// an entry here needs the same change in paramVALUE, or every later placeholder receives
		// its neighbour's value. The two built entries become "#LBL_SUBGRUPOS_ASSO#" and
		// "#LBL_LOJAS_ASSO#".
		String[] paramCODE =
		{
			"#BACK_P2K#",
			"#IP#","#PORTA#",
			"#NA_IDSESSAO#",
			"#IDSESSAO#",
			"#CONSULTADEMONSTVENDASVENDEDOR_SERVLET#",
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
			"#LBVENDEDORES#",
			"#LBPARAMETROSVEND#",
			"#LBVENDATE#",
			"#LBCHEQCOMPLETO#",
			"#DGV_VENDINICIAL#",
			"#DGV_VENDFINAL#",
			"#CHEQCOMPLETO#",
			"#DGV_DATA_FINAL#",
			new StringBuffer().append("#").append(codigosInternacionalizacao[23]).append("#").toString(),
			new StringBuffer().append("#").append(codigosInternacionalizacao[24]).append("#").toString(),
			"#GRUPOS#",
			"#LOJAS#"


		};

		// Only ip, idSessao and codOpcaoMenu go through codificarHtml; labels, the option list and
		// the combo HTML go in as they are. For the pattern "dd/mm/yyyy", #MAX_TAMANHO_DATA#
		// receives 10 and #TAMANHO_DATA# receives 12, the pattern length plus two.
		String[] paramVALUE = {
			ServletParametroSP.BACK_P2K,
			codificarHtml(ip),
			ServletParametroSP.PORTA,
			ServletParametroSP.NA_IDSESSAO,
			codificarHtml(idSessao),
			"com.fensaro.components.sp.servlet.ConsultaDemonstVendasVendedorSPServletR",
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
			MontadorTemplate.criarStatusBarHTML(parametro, idSessao),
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
			String.valueOf(padraoData.length() + 2),
			lbParametros,
			ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
			ServletParametroSP.FRAMES_RELATORIO_SERVLET,
			"DGV_EMAIL",
			"SERVLET_ALVO",
			"TITULO_RELATORIO",
			"OPCAO_MENU",
			codificarHtml(codOpcaoMenu),
			lojasHTML.toString(),
			lbLoja,
			"NA_LOJA",
			lbVendedores,
			lbParametrosVend,
			lbAteVend,
			lbCompleto,
			"DEMONST_VENDAS_VENDEDOR_INIC",
			"DEMONST_VENDAS_VENDEDOR_FINAL",
			"DEMONST_VENDAS_VENDEDOR_CHBOX_COMP",
			"DEMONST_VENDAS_VENDEDOR_DATA_FINAL",
			lblGruposAsso,
			lblLojasAsso,
			caixaGrupos,
			caixaLojas

		};
		CSIDebug.println("MontadorTemplate.montarTemplateDadosVendasVendedorR - Montador Template -> saindo...");

		try
		{
			// Each assignment overwrites the one before, so arquivo ends up as the template path
			// when the SRV_001 error is raised.
			arquivo =estilo;
			arquivo =formataData;
			arquivo =template;
			// The template path is read here, so a FileNotFoundException from this call is what
			// becomes SRV_001 in the catch below.
			String html =Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e)
		{
			throw new ExcecaoServlet(null,"SRV_001", arquivo, e.toString());
		}
		return stBuffer.toString();
	}

	/**
	 * Replaces &, <, >, double quote and single quote with HTML entities and copies every other
	 * character unchanged, so a value can sit inside markup or an attribute. A null input returns
	 * null. Example: "a<b&'c" becomes "a&lt;b&amp;&#39;c". The buffer starts at the input length
	 * and grows as entities are added.
	 */
	private static String codificarHtml(String valor)
	{
		if (valor == null)
			return null;
		StringBuffer sb =new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++)
		{
			char c =valor.charAt(i);
			switch (c)
			{
				// The ampersand is handled in the same single pass as the other characters, so the
				// entities this method produces are never escaped a second time.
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
