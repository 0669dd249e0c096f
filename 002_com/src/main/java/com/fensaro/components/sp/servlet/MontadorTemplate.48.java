/*
 * Builds the HTML text of two servlet pages by reading an HTML template under Constants.htmlPath
 * and having Library.getFileListReplace replace each #CODE# placeholder with the value at the same
 * index of a parallel value array. The multi-EAN-per-store page loads the session, reads its date
 * pattern, sorts the user's stores by code and fetches fifteen localised labels, then HTML-escapes
 * the form values with codificarHtml before substitution. The ZR-closing applet page reads the SP
 * server address from general parameters and builds applet parameters in NS or IE form, chosen by
 * the browser type string. Failed lookups become ExcecaoServlet with code EX23, EX25 or EX24, and
 * a template that can't be found becomes SRV_001.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

/**
 * Holds only static methods and no fields, so calls share no state.
 */
public class MontadorTemplate
{

	/**
	 * Returns the filled page as one string. campoLoja must not be null: "0" asks for a generated
	 * store combo, and any other value is placed in the page as given. Exceptions from the
	 * access-control and message lookups, other than those caught below, propagate to the caller
	 * unchanged.
	 */
	public static String montarTemplatePaginaMultEANLoja(
		ParametrosClient parametro,
		String idSessao,
		String ip,
		String codOpcaoMenu,
		String campoEAN,
		String campoLoja,
		String codProd,
		String descProd,
		String ePromocao,
		String dataFimPromocao,
		String dataInicioPromocao,
		String desconto,
		String acrescimo,
		String precoPromocao,
		String precoCusto,
		String precoPadrao,
		String precoTransferencia,
		String precoPraticado,
		String incluir,
		String alterar,
		String excluir,
		String mens,
		String descEAN,
		String unEAN)
		throws
			ExcecaoServlet,
			ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado,
			ExcecaoConsultaBordero
	{

		CSIDebug.println(
			"MontadorTemplate::montarTemplatePaginaMultEANLoja::inicio",
			3);



		CSIDebug.println("MontadorTemplate::montarTemplatePaginaMultEANLoja::descEAN = " + descEAN);		
		CSIDebug.println("MontadorTemplate::montarTemplatePaginaMultEANLoja::unEAN = " + unEAN);

		StringBuffer stBuffer = new StringBuffer();

		String template =
			Constants.htmlPath + ServletParametroSP.PAGINA_TELA_MAN_MULTEAN_LOJA;
		CSIDebug.println(
			"MontadorTemplate::montarTemplatePaginaMultEANLoja::Template="
				+ template);

		String estilo =
			Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
		CSIDebug.println(
			"MontadorTemplate::montarTemplatePaginaMultEANLoja::Estilo: "
				+ estilo);

		String formataData =
			Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
		CSIDebug.println("formataData: " + formataData);

		String arquivo = "";

		SessaoComponente sessao = null;

		Collection col = null;

		// These hold the day, month and year positions, the year digit count and up to two
		// separator positions, all measured in the pattern with its separators removed.
		int posSeparador[] = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		String padraoData = "";

		try { //Manda buscar o objeto sessao no controle de acesso
			// A session that can't be found ends the page with EX23. The session is also needed
			// later for the locale and the message lookup.
			sessao =
				parametro.getClienteControleAcesso().buscaSessao(
					new ChaveString(idSessao));

			padraoData =
				sessao.getParametrosInternacionalizacao().getPadraoData();

			// Only lowercase d, m and y count as date fields; every other character, uppercase
			// letters included, counts as a separator. For "dd/mm/yyyy": posDia=0, the '/' at 2
			// gives posSeparador[0]=2, posMes=3-1=2, the '/' at 5 gives posSeparador[1]=5-1=4,
			// posAno=6-2=4, and quantDigitosAno=4.
			for (int i = 0; i < padraoData.length(); i++)
			{
				char charLido = padraoData.charAt(i);

				// Only the first 'd' and the first 'm' set a position; later repeats of those
				// letters fall through every branch and change nothing.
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

					// posSeparador has two slots, so a pattern with a third separator character
					// throws ArrayIndexOutOfBoundsException here.
					posSeparador[separador++] = i - quantSeparador;
					quantSeparador++;

				}

			}

		}
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println(
				"MontadorTemplate::montarTemplatePaginaMultEANLoja->Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		// Orders stores by the string from getCodigo, so the sort is lexicographic rather than
		// numeric. Any element that is not a Constante raises ClassCastException, which ends the
		// sort.
		Comparator compLojas = new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				String cod1 = "";
				String cod2 = "";

				if (o1 instanceof Constante)
				{
					cod1 = ((Constante) o1).getCodigo();
				}
				else
				{
					throw new ClassCastException(
						"Object o1 is not of type " + Constante.class);
				}

				if (o2 instanceof Constante)
				{

					cod2 = ((Constante) o2).getCodigo();

				}
				else
				{
					throw new ClassCastException(
						"Object o2 is not of type " + Constante.class);
				}

				// Because codes compare as text, "10" sorts before "9".
				return cod1.compareTo(cod2);
			}
			public boolean equals(Object obj)
			{
				return super.equals(obj);
			}
		};

		//Cria o array de lojas para a ordenacao
		CSIDebug.println(
			"MontadorTemplate::montarTemplatePaginaMultEANLoja::Vai pegar os cod e desc das lojas");
		// The stores come from access control for this session and are sorted before they are
		// turned into the combo.
		col =
			parametro.getClienteControleAcesso().getCodDescLojasAcesso(
				idSessao);
		Object[] arrayLojas = col.toArray();
		Arrays.sort(arrayLojas, compLojas);

		String codigosLojas[] = new String[arrayLojas.length];
		for (int i = 0; i < arrayLojas.length; i++)
			codigosLojas[i] = ((Constante) arrayLojas[i]).getCodigo();

		CSIDebug.println(
			"MontadorTemplate::montarTemplatePaginaMultEANLoja::cods e descs lojas ja ordenadas");

		StringBuffer htmlComboLojas = new StringBuffer();
		CSIDebug.println("MontadorTemplate::montarTemplatePaginaMultEANLoja::campoLoja = "+campoLoja);
		// With "0" the combo HTML is built from the sorted stores. Any other value is appended
		// unescaped and fills #CB_SELECT_LOJA# directly.
		if(campoLoja.equals("0")){
			
			htmlComboLojas =
				criarHtmlComboLojas(idSessao, parametro, arrayLojas, false);
			}else
			{htmlComboLojas.append(campoLoja);}
		
		CSIDebug.println(
			"MontadorTemplate::MontadorTemplate::montarTemplatePaginaMultEANLoja::->LOCALE ="
				+ sessao.getParametrosInternacionalizacao().getLocale(),3);


		CSIDebug.println(
			"MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> constante de situacoes recuperadas");

		CSIDebug.println(
			"MontadorTemplate::MontadorTemplate::montarTemplatePaginaMultEANLoja::->Vai pegar as formas de recebimento");

		CSIDebug.println("##### Criou o Iterator ");

		/* recebe as constanes que serao utilizadas no desenho da interface */
		String[] codigosInternacionalizacao = new String[15];
		codigosInternacionalizacao[0] = "CB_LBL_LOJA";
		codigosInternacionalizacao[1] = "LBL_COD_PROD";
		codigosInternacionalizacao[2] = "LBL_COD_EAN";
		codigosInternacionalizacao[3] = "LBL_PRECO_PRATICADO";
		codigosInternacionalizacao[4] = "LBL_PRECO_CUSTO";
		codigosInternacionalizacao[5] = "LBL_PRECO_TRANSFERENCIA";
		codigosInternacionalizacao[6] = "LBL_PRECO_PADRAO";
		codigosInternacionalizacao[7] = "LBL_DESCONTO";
		codigosInternacionalizacao[8] = "LBL_ACRESCIMO";
		codigosInternacionalizacao[9] = "CB_LBL_PROMOCAO";
		codigosInternacionalizacao[10] = "SIM";
		codigosInternacionalizacao[11] = "NÃO";
		codigosInternacionalizacao[12] = "LBL_PRECO_PROMOCAO";
		codigosInternacionalizacao[13] = "LBL_DATA_INICIO_PROMOCAO";
		codigosInternacionalizacao[14] = "LBL_DATA_FIM_PROMOCAO";

		// The fifteen keys are resolved in the session's language; index i of the result array
		// matches key i.
		ColecaoConstante cte =
			parametro.getMsgs(codigosInternacionalizacao, sessao);

		String valoresInternacionalizacao[] = new String[15];
		try
		{

			CSIDebug.println(
				"MontadorTemplate::montarTemplatePaginaMultEANLoja::->Tentando pegar as contantes de inicializacao",3);

			// The first key that is missing from the collection aborts the loop, and the whole
			// page then fails with EX25.
			for (int i = 0; i < codigosInternacionalizacao.length; i++)
			{
				valoresInternacionalizacao[i] =
					cte.busca(codigosInternacionalizacao[i]);
			}

		}
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println(
				"MontadorTemplate::montarTemplatePaginaMultEANLoja::->Erro_busca_contantes",2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		// paramCODE and paramVALUE pair only by position, and each has 43 entries. Inserting or
		// removing an entry in one array without the other shifts every later value onto the wrong
		// placeholder. The localised labels do not follow their key order here: label index 2
		// comes after the store combo. Form values pass through codificarHtml, while campoEAN, the
		// combo, and incluir, alterar and excluir are inserted as given.
		CSIDebug.println(
			"MontadorTemplate::montarTemplatePaginaMultEANLoja::->Seta constantes da pagina",2);

		// define o cód. ref. que será trocado no template html
		String paramCODE[] =
			{
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#CB_LBL_LOJA#",
				"#LBL_COD_PROD#",
				"#CB_SELECT_LOJA#",
				"#LBL_COD_EAN#",
				"#LBL_PRECO_PRATICADO#",
				"#LBL_PRECO_CUSTO#",
				"#LBL_PRECO_TRANSFERENCIA#",
				"#LBL_PRECO_PADRAO#",
				"#LBL_DESCONTO#",
				"#LBL_ACRESCIMO#",
				"#CB_LBL_PROMOCAO#",
				"#SIM#",
				"#NÃO#",
				"#LBL_PRECO_PROMOCAO#",
				"#LBL_DATA_INICIO_PROMOCAO#",
				"#LBL_DATA_FIM_PROMOCAO#",
				"#SVP_PRODUTO#",
				"#SVP_DESC_PRODUTO#",
				"#CB_SELECT_EAN#",
				"#SERVLET_MULT_EAN_LOJA#",
				"#VAL_COD_PROD#",
				"#VAL_DESC_PROD#",
				"#VAL_PROMOCAO#",
				"#VAL_DATA_FIM_PROMOCAO#",
				"#VAL_DATA_INI_PROMOCAO#",
				"#VAL_DESCONTO#",
				"#VAL_ACRESCIMO#",
				"#VAL_PRECO_PROMOCAO#",
				"#VAL_PRECO_CUSTO#",
				"#VAL_PRECO_PADRAO#",
				"#VAL_PRECO_TRANS#",
				"#VAL_PRECO_PRATICADO#",
				"#INC#",
				"#ALT#",
				"#EXC#",
				"#MENS#",
				"#DESCEAN#",
				"#UNEAN#" };

		// define a mensagem a qual o cód. ref. será substituido, ou seja,
		// seu valor.

		String paramVALUE[] =
			{
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				idSessao,
				valoresInternacionalizacao[0],
				valoresInternacionalizacao[1],
				htmlComboLojas.toString(),
				valoresInternacionalizacao[2],
				valoresInternacionalizacao[3],
				valoresInternacionalizacao[4],
				valoresInternacionalizacao[5],
				valoresInternacionalizacao[6],
				valoresInternacionalizacao[7],
				valoresInternacionalizacao[8],				
				valoresInternacionalizacao[9],
				valoresInternacionalizacao[10],
				valoresInternacionalizacao[11], 
				valoresInternacionalizacao[12],
				valoresInternacionalizacao[13],
				valoresInternacionalizacao[14],
				"SVP_PRODUTO",
				"SVP_DESC_PRODUTO",
				campoEAN,
				"com.fensaro.components.sp.servlet.manutencaoDados.ServletManMultEANPorLoja",
				codificarHtml(codProd),
				codificarHtml(descProd),
				codificarHtml(ePromocao),
				codificarHtml(dataFimPromocao),
				codificarHtml(dataInicioPromocao),
				codificarHtml(desconto),
				codificarHtml(acrescimo),
				codificarHtml(precoPromocao),
				codificarHtml(precoCusto),
				codificarHtml(precoPadrao),
				codificarHtml(precoTransferencia),
				codificarHtml(precoPraticado),
				incluir,
				alterar,
				excluir,
				codificarHtml(mens),
		        codificarHtml(descEAN),
		        codificarHtml(unEAN)
		        };

		CSIDebug.println(
			"MontadorTemplate::montarTemplatePaginaMultEANLoja::->Montador template saindo... ",2);

		try
		{
			// After these assignments arquivo holds the template path, and that path is what the
			// SRV_001 error reports.
			arquivo = estilo;
			arquivo = formataData;
			arquivo = template;

			// Reads the template file and swaps each placeholder for its paired value. A file that
			// can't be read surfaces as FileNotFoundException.
			String html =
				Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e)
		{
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}

		return stBuffer.toString();
	}

	/**
	 * Escapes the five HTML-special characters so that user values can't alter the page markup.
	 * For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
	 */
	private static String codificarHtml(String valor)
	{
		// A null value is passed through as null and not turned into an empty string.
		if (valor == null)
		{
			return null;
		}
		// The initial capacity is the input length; the buffer grows when an entity is longer than
		// the character it replaces.
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++)
		{
			char c = valor.charAt(i);
			switch (c)
			{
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
	 *
	 * Monta a tela do applet de fechamento da ZR
	 * @param idSessao
	 * @param codigos
	 * @param ctes
	 * @param params
	 * @param acessos
	 * @param formatoNumero
	 * @param tipoBrowser
	 * @param ip
	 * @return String
	 * @throws ExcecaoServlet
	 */

	public static String montarTemplateAppletFechamentoZR(
		String idSessao,
		String[] codigos,
		ColecaoConstante ctes,
		ColecaoConstante cteTiposPagamentos,
		String[] codImpostos,
		String[] descImpostos,
		String[] codFormas,
		String[] idsFormas,
		String[] tipoFormas,
		String[] descFormas,
		String[] params,
		boolean[] acessos,
		String formatoNumero,
		String tipoBrowser,
		String ip)
		throws ExcecaoServlet
	{

		// The returned page embeds the applet. params needs at least seven entries and acessos at
		// least four, or indexing them throws ArrayIndexOutOfBoundsException. tipoBrowser must not
		// be null.
		StringBuffer stBuffer = new StringBuffer();

		String template =
			Constants.htmlPath + ServletParametroSP.PAGINA_APPLET_GERAL_JAR;

		String ipServidorSP = "";
		String portaServidorSP = "";

		// URL base for the page, substituted into #URL# unchanged.
		String url = ServletParametroSP.URLBASE;

		try
		{
			// Both SP server settings must exist among the general parameters; if either is
			// missing, the page fails with EX24.
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			portaServidorSP =
				ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");

		}
		catch (ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoServlet(e, "EX24", "", "");
		}

		StringBuffer paramsIE = new StringBuffer("");
		StringBuffer paramsNS = new StringBuffer("");

		// Only the exact string "NS" selects the NS form; any other value gets the IE form. The
		// branch that does not run leaves its buffer empty, so that buffer's placeholder is
		// replaced with an empty string.
		if (tipoBrowser.equals("NS"))
		{
			// Assigning the result replaces the empty buffer created above. Each later piece is
			// appended in a fixed order: messages, access flags, forms, taxes, payment types and
			// the number format.
			paramsNS = criarParamGeralNS("QUANT_MSGS", String.valueOf(
					codigos.length));
			paramsNS.append(criarParamsNS(codigos, ctes));

			// acessos is read by position: 0 is include, 1 alter, 2 delete and 3 search.
			paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(
						acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(
						acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(
						acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(
						acessos[3])));

			// The count is taken from codFormas.length only; idsFormas, tipoFormas and descFormas
			// are passed on without any length check against it.
			paramsNS.append(criarParamGeralNS("QUANT_FORMAS", String.valueOf(
						codFormas.length)));
			paramsNS.append(criarParamsGeralNS("PARAM_COD_FORMA", codFormas));
			paramsNS.append(criarParamsGeralNS("PARAM_IDS_FORMA", idsFormas));
			paramsNS.append(criarParamsGeralNS("PARAM_TIPO_FORMA", tipoFormas));
			paramsNS.append(criarParamsGeralNS("PARAM_DESC_FORMA", descFormas));

			paramsNS.append(criarParamGeralNS("QUANT_IMPOSTOS", String.valueOf(
						codImpostos.length)));
			paramsNS.append(criarParamsGeralNS("PARAM_COD_IMPOSTOS", codImpostos));
			paramsNS.append(criarParamsGeralNS("PARAM_DESC_IMPOSTOS", descImpostos));

			// The payment-type count comes from the size of the constant collection, and its codes
			// and descriptions are written under two parameter-name prefixes.
			paramsNS.append(criarParamGeralNS("QUANT_TIPOS_PAGAMENTOS", String.valueOf(
						cteTiposPagamentos.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_TIPOS_PAGAMENTOS", "PARAM_DESC_TIPOS_PAGAMENTOS", cteTiposPagamentos));


			paramsNS.append(criarParamGeralNS("FORMATO_NUMERO", formatoNumero));
		}
		else
		{
			// Same sequence as the NS branch, built with the IE helpers.
			paramsIE = criarParamGeralIE("QUANT_MSGS", String.valueOf(
						codigos.length));
			paramsIE.append(criarParamsIE(codigos, ctes));

			paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(
						acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(
						acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(
						acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(
						acessos[3])));

			paramsIE.append(criarParamGeralIE("QUANT_FORMAS", String.valueOf(
						codFormas.length)));
			paramsIE.append(criarParamsGeralIE("PARAM_COD_FORMA", codFormas));
			paramsIE.append(criarParamsGeralIE("PARAM_IDS_FORMA", idsFormas));
			paramsIE.append(criarParamsGeralIE("PARAM_TIPO_FORMA", tipoFormas));
			paramsIE.append(criarParamsGeralIE("PARAM_DESC_FORMA", descFormas));

			paramsIE.append(criarParamGeralIE("QUANT_IMPOSTOS", String.valueOf(
						codImpostos.length)));
			paramsIE.append(criarParamsGeralIE("PARAM_COD_IMPOSTOS", codImpostos));
			paramsIE.append(criarParamsGeralIE("PARAM_DESC_IMPOSTOS", descImpostos));

			paramsIE.append(criarParamGeralIE("QUANT_TIPOS_PAGAMENTOS", String.valueOf(
						cteTiposPagamentos.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_TIPOS_PAGAMENTOS", "PARAM_DESC_TIPOS_PAGAMENTOS", cteTiposPagamentos));

			paramsIE.append(criarParamGeralIE("FORMATO_NUMERO", formatoNumero));
		}

		// define o cód. ref. que será trocado no template html
		String paramCODE[] =
			{
				"#TELA_SP_APPLET#",
				"#TELA_JAR#",
				"#IDSESSAO#",
				"#IP#",
				"#PORTA#",
				"#IP_SP#",
				"#PORTA_SPSERVER#",
				"#ICONE#",
				"#FORMATO_DATA#",
				"#SEPARADOR_DECIMAL#",
				"#SEPARADOR_GRUPO#",
				"#SIMBOLO_MOEDA#",
				"#NOME_LOJA#",
				"#NOME_USUARIO#",
				"#PARAMS_IE#",
				"#PARAMS_NS#",
				"#URL#" };

		// define a mensagem a qual o cód. ref. será substituido, ou seja,
		// seu valor.
		String paramVALUE[] =
			{
				"com.fensaro.components.sp.applet.AppletFechamentoZR",
				"AppletFechamentoZ.jar",
				idSessao,
				ip,
				ServletParametroSP.PORTA,
				ipServidorSP,
				portaServidorSP,
				params[0],
				params[1],
				params[2],
				params[3],
				params[4],
				params[5],
				params[6],
				paramsIE.toString(),
				paramsNS.toString(),
				url };

		try
		{
			// params[0] through params[6] fill, in order, the icon, date format, decimal
			// separator, group separator, currency symbol, store name and user name placeholders.
			String html =
				Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e)
		{
			// Here the error reports the template path directly.
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		return stBuffer.toString();
	}

}
