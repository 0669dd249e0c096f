/*
 * Builds the HTML parameter page for the analytic upload-monitoring query by filling a template
 * file with values gathered here. It first looks up the caller's session, and everything later
 * depends on that session: the date mask, the translated labels and the optional error text. It
 * then derives date-mask positions, reads a query timer value from a message file, and builds
 * option lists for stores, transaction types and integration statuses. Finally it pairs each
 * template marker with its value and hands both arrays and the template path to
 * Library.getFileListReplace. codificarHtml entity-escapes the two request-derived values before
 * they are inserted.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * Monta as paginas html a partir dos templates, substituindo os marcadores
 * pelos valores e labels traduzidos.
 */
public class MontadorTemplate
{
	/**
	   * Monta a página html de parâmetros de consultaAnaliticaUpload de monitoramento de UPLOAD
	   *
	   * @param	request
	   * @param	parametro
	   * @param	idSessao
	   * @param	ip
	   *
	   * @exception	ExcecaoServlet
	   * @exception	ExcecaoComunicacaoComServidor
	   * @exception	ExcecaoObjetoInexistente
	   * @exception	ExcecaoErroCAD
	*/
	public static String montarTemplateParamConsultaAnaliticaUploadMonitoramento(
																					HttpServletRequest	request,
																					ParametrosClient	parametro,
																					String				idSessao,
																					String				ip,
																					Object[]			lojas,
																					String[]			msgErro,
																					String 				codOpcaoMenu,
																					String 				link)
		throws ExcecaoServlet,
			   ExcecaoComunicacaoComServidor,
			   ExcecaoObjetoInexistente,
			   ExcecaoErroCAD,
			   ExcecaoEventoNaoAutorizado
	{
		StringBuffer	stBuffer = new StringBuffer();
		SessaoComponente sessaoComp = null;
		String  		mensagemErro = "";

		String			msgDataInvalida,
						erroData,
						lblLoja,
						lblData,
						lblTitulo,
						lblPeriodo, 
						lblPeriodoDe,
						lblPeriodoA,
						lblTipoTransacao,
						lblPdv,
						lblRefresh, 
						lblStatusIntegracao,
						dataCorrente,
						arquivo,
						tempoSegundos,
						template,
						estilo,
						formataData,
						lblTabela1,
						lblTabela2,
						lblTabela3,
						lblTabela4,
						lblTabela5,
						lblTabela6,
						lblTabela7,
						lblTabela8,
						lblTabela9,
						lblTabela10,
						lblTabela11,
						valueToken,
						descricaoToken,
						htmlListBoxTipoTransacao,
						htmlListBoxStatusIntegracao, 
						htmlComboLojas;

		MensagensPorArquivo msgPorArq;
		Constante[]		constantes;

		htmlListBoxTipoTransacao = null;
		htmlListBoxStatusIntegracao = null; 
		valueToken = null;
		descricaoToken = null;
		constantes = null;
		String[] codigosInternacionalizacao;
		msgDataInvalida = null;
		erroData = null;
		lblLoja = null;
		lblData = null;
		lblTitulo = null;
		lblPeriodo = null;
		lblPeriodoDe = null;
		lblPeriodoA = null;
		lblTipoTransacao = null;
		lblPdv = null;
		lblRefresh = null;
		lblStatusIntegracao = null;
		dataCorrente = null;
		arquivo = null;
		tempoSegundos = null;
		htmlComboLojas = null;
		lblTabela1 = null; lblTabela2 = null; lblTabela3 = null; lblTabela4 = null; lblTabela5 = null;
		lblTabela6 = null; lblTabela7 = null; lblTabela8 = null; lblTabela9 = null; lblTabela10 = null;
		lblTabela11 = null;

		template			= null;
		estilo = null;
		formataData= null;

		// Informação para depuração
		CSIDebug.println("MontadorTemplate::"+
						"montarTemplateParamConsultaAnaliticaUploadMonitoramento::"+
						"template->"+
						template);

		// definir template
		template = Constants.htmlPath + "TelaMonitoramentoParamConsultaAnaliticaUpload.html";

		// Define o caminho dos arquivos de Estilo
				estilo =	Constants.htmlPath+
						ServletParametroSP.ESTILO_CSS ;

		// Like estilo, this is a path under Constants.htmlPath that is only passed through as a
		// marker value, not read here.
		formataData =	Constants.htmlPath+
						ServletParametroSP.FORMATA_DATA_IE  ;

		// Only FileNotFoundException and ExcecaoArquivoInvalido are caught and wrapped. Failures
		// from the session lookup, getMsgs or the tokenizing below propagate unchanged to the
		// caller.
		try
		{
			// 1. Procura a sessao correspondente ao id informado
			sessaoComp = parametro.getClienteControleAcesso().buscaSessao(
																		new ChaveString(idSessao));

			// If the mask has no separator character, separadorData keeps '0' and both separator
			// positions stay 0, and the template receives those values.
			char		separadorData = '0';
			// Only two slots exist, so the mask may contain at most two characters other than 'd',
			// 'm' and 'y'.
			int			posSeparador[] = new int[2];
			int			posSeparador1 = -1;
			int			posSeparador2 = -1;
			int			posDia = -1;
			int			posMes = -1;
			int			posAno = -1;
			int 		quantDigitosAno = 0;
			char		charLido;
			int			quantSeparador = 0;
			int			separador = 0;
			String		padraoData = "";

			// The session returned by buscaSessao must be non-null here, since the mask and later
			// translations come from it.
			padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();

			// atribui as posicoes e elementos da string padraoData (mascara de data)
			for (int i = 0; i < padraoData.length(); i++)
			{
				// For the mask "dd/mm/yyyy" the loop yields posDia=0, '/' at 2 giving
				// posSeparador[0]=2, posMes=3-1=2, '/' at 5 giving posSeparador[1]=5-1=4, and
				// posAno=6-2=4 with quantDigitosAno=4. The repeated 'd' and 'm' fall through every
				// branch and are ignored.
				charLido = padraoData.charAt(i);

				if ((charLido == 'd') && (posDia == -1))
				{
					// Subtracting the separators already seen makes each position an index into
					// the date with separators removed, not into the mask itself.
					posDia = i - quantSeparador;
				}
				else if ((charLido == 'm') && (posMes == -1))
				{
					posMes = i - quantSeparador;
				}
				else if (charLido == 'y')
				{
					// Every 'y' is counted, but only the first sets posAno. The comparisons are
					// case-sensitive, so an uppercase 'D', 'M' or 'Y' would be recorded as a
					// separator.
					quantDigitosAno++;
					if (posAno == -1)
					{
						posAno = i - quantSeparador;
					}
				}
				else if ((charLido != 'd') && (charLido != 'm') && (charLido != 'y'))
				{
					// Each separator overwrites separadorData, so with mixed separators the last
					// one wins, while both positions are still kept.
					posSeparador[separador++] = i - quantSeparador;
					separadorData = padraoData.charAt(i);
					quantSeparador++;
				}

			}

			posSeparador1 = posSeparador[0];
			posSeparador2 = posSeparador[1];


			// Procura o tempo do temporizador de execucao da consulta
			arquivo = "monitoramentoTimeoutConsulta";
			try
			{
				msgPorArq = new MensagensPorArquivo(arquivo);
				// The timer value comes from the "monitoramentoTimeoutConsulta" message file and
				// is sent to the template as text without any numeric check.
				tempoSegundos = msgPorArq.getDescricao("CONST_TEMPORIZADOR_EXECUCAO_CONSULTA");

				if ( (tempoSegundos == null) || (tempoSegundos.trim().length() == 0) )
				{
					// A missing or blank value falls back to "60". The catch below applies the
					// same default for any failure while reading the file.
					tempoSegundos = "60";
				}
			}
			catch (Exception e)
			{
				tempoSegundos = "60";
			}

			// Percorro a lista de lojas para montar o combo
			htmlComboLojas = "";
			// lojas must be non-null and every element must be a Constante, otherwise the cast
			// throws. An empty array leaves the store combo as an empty string.
			for ( int i=0; i<lojas.length; i++ )
			{
			 Constante cteLoja = (Constante)lojas[i];
			 htmlComboLojas =
				 htmlComboLojas+
				 "<option value=\"" +
				 cteLoja.getCodigo() +
				 "\">"+
				 cteLoja.getDescricao() +
				 "</option>"+ "\n";
			}

			htmlListBoxTipoTransacao = "";
			arquivo = "monitoramentoTipoTransacao";
			msgPorArq = new MensagensPorArquivo(arquivo);
			constantes = msgPorArq.getConstantes();

			for (int i = 0; i < constantes.length; i++)
			{
				// Each description must have the form value#description, for example "1#X", which
				// gives <option value="1">X</option>. A description with fewer than two tokens
				// makes nextToken throw NoSuchElementException, which is not caught here. Any
				// tokens after the second are ignored.
				StringTokenizer	strToken = new StringTokenizer(constantes[i].getDescricao(), "#");

				valueToken = strToken.nextToken();
				descricaoToken = strToken.nextToken();

				htmlListBoxTipoTransacao = htmlListBoxTipoTransacao +
										   "<option value=\"" +
										   valueToken +
										   "\">" +
										   descricaoToken +
										   "</option>" + "\n";
			}

			htmlListBoxStatusIntegracao = "";
			arquivo = "monitoramentoStatusIntegracao";
			msgPorArq = new MensagensPorArquivo(arquivo);
			constantes = msgPorArq.getConstantes();

			for (int i = 0; i < constantes.length; i++)
			{
				// Integration statuses use the same value#description format and the same
				// two-token requirement as the transaction types above.
				StringTokenizer	strToken = new StringTokenizer(constantes[i].getDescricao(), "#");

				valueToken = strToken.nextToken();
				descricaoToken = strToken.nextToken();

				htmlListBoxStatusIntegracao = htmlListBoxStatusIntegracao +
										   "<option value=\"" +
										   valueToken +
										   "\">" +
										   descricaoToken +
										   "</option>" + "\n";
			}

			// Se a data inicial ja veio na requisicao e link e "true", reaproveita essa data;
			// caso contrario usa a data atual. Caracteres de marcacao sao removidos.
			if ( request.getParameter("objDataInicial")!= null && link.trim().equalsIgnoreCase("true"))
				dataCorrente = request.getParameter("objDataInicial").replaceAll("[<>\"'&]", "");
			else
				dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());

			CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaAnaliticaUploadMonitoramento:: montando os codigos de internacionalizacao");

			// The order of these 22 codes does not matter, because each translation is read back
			// by its key through cte.busca.
			codigosInternacionalizacao = new String[22];

			codigosInternacionalizacao[0] = "CB_LBL_LOJA";
			codigosInternacionalizacao[1] = "LBL_MONITORAMENTO_CONSULTA_ANALITICA_UPLOAD_TITULO";
			codigosInternacionalizacao[2] = "ERRO_MSG_DATA_INVALIDA";
			codigosInternacionalizacao[3] = "LB_DATA";
			codigosInternacionalizacao[4] = "LBL_MONITORAMENTO_PERIODO_CONSULTA_DE";
			codigosInternacionalizacao[5] = "LBL_MONITORAMENTO_PERIODO_CONSULTA_A";
			codigosInternacionalizacao[6] = "LBL_MONITORAMENTO_PERIODO_CONSULTA";
			codigosInternacionalizacao[7] = "LBL_MONITORAMENTO_PDV";
			codigosInternacionalizacao[8] = "LBL_MONITORAMENTO_STATUS_INTEGRACAO";
			codigosInternacionalizacao[9] = "LBL_MONITORAMENTO_TIPO_TRANSACAO";
			codigosInternacionalizacao[10] 	= "LBL_MONITORAMENTO_REFRESH";
			codigosInternacionalizacao[11] 	= "LBL_MONITORAMENTO_ANALITICA_TBL1";
			codigosInternacionalizacao[12] 	= "LBL_MONITORAMENTO_ANALITICA_TBL2";
			codigosInternacionalizacao[13] 	= "LBL_MONITORAMENTO_ANALITICA_TBL3";
			codigosInternacionalizacao[14] 	= "LBL_MONITORAMENTO_ANALITICA_TBL4";
			codigosInternacionalizacao[15] 	= "LBL_MONITORAMENTO_ANALITICA_TBL5";
			codigosInternacionalizacao[16] 	= "LBL_MONITORAMENTO_ANALITICA_TBL6";
			codigosInternacionalizacao[17] 	= "LBL_MONITORAMENTO_ANALITICA_TBL7";
			codigosInternacionalizacao[18] 	= "LBL_MONITORAMENTO_ANALITICA_TBL8";
			codigosInternacionalizacao[19] 	= "LBL_MONITORAMENTO_ANALITICA_TBL9";
			codigosInternacionalizacao[20] 	= "LBL_MONITORAMENTO_ANALITICA_TBL10";
			codigosInternacionalizacao[21] 	= "LBL_MONITORAMENTO_ANALITICA_TBL11";

			// traduz os parametros para o idioma em questao
			ColecaoConstante	cte = parametro.getMsgs(
														codigosInternacionalizacao,
														sessaoComp);

			//Recupera a mensagem de erro em caso estes forem encontrados
			if (msgErro != null)
			{
				// When msgErro is given it must hold at least two elements. Element 0 is the code
				// that gets translated, and element 1 is appended as-is to the translated text.
				String[] codigosInternacionalizacaoErro = new String[1];
				codigosInternacionalizacaoErro[0] = msgErro[0];

				ColecaoConstante cteErro = parametro.getMsgs(
																5,
																codigosInternacionalizacaoErro,
																sessaoComp);
				CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaAnaliticaUploadMonitoramento::Codigo: "+msgErro[0]);
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro = mensagemErro + msgErro[1];
			}

			lblTitulo = cte.busca("LBL_MONITORAMENTO_CONSULTA_ANALITICA_UPLOAD_TITULO");
			msgDataInvalida = cte.busca("ERRO_MSG_DATA_INVALIDA");
			lblLoja = cte.busca("CB_LBL_LOJA");
			lblData = cte.busca("LB_DATA");
			lblPeriodoDe = cte.busca("LBL_MONITORAMENTO_PERIODO_CONSULTA_DE");
			lblPeriodoA = cte.busca("LBL_MONITORAMENTO_PERIODO_CONSULTA_A");
			lblPeriodo = cte.busca("LBL_MONITORAMENTO_PERIODO_CONSULTA");
			lblPdv = cte.busca("LBL_MONITORAMENTO_PDV");
			lblStatusIntegracao = cte.busca("LBL_MONITORAMENTO_STATUS_INTEGRACAO");
			lblTipoTransacao = cte.busca("LBL_MONITORAMENTO_TIPO_TRANSACAO");
			lblRefresh = cte.busca("LBL_MONITORAMENTO_REFRESH");
			lblTabela1  = cte.busca("LBL_MONITORAMENTO_ANALITICA_TBL1");
			lblTabela2  = cte.busca("LBL_MONITORAMENTO_ANALITICA_TBL2");
			lblTabela3  = cte.busca("LBL_MONITORAMENTO_ANALITICA_TBL3");
			lblTabela4  = cte.busca("LBL_MONITORAMENTO_ANALITICA_TBL4");
			lblTabela5  = cte.busca("LBL_MONITORAMENTO_ANALITICA_TBL5");
			lblTabela6  = cte.busca("LBL_MONITORAMENTO_ANALITICA_TBL6");
			lblTabela7  = cte.busca("LBL_MONITORAMENTO_ANALITICA_TBL7");
			lblTabela8  = cte.busca("LBL_MONITORAMENTO_ANALITICA_TBL8");
			lblTabela9  = cte.busca("LBL_MONITORAMENTO_ANALITICA_TBL9");
			lblTabela10  = cte.busca("LBL_MONITORAMENTO_ANALITICA_TBL10");
			lblTabela11  = cte.busca("LBL_MONITORAMENTO_ANALITICA_TBL11");


			// paramCODE and paramVALUE are parallel arrays: the marker at index i is paired with
			// the value at index i. Adding or removing a marker therefore needs the matching
			// change at the same index in paramVALUE. The separator markers appear twice, each
			// time paired with the same values.
			String[]	paramCODE =
			{
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#NA_ACAO#",
				"#IDSESSAO#",
				"#CONS_BUSCA_DADOS_SERVLET#",
				"#CB_LBL_LOJA#",
				"#CB_SELECT_LOJA#",
				"#CB_SELECT_TIPO_TRANSACAO#",
				"#CB_SELECT_STATUS_INTEGRACAO#",
				"#LBL_DATA#",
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
				"#MSG_DT_INVALIDA#",
				"#CONS_FRAMES_RELATORIO_SERVLET#",
				"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
				"#TITULO#",
				"#TITULO_RELATORIO#",
				"#OPCAO_MENU#",
				"#OPCAO_MENU_MAN_RI#",
				"#DATA#",
				"#OPERACAO#",
				"#SERVLET_ALVO#",
				"#LBL_MONITORAMENTO_PERIODO_CONSULTA#",
				"#LBL_MONITORAMENTO_PERIODO_CONSULTA_DE#",
				"#LBL_MONITORAMENTO_PERIODO_CONSULTA_A#",
				"#LBL_MONITORAMENTO_PDV#",
				"#LBL_MONITORAMENTO_STATUS_INTEGRACAO#",
				"#LBL_MONITORAMENTO_TIPO_TRANSACAO#",
				"#LBL_MONITORAMENTO_REFRESH#",
				"#LBL_MONITORAMENTO_TBL1#",
				"#LBL_MONITORAMENTO_TBL2#",
				"#LBL_MONITORAMENTO_TBL3#",
				"#LBL_MONITORAMENTO_TBL4#",
				"#LBL_MONITORAMENTO_TBL5#",
				"#LBL_MONITORAMENTO_TBL6#",
				"#LBL_MONITORAMENTO_TBL7#",
				"#LBL_MONITORAMENTO_TBL8#",
				"#LBL_MONITORAMENTO_TBL9#",
				"#LBL_MONITORAMENTO_TBL10#",
				"#LBL_MONITORAMENTO_TBL11#",
				"#LBL_MONITORAMENTO_TEMPORIZADOR#",
				"#LBL_MONITORAMENTO_LINK#"
			};

			// Several entries are derived from the mask. MAX_TAMANHO_DATA is the mask length and
			// TAMANHO_DATA is that length plus 2, so "dd/mm/yyyy" gives 10 and 12. The date is the
			// cleaned request value or the session-formatted current date.
			String[]	paramVALUE =
			{
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				"NA_ACAO",
				idSessao,
				"com.fensaro.components.sp.servlet.monitoramento.consultaAnaliticaUpload.ServletExecucaoConsultaAnaliticaUploadMonitor",
				lblLoja,
				htmlComboLojas,
				htmlListBoxTipoTransacao,
				htmlListBoxStatusIntegracao, 
				lblData,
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
				msgDataInvalida,
				ServletParametroSP.FRAMES_RELATORIO_SERVLET,
				ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
				lblTitulo,
				"TITULO_RELATORIO",
				"OPCAO_MENU",
				codificarHtml(codOpcaoMenu),
				dataCorrente,
				"OPER_EXECUTAR_CONSULTA",
				"SERVLET_ALVO",
				lblPeriodo,
				lblPeriodoDe,
				lblPeriodoA,
				lblPdv,
				lblStatusIntegracao,
				lblTipoTransacao,
				lblRefresh,
				lblTabela1,
				lblTabela2,
				lblTabela3,
				lblTabela4,
				lblTabela5,
				lblTabela6,
				lblTabela7,
				lblTabela8,
				lblTabela9,
				lblTabela10,
				lblTabela11,
				tempoSegundos,
				codificarHtml(link)
			};
			// arquivo only feeds the exception messages below. Ending with template makes a
			// failure during the replacement report the template path, while earlier failures
			// report the last message file name that was assigned.
			arquivo = estilo;
			arquivo = template;
			// Library.getFileListReplace receives both arrays together with the template path, and
			// the string it returns is appended as the whole page.
			String	html = Library.getFileListReplace(paramCODE, paramVALUE, template);

			stBuffer.append(html);
		}
		catch (FileNotFoundException e)
		{
			// Both caught exception types are rewrapped the same way, with code "SRV_001", the
			// current arquivo and the text of the original exception.
			throw new ExcecaoServlet(null,
								"SRV_001",arquivo,e.toString());
		}
		catch (ExcecaoArquivoInvalido e)
		{
			throw new ExcecaoServlet(null,
								"SRV_001",arquivo,e.toString());
		}

		// This line is reached only when the try block finishes, so the returned text is exactly
		// the replaced template.
		return stBuffer.toString();
	}

	/**
	 * Replaces the five characters <, >, &, " and ' with HTML entities and copies all other
	 * characters unchanged. For example, a"b becomes a&quot;b, which keeps the value from closing
	 * an attribute in the template.
	 */
	private static String codificarHtml(String valor)
	{
		if (valor == null)
		{
			// Null is returned rather than an empty string, so a null codOpcaoMenu or link reaches
			// the marker list as null.
			return null;
		}
		// The initial capacity equals the input length, and the buffer grows as entities lengthen
		// the output.
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++)
		{
			char c = valor.charAt(i);
			switch (c)
			{
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '&': sb.append("&amp;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
