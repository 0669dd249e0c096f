/*
 * Builds the HTML page where a user enters the parameters for a bordero consultation, and wraps
 * the success notice page. The consultation method first reads the session's date pattern into
 * digit positions. It then sorts the stores the session can reach and loads their bank accounts.
 * It turns stores, situations, receipt forms and localized messages into option lists and script
 * strings. Last, it substitutes each placeholder in the template file with its value. A small
 * escaping helper protects the one request value that is echoed into the page.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposSituacoesBordero;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Rotina principal para montagem das telas HTML
 */

public class MontadorTemplate
{
	/**********************************************************************************************************************************/
	/*******************************************************
	 * TELA Parametros Consulta Bordero (Digitação de doc.) *
	 *******************************************************
	/**********************************************************************************************************************************/
	/**
	 * Constroi a tela de consulta Bordero
	 *
	 * @param idSessao -
	 *            identificador da sessao
	 * @param parametro -
	 *            parametros essenciais para comunicacao com o componente
	 * @param request -
	 *            parametros passados via HTML
	 * @param ip -
	 *            ip do servidor
	 * @return String (HTML)
	 */

	public static String montarTemplateParamConsultaBordero(ParametrosHTML request, ParametrosClient parametro,
			String idSessao, String ip) throws ExcecaoServlet,ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado,ExcecaoConsultaBordero {
		CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaBordero->inicio", 3);

		StringBuffer stBuffer = new StringBuffer();

		// The template path goes to the file reader at the end; estilo and formataData become
		// placeholder values.
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELA_PARAM_CONSULTA_BORDERO).toString();
		CSIDebug.println(new StringBuffer().append("MontadorTemplate:montarTemplateParamConsultaBordero->Template=").append(template).toString());

		String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
		CSIDebug.println(new StringBuffer().append("Estilo: ").append(estilo).toString());

		String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
		CSIDebug.println(new StringBuffer().append("formataData: ").append(formataData).toString());

		// Holds the path reported if the file cannot be read; after the assignments in the last
		// try block it is always the template path.
		String arquivo = "";

		String arrayJSContasLojas = "";
		String arrayJSCodLojas = "";
		String htmlSelectSituac = "";
		String htmlSelectFormas = "";
		String opcaoMenu = "";

		// May be null when the request has no OPCAO_MENU; escaparHtml passes null through
		// unchanged.
		opcaoMenu = request.getParameter("OPCAO_MENU");

		SessaoComponente sessao = null;
		Collection col = null;
		char separadorData = '0';
		// Holds at most two separator offsets, so the date pattern may contain at most two
		// non-letter characters; a third would index past the array.
		int[] posSeparador = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		String padraoData = "";

		int posSeparador1;
		int posSeparador2;

		try
		{
			// A missing session raises ExcecaoObjetoInexistente, turned below into ExcecaoServlet
			// code EX23 before anything else is loaded.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

			// posicoes de dia, mes, ano e separadores no padrao de data, descontando os separadores
			padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
			// Only lowercase d, m and y count as date letters; any other character, including
			// uppercase letters, is a separator. For "dd/mm/yyyy" the loop gives posDia 0, posMes
			// 2, posAno 4 and separators 2 and 4, all offsets in the digits-only "ddmmyyyy". It
			// also gives quantDigitosAno 4 and separadorData '/'.
			for(int i=0; i<padraoData.length(); i++)
			{
				char charLido = padraoData.charAt(i);
				// A repeated d or m fails every branch, because the last branch excludes the
				// letters, so only the first occurrence sets the position.
				if(charLido == 'd' && posDia == -1)
					posDia = i-quantSeparador;
				else if (charLido == 'm' && posMes == -1)
					posMes = i-quantSeparador;
				else if (charLido == 'y')
				{
					quantDigitosAno++;
					if(posAno == -1)
						posAno = i-quantSeparador;
				}

				else if (charLido != 'd' && charLido != 'm' && charLido != 'y')
				{
					posSeparador[separador++] = i-quantSeparador;
					// With mixed separators only the last one seen is kept as separadorData.
					separadorData = padraoData.charAt(i);
					quantSeparador++;

				}
			}

			// Assigned only inside the try, which is still definite because the catch always
			// throws; if the pattern has fewer than two separators the missing offsets stay 0.
			posSeparador1 = posSeparador[0];
			posSeparador2 = posSeparador[1];

		}catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaBordero->Erro_busca_sessao", 3);
			throw new ExcecaoServlet(erro,"EX23","","");
		}

		CSIDebug.println("MontadorTemplate pegou o clienteControleacesso ");

		// Receipt forms are fetched here but only rendered into options after the store and
		// account data are built.
		Constante[] formas = parametro.getClienteConsultasBordero().getEstruturasTitulos();

		CSIDebug.println("MontadorTemplate pegou o clienteConsultaBordero ");

		// Orders stores by code with String.compareTo, so codes sort as text: "10" comes before
		// "9". Any element that is not a Constante raises ClassCastException from Arrays.sort.
		Comparator compLojas = new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				String cod1 = "";
				String cod2 = "";
				if(o1 instanceof Constante)
				{
					cod1 = ((Constante) o1).getCodigo();
				}
				else
				{
					throw new ClassCastException(new StringBuffer().append("Object o1 is not of type ").append(Constante.class).toString());
				}
				if(o2 instanceof Constante)
				{
					cod2 = ((Constante) o2).getCodigo();
				}
				else
				{
					throw new ClassCastException(new StringBuffer().append("Object o2 is not of type ").append(Constante.class).toString());
				}

				return cod1.compareTo(cod2);
			}

			public boolean equals(Object obj)
			{
				// Keeps Object identity equality; two distinct comparator instances are never
				// equal.
				return super.equals(obj);
			}
		};

		CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaBordero->Vai pegar os cod e desc das lojas");

		col = parametro.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);

		Object[] arrayLojas = col.toArray();

		// Sorting before extracting codes makes codigosLojas and the store combo share the same
		// code order.
		Arrays.sort(arrayLojas, compLojas);

		String[] codigosLojas = new String[arrayLojas.length];
		for(int i=0; i<arrayLojas.length; i++)
		{
			codigosLojas[i] = ((Constante)arrayLojas[i]).getCodigo();
		}

		CSIDebug.println("##### Criou o Iterator ");
		String stringContas = "";

		// Times only the bank-info lookup and prints the elapsed milliseconds to standard output.
		long t1 = System.currentTimeMillis();
		ResultQueryLight infosBancarias = parametro.getClienteCadastroLoja().buscaInfoBancariasDasLojas(codigosLojas);
		System.out.println(new StringBuffer().append("InfoBancaria::tempo de busca = ").append((System.currentTimeMillis()-t1)).toString());

		// Each result row carries the store code at element 0, then lists of banks, agencies,
		// accounts, check digits and DP6 values at elements 1 to 5. These are read as parallel
		// lists indexed together by j.
		int qtdeLinhas = infosBancarias.getQtdeLines();
		for(int i=0; i< qtdeLinhas; i++)
		{
			QueryLineLigth linha = infosBancarias.getLine(i);

			System.out.println(new StringBuffer().append("InfoBancaria::codLoja->=").append(linha.getElemento(0)).toString());
			String codigoLoja = (String)linha.getElemento(0);

			String[] contaDeposito = null;
			String[] digito = null;
			String[] bancoDeposito = null;
			String[] agenciaDeposito = null;
			String[] dp6 = null;

			List bancos = (List)linha.getElemento(1);
			if(bancos != null)
				System.out.println(new StringBuffer().append("InfoBancaria::bancos.size=").append(bancos.size()).toString());
			if(bancos != null)
			{
				// A null list leaves its array null; the account loops below rely on bank, agency
				// and digit arrays being present and at least as long as the account array.
				bancoDeposito = retornaArray(bancos);
			}
			List agencias = (List)linha.getElemento(2);
			if(agencias != null)
			{
				agenciaDeposito = retornaArray(agencias);
			}
			List contas = (List)linha.getElemento(3);
			if(contas != null)
			{
				contaDeposito = retornaArray(contas);
			}
			List DVs = (List)linha.getElemento(4);
			if(DVs != null)
			{
				digito = retornaArray(DVs);
			}
			List DP6s = (List)linha.getElemento(5);
			System.out.println(new StringBuffer().append("->DP6s=").append(DP6s).toString());
			if(DP6s != null)
				System.out.println(new StringBuffer().append("->DP6s.size=").append(DP6s.size()).toString());
			if(DP6s != null)
			{
				dp6 = retornaArray(DP6s);
			}

			// Appends one script array entry per row, e.g. ["12"], with a trailing comma and space
			// after every entry including the last.
			arrayJSCodLojas+="[\"" + codigoLoja + "\"], ";

			if(contaDeposito != null)
			{

				// so as contas da primeira loja entram no combo inicial
				if(i == 0)
				{
					for(int j=0; j < contaDeposito.length; j++)
					{

						arrayJSContasLojas += "<OPTION VALUE = " + codigoLoja + ">" + bancoDeposito[j] + "/" + agenciaDeposito[j] + "/" + contaDeposito[j] + "-" + digito[j] + "/";

						if(dp6 != null && j < dp6.length)
							arrayJSContasLojas += dp6[j];
						else
							System.out.println("NAO TINHA DP6 MAIS");

						arrayJSContasLojas += "</OPTION>";

						// Each account becomes one #-delimited entry, e.g. store 12, bank 001,
						// agency 1234, account 5678, digit 9, DP6 X gives
						// "#12/001/1234/5678-9/X#". Consecutive entries therefore meet as "##".
						stringContas+= "#" + codigoLoja + "/" + bancoDeposito[j];
						stringContas+= "/" + agenciaDeposito[j];
						stringContas+= "/" + contaDeposito[j] + "-" + digito[j];

						// When DP6 values run out before the accounts, the entry ends with "/ #"
						// so the slot count per entry stays the same.
						if(dp6 != null && j < dp6.length)
							stringContas+= "/" + dp6[j] + "#";
						else
							stringContas+= "/ " + "#";

					}
				}

				else
				{

					for(int j=0; j < contaDeposito.length; j++)
					{
						stringContas			+= "#" + codigoLoja + "/" + bancoDeposito[j];
						stringContas			+= "/" + agenciaDeposito[j];
						stringContas			+= "/" + contaDeposito[j] + "-" + digito[j];

						if(dp6 != null && j < dp6.length)
							stringContas += "/" + dp6[j] + "#";
						else
							stringContas += "/ " + "#";
					}
				}
			}
			else
			{
				// A row without an account list adds an empty option for any row, not just the
				// first, and an entry holding only the store code.
				arrayJSContasLojas += "<OPTION VALUE = " + codigoLoja + ">" + "</OPTION>";
				stringContas+= "#" + codigoLoja + "/" + "#";
			}
		}

		StringBuffer htmlComboLojas = criarHtmlComboLojas(idSessao, parametro, arrayLojas, false);

		CSIDebug.println(new StringBuffer().append("MontadorTemplate::montarTemplateParamConsultaBordero->LOCALE =").append(sessao.getParametrosInternacionalizacao().getLocale()).toString(), 3);

		// Situation options follow the session locale, each value being the constant code and the
		// text its description.
		Constante[] constantesSituacoes = TiposSituacoesBordero.getConstantes(sessao.getParametrosInternacionalizacao().getLocale());
		CSIDebug.println("MontadorTemplate::montarTemplateConsultaSituacoesComponentes-> constante de situacoes recuperadas");

		for(int i=0; i < constantesSituacoes.length; i++)
		{
			htmlSelectSituac += "\n<OPTION value = " + constantesSituacoes[i].getCodigo() + ">" + constantesSituacoes[i].getDescricao() + "</OPTION>";
		}

		CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaBordero->Vai pegar as formas de recebimento");

		CSIDebug.println("##### Criou o Iterator ");

		for(int i=0; i< formas.length; i++)
		{
			CSIDebug.println(new StringBuffer().append("FORMA ->COD=").append(formas[i]).append("-").append(formas[i]).toString());
			// Each form option is written without a closing tag.
			htmlSelectFormas += "\n<OPTION Value = " + formas[i].getCodigo() + "> " + formas[i].getDescricao();
		}

		// Both arrays are sized for exactly the keys set below; value i answers key i, and
		// paramVALUE reads these values by index, so reordering or adding keys must be mirrored
		// there.
		String[] codigosInternacionalizacao = new String[19];
		String[] valoresInternacionalizacao = new String[19];

		String erroData = "";
		String msgErroLojaInexistente = "";
		String msgErroDigLojaInvalido = "";
		String msgErroDataInexistente = "";

		//----------------------------------------------------------------------------------------
		codigosInternacionalizacao[0] = "CB_LBL_LOJA";
		codigosInternacionalizacao[1] = "CB_LBL_DATA";
		codigosInternacionalizacao[2] = "ERRO_MSG_PADRAO_DATA";
		codigosInternacionalizacao[3] = "CB_LBL_BORDERO";
		codigosInternacionalizacao[4] = "CB_LBL_DOCUMENTO";
		codigosInternacionalizacao[5] = "CB_LBL_SITUACAO";
		codigosInternacionalizacao[6] = "CB_LBL_TIPO_CONSULTA";
		codigosInternacionalizacao[7] = "CB_LBL_BTN_OK";
		codigosInternacionalizacao[8] = "CB_LBL_BTN_CANCELAR";
		codigosInternacionalizacao[9] = "CB_PAGINA_TITULO";
		codigosInternacionalizacao[10] = "CB_LBL_FORMA";

		codigosInternacionalizacao[11] = "CB_LBL_A";
		codigosInternacionalizacao[12] = "CB_LBL_CONTA_CORR_DEPOSITO";
		codigosInternacionalizacao[13] = "CB_LBL_MOVIMENTACAO";
		codigosInternacionalizacao[14] = "CB_LBL_DEPOSITO";
		codigosInternacionalizacao[15] = "CB_LBL_CONFIRMACAO";

		codigosInternacionalizacao[16] = "INI_DIA_MSG_DATA_INVALIDA";

		codigosInternacionalizacao[17] = "CB_MSG_CONTA_VAZIA";

		// titulo outra forma ja selecionado
		codigosInternacionalizacao[18] = "CB_MSG_TITULO_FORMA_DIFERENTE";

		//--------------------------------------------------------------------------------------------

		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
		try
		{
			CSIDebug.println("montarTemplateParamConsultaBordero->Tentando pegar as contantes de inicializacao", 3);
			for(int i=0;i<codigosInternacionalizacao.length;i++)
			{
				// A key with no message makes busca throw ExcecaoObjetoInexistente, which aborts
				// the page with code EX25.
				valoresInternacionalizacao[i] = cte.busca(codigosInternacionalizacao[i]);
			}

		}catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("montarTemplateParamConsultaBordero->Erro_busca_contantes", 2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25","","");
		}

		//******************************************************************
		// SETANDO PARAMETROS DA PAGINA
		//******************************************************************
		CSIDebug.println("montarTemplateParamConsultaBordero->Seta constantes da pagina",2);

		// Placeholders pair by position with paramVALUE, so both arrays must keep equal length and
		// order. The date placeholders appear twice, each time paired with the same values.
		String[] paramCODE = {
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",

				"#NA_IDSESSAO#",
				"#IDSESSAO#",

				"#CB_LBL_DATA#",
				"#CB_LBL_LOJA#",

				"#CONS_CONSULTA_BORDERO_SERVLET#",
				"#CB_CONS_DOCUMENTOS#",
				"#CB_CONS_BORDERO#",
				"#CB_SELECT_FORMAS#",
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
				"#FIG_LOCALIZAR_CSI#",
				"#FIG_HELP_CSI#",
				"#FIG_BROWSER#",

				"#NA_CAMPOALVO#",
				"#NA_CAMPOALVODESC#",
				"#NA_FRAME_ALVO#",

				"#CB_MSG_ERRO_LOJA_INEXISTENTE#",
				"#CB_MSG_ERRO_DIG_LOJA_INVALIDO#",
				"#CB_MSG_ERRO_DATA_INEXISTENTE#",

				"#CB_LBL_BORDERO#",
				"#CB_LBL_DOCUMENTO#",
				"#CB_LBL_SITUACAO#",
				"#CB_LBL_TIPO_CONSULTA#",

				"#CB_LBL_BTN_OK#",
				"#CB_LBL_BTN_CANCELAR#",
				"#CB_PAGINA_TITULO#",
				"#CB_LBL_FORMA#",

				"#CB_LBL_A#",
				"#CB_LBL_CONTA_CORR#",
				"#CB_LBL_MOVIMENTACAO#",
				"#CB_LBL_DEPOSITO#",
				"#CB_LBL_CONFIRMACAO#",

				"#CB_SELECT_LOJA#",
				"#CB_SELECT_SITUACAO#",

				"#COD_LOJAS#",
				"#CB_COD_CONTAS#",
				"#CB_SELECT_CONTAS_LOJAS#",

				"#CB_OPERACAO_CONSULTA#",

				"#SEPARADOR_DATA#",
				"#POS_SEPARADOR_1#",
				"#POS_SEPARADOR_2#",
				"#POS_DIA#",
				"#POS_MES#",
				"#POS_ANO#",
				"#QUANT_DIG_ANO#",
				"#PADRAO_DATA#",
				"#MAX_TAMANHO_DATA#",
				"#TAMANHO_DATA#",

				"#DT_INVALIDA#",

				"#CB_MSG_CONTA_VAZIA#",
				"#OPCAO_MENU#",
				"#COD_OPCAO_MENU#",

				// titulo de outra forma ja selecionado
				"#MSG_TITULO_OUTRA_FORMA_JA_SELECIONADO#"
		};

		// Note the label pairing: #CB_LBL_DATA# takes value 1 and #CB_LBL_LOJA# value 0, opposite
		// to key order. #CB_LBL_CONTA_CORR# takes the CB_LBL_CONTA_CORR_DEPOSITO message. For the
		// "dd/mm/yyyy" pattern the two size placeholders get 10 and 12.
		String[] paramVALUE = {
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,

				ServletParametroSP.NA_IDSESSAO,
				idSessao,

				valoresInternacionalizacao[1],
				valoresInternacionalizacao[0],

				ServletParametroSP.RESULT_CONSULTA_BORDERO_SERVLET,
				"1",
				"2",
				htmlSelectFormas,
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
				formataData,

				estilo,
				ServletParametroSP.FIG_LOGO_CONSULTA,
				ServletParametroSP.FIG_HELP,
				ServletParametroSP.FIG_BROWSER,

				ServletParametroSP.NA_CAMPOALVO,
				ServletParametroSP.NA_CAMPOALVODESCRICAO,
				"NA_FRAME_ALVO",

				msgErroLojaInexistente,
				msgErroDigLojaInvalido,
				msgErroDataInexistente,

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
				valoresInternacionalizacao[15],

				htmlComboLojas.toString(),
				htmlSelectSituac,
				arrayJSCodLojas,
				stringContas,
				arrayJSContasLojas,
				"CONSULTA",

				String.valueOf(separadorData),
				String.valueOf(posSeparador1),
				String.valueOf(posSeparador2),
				String.valueOf(posDia),
				String.valueOf(posMes),
				String.valueOf(posAno),
				String.valueOf(quantDigitosAno),
				padraoData,
				String.valueOf(padraoData.length()),
				String.valueOf(padraoData.length()+2),

				valoresInternacionalizacao[16],

				valoresInternacionalizacao[17],
				"OPCAO_MENU",
				escaparHtml(opcaoMenu),
				valoresInternacionalizacao[18]
		};

		//******************************************************************************

		CSIDebug.println("montarTemplateParamConsultaBordero->Montador template saindo... ",2);

		CSIDebug.println(new StringBuffer().append("montarTemplateParamConsultaBordero-> valor da CB_MSG_CONTA_VAZIA ->").append(valoresInternacionalizacao[17]).toString());

		try
		{
			arquivo = estilo;
			arquivo = formataData;
			arquivo = template;

			// Reads the template file and performs every placeholder substitution; an unreadable
			// path surfaces as FileNotFoundException.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);

		} catch(FileNotFoundException e)
		{
			// Reports code SRV_001 with the template path and the exception text, passing no
			// cause.
			throw new ExcecaoServlet(null,"SRV_001",arquivo,e.toString());
		}
		return stBuffer.toString();
	}
	/**********************************************************************************************************************************/
	/********************************
	 * Montar Tela de Aviso (Sucesso) *
	 ********************************/
	/**********************************************************************************************************************************/
	/**
	 * Constroi a tela de aviso de sucesso:
	 *
	 * @param String[] mensagens - mensagens a serem mostradas
	 * @param String ip - ip do servidor
	 * @param String fechar - codigo do botao Fechar
	 * @return String - pagina de aviso no formato HTML
	 */

	public static String montarTemplateSucesso(String[] mensagens, String ip, String fechar)
	throws ExcecaoServlet {
		// Delegates to the shared notice builder, choosing the success image constant for the
		// page.
		return montarTemplateAviso_Wrapper(mensagens, ip, ServletParametroSP.FIG_SUCESSO, fechar);
	}

	/**
	 * Replaces the five HTML-special characters with entities, e.g. a<b"c becomes a&lt;b&quot;c.
	 * Here it is applied to OPCAO_MENU, the only value this class reads from the request.
	 */
	private static String escaparHtml(String texto)
	{
		if(texto == null)
			return null;
		// Sized to the input length; escaped characters grow the buffer past it as needed.
		StringBuffer sb = new StringBuffer(texto.length());
		for(int i=0; i<texto.length(); i++)
		{
			char c = texto.charAt(i);
			switch(c)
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
}
