/*
 * Builds the HTML of several screens by reading an HTML template from Constants.htmlPath and
 * handing Library.getFileListReplace two parallel arrays, one of #CODE# placeholders and one of
 * values at the same indexes. Each public method first resolves the caller's session from idSessao
 * through the access-control client, then fetches localized labels for that session with getMsgs,
 * and only then does the substitution, so a missing session or label stops the build before the
 * template is read. The store-monitor screen also turns query rows into table cells and derives
 * date-layout data from the user's date pattern. Session ids, menu codes, links and store names
 * pass through codificarHtml, and through codificarJavaScript where they land inside a script
 * string.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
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

import javax.servlet.http.HttpServletRequest;

/**
  * Esta classe tem o objetivo principal de montar o HTML das telas do SP utilizando os dados
  * obtidos a partir dos templates e dos parametros da chamada.
  */
public class MontadorTemplate {

	/**
	 * metodo que monta tela de monitor de loja.
	 * @param request
	 * @param parametro
	 * @param idSessao
	 * @param ip
	 * @param msgErro
	 * @param dataProc
	 * @param qryLight
	 * @return
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	public static String montarTemplateExecucaoMonitorLoja(
			HttpServletRequest request,
			ParametrosClient parametro,
			String idSessao,
			String ip,
			String[] msgErro,
			String dataProc,
			ResultQueryLight qryLight)
			throws
				ExcecaoServlet,
				ExcecaoComunicacaoComServidor,
				ExcecaoObjetoInexistente,
				ExcecaoErroCAD,
				ExcecaoEventoNaoAutorizado {

		SessaoComponente sessaoComp = null;
		// Page index and page total are never changed in this method, so the template receives "0"
		// for both the current and total page; the float total is cast to long before printing.
		long indicePaginacao = 0L;
		float paginaTotal = 0;

		/* dados para montar o td da data*/
		char separadorData = '0';
		// Positions of the first and second separator in the pattern, counted with earlier
		// separators removed; an entry stays 0 if the pattern has fewer separators.
		int[] posSeparador = new int[2];

		// Each position stays -1 when its letter is absent from the pattern, and -1 is then what
		// the template receives.
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		// Counts every 'y' in the pattern, so "yyyy" gives 4 and "yy" gives 2.
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;

		// Receives the page only as the last step of the try, so if the generic catch below fires,
		// the method returns an empty string.
		StringBuffer stBuffer = new StringBuffer();

		String html = null;
		String htmlResultConsulta = "";
		String template =
			Constants.htmlPath + "TelaMonitoramentoExecucaoMonitorLoja.html";
		String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
		String formataData =
			Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
		String arquivo = "";

		/* dados para montar o td da data*/
		String padraoData = "";
		// Estas constantes não estão no arquivo de internacionalização
		String comandoPagAnterior = "ANTE";
		String comandoPagProximo = "PROX";
		String estadoObjAnte = "ON";
		String estadoObjProx = "ON";

		String bgColor = null;
		String erroMonitoramento = null;
		String lblTabelas = null;
		String loja = null;
		String status = null;

		CSIDebug.println(
			"MontadorTemplateMonitoramento::montarTemplateExecucaoMonitorLoja::template->"
				+ template);

		try {

			// Obtendo a sessão
			sessaoComp =
				parametro.getClienteControleAcesso().buscaSessao(
					new ChaveString(idSessao));
			// The date pattern comes from the session's internationalization parameters, so the
			// layout sent to the template follows the user's locale.
			padraoData =
				sessaoComp
					.getParametrosInternacionalizacao()
					.getPadraoData();

			// Worked trace for "dd/mm/yyyy": i=0 sets posDia=0; the second 'd' matches no branch;
			// '/' at i=2 stores separator 2 and quantSeparador becomes 1; 'm' at i=3 gives
			// posMes=2; '/' at i=5 stores 5-1=4; the first 'y' at i=6 gives posAno=6-2=4, and four
			// 'y' give quantDigitosAno=4. Only lower-case d, m and y are letters here.
			for (int i = 0; i < padraoData.length(); i++) {
				char charLido = padraoData.charAt(i);
				if ((charLido == 'd') && (posDia == -1)) {
					posDia = i - quantSeparador;
				} else if ((charLido == 'm') && (posMes == -1)) {
					posMes = i - quantSeparador;
				} else if (charLido == 'y') {
					quantDigitosAno++;
					if (posAno == -1) {
						posAno = i - quantSeparador;
					}
				} else if (
					!(charLido == 'd') && !(charLido == 'm') && !(charLido == 'y')) {
					// Any other character counts as a separator; subtracting quantSeparador gives
					// its index in the digits-only string, and the last separator seen is the one
					// sent as #SEPARADOR_DATA#.
					posSeparador[separador++] = i - quantSeparador;
					separadorData = padraoData.charAt(i);
					quantSeparador++;
				}
			}
			int posSeparador1 = posSeparador[0];
			int posSeparador2 = posSeparador[1];

			// Stays "N" unless some row has status ER; the template gets it as
			// #LBL_MONITORAMENTO_ERRO#.
			erroMonitoramento = "N";

			// Each row becomes one table cell: column 0 is the store and column 1 a status code.
			// No <tr> is added around these cells, unlike the empty-result branch.
			if (qryLight.getQtdeLines() > 0) {
				bgColor = "#FFFFFF";

				for (int i = 0; i < qryLight.getQtdeLines(); i++) {
					QueryLineLigth qryLine = qryLight.getLine(i);

					loja = (String) qryLine.getElemento(0);
					status = (String) qryLine.getElemento(1);

					// Status is trimmed and compared ignoring case; ER, NP, OK and ID each choose
					// a background, and any other code gets the same one as NP. Every branch
					// assigns bgColor, so no colour carries over from the previous row. A null
					// status throws here and ends in the generic catch.
					if (status.trim().equalsIgnoreCase("ER")) {
						bgColor = "#FFCCCC";
						erroMonitoramento = "S";
					} else if (status.trim().equalsIgnoreCase("NP")) {
						bgColor = "#FFFFFF";
					} else if (status.trim().equalsIgnoreCase("OK")) {
						bgColor = "#A8C98F";
					} else if (status.trim().equalsIgnoreCase("ID")) {
						bgColor = "#FFFFCC";
					} else {
						bgColor = "#FFFFFF";
					}

					if (status.trim().equalsIgnoreCase("ER")) {
						loja =
							new StringBuffer()
								.append(
									"<a href=\"#\" onclick=\"javascript:detalhaConsulta('")
								.append(codificarJavaScript(dataProc))
								.append("', '")
								.append(codificarJavaScript(loja))
								.append("')\">")
								.append(codificarHtml(loja))
								.append("</a>")
								.toString();
					} else {
						loja = codificarHtml(loja);
					}

					// The cell is built in three appends: the opening td with the chosen
					// background, then a fixed-width spacer image plus the store text, then the
					// closing tag. The image URL keeps the #IP# and #PORTA# codes, which also
					// appear in the code list below.
					htmlResultConsulta =
						new StringBuffer()
							.append(htmlResultConsulta)
							.append(
								"<td align=\"center\" bgcolor=\"")
							.append(bgColor)
							.append("\" height=\"24\" valign=\"top\">\n")
							.toString();
					htmlResultConsulta =
						new StringBuffer()
							.append(htmlResultConsulta)
							.append(
								"<font face=\"Verdana,Arial,Helvetica\" size=\"2\"><img border=\"0\" src=\"http://#IP#:#PORTA#/p2k/bin/imagens/pixel.gif\" width=\"69\" height=\"1\"></font><p><font face=\"Verdana,Arial,Helvetica\" size=\"2\">")
							.append(loja)
							.append("<br>&nbsp;</font>\n")
							.toString();
					htmlResultConsulta =
						new StringBuffer()
							.append(htmlResultConsulta)
							.append("</td>\n")
							.toString();
				}
			} else {
				// With no rows, one full row holds the #LBL_MONITORAMENTO_CONSULTA_VAZIA# code,
				// which also appears in the code list with lblConsultaVazia as its value.
				htmlResultConsulta =
					new StringBuffer()
						.append(htmlResultConsulta)
						.append("<tr>\n")
						.toString();
				htmlResultConsulta =
					new StringBuffer()
						.append(htmlResultConsulta)
						.append(
							"<td bgcolor=\"#FFFFFF\"><br><br><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;#LBL_MONITORAMENTO_CONSULTA_VAZIA#</font><br><br><br></td>\n")
						.toString();
				htmlResultConsulta =
					new StringBuffer()
						.append(htmlResultConsulta)
						.append("</tr>\n")
						.toString();
			}

			// Obtendo a data corrente formatada no padrão do usuário
			String dataCorrente =
				sessaoComp.getParametrosInternacionalizacao().dataToString(
					new Data());

			// Obtendo Constantes de Internacionalização
			String[] codigosInternacionalizacao = new String[1];
			// Only the empty-result label is fetched. A missing label raises
			// ExcecaoObjetoInexistente, which becomes EX25 below.
			codigosInternacionalizacao[0] =
				"LBL_MONITORAMENTO_CONSULTA_VAZIA";
			ColecaoConstante cte =
				parametro.getMsgs(codigosInternacionalizacao, sessaoComp);
			String lblConsultaVazia =
				cte.busca("LBL_MONITORAMENTO_CONSULTA_VAZIA");

			CSIDebug.println(
				"MontadorTemplateMonitoramento::montarTemplateExecucaoMonitorLoja()::Executando o mapeamento");

			// Codes and values are matched by index, so adding or removing an entry here needs the
			// same change at the same position in paramVALUE. The three date-separator codes are
			// listed twice, and each pair carries the same value.
			String[] paramCODE =
				{
					"#LBL_MONITORAMENTO_RESULTADO_CONSULTA#",
					"#BACK_P2K#",
					"#IP#",
					"#PORTA#",
					"#NA_IDSESSAO#",
					"#NA_ACAO#",
					"#IDSESSAO#",
					"#CONS_BUSCA_DADOS_SERVLET#",
					"#LBL_MONITORAMENTO_MONITOR_TBLS#",
					"#LBL_MONITORAMENTO_ERRO#",
					"#LBL_MONITORAMENTO_TOTAL_PAGINA#",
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
					"#PADRAO_DATA#",
					"#MAX_TAMANHO_DATA#",
					"#TAMANHO_DATA#",
					"#FORMATA_DATA#",
					"#ESTILO#",
					"#LBL_MONITORAMENTO_COMANDO_ANTERIOR#",
					"#LBL_MONITORAMENTO_COMANDO_PROXIMO#",
					"#LBL_MONITORAMENTO_PAGINA_CORRENTE#",
					"#LBL_MONITORAMENTO_PAGINA_TOTAL#",
					"#LBL_MONITORAMENTO_ESTADO_ANTE#",
					"#LBL_MONITORAMENTO_ESTADO_PROX#",
					"#LBL_MONITORAMENTO_CONSULTA_VAZIA#",
					"#CONS_FRAMES_RELATORIO_SERVLET#",
					"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
					"#OPCAO_MENU#",
					"#DATA#",
					"#OPERACAO#",
					"#SERVLET_ALVO#" };

			// For the pattern "dd/mm/yyyy", the date entries send '/', 2 and 4 twice, then 0, 2, 4
			// and 4 for day, month, year and year digits, then the pattern itself.
			// #MAX_TAMANHO_DATA# gets its length, 10, and #TAMANHO_DATA# gets 12.
			String[] paramVALUE =
				{
					htmlResultConsulta,
					ServletParametroSP.BACK_P2K,
					ip,
					ServletParametroSP.PORTA,
					ServletParametroSP.NA_IDSESSAO,
					"NA_ACAO",
					codificarHtml(idSessao),
					"com.fensaro.components.sp.servlet.monitoramento.monitorLoja.ServletExecucaoMonitorLoja",
					lblTabelas,
					erroMonitoramento,
					String.valueOf((long) paginaTotal),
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
					padraoData,
					String.valueOf(padraoData.length()),
					String.valueOf(padraoData.length() + 2),
					formataData,
					estilo,
					comandoPagAnterior,
					comandoPagProximo,
					String.valueOf(indicePaginacao),
					String.valueOf((long) paginaTotal),
					estadoObjAnte,
					estadoObjProx,
					lblConsultaVazia,
					ServletParametroSP.FRAMES_RELATORIO_SERVLET,
					ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
					"OPCAO_MENU",
					dataCorrente,
					"OPER_PAGINAR_CONSULTA",
					"SERVLET_ALVO"};

			arquivo = estilo;
			// arquivo names the file reported with SRV_001 when the template cannot be read.
			arquivo = template;
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);

			stBuffer.append(html);
		} catch (java.io.FileNotFoundException e) {
			// A missing template becomes SRV_001 with the template path and the original message.
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		} catch (ExcecaoObjetoInexistente erro) {
			// A missing session or label becomes EX25. The other screens report a missing session
			// as EX23.
			throw new ExcecaoServlet(erro, "EX25", "", "");
		} catch (Exception erro) {
			// Any other exception is only printed and not rethrown, so the caller receives an
			// empty string.
			erro.printStackTrace();
		}
		return stBuffer.toString();
	}

	/**
	 * @param parametro
	 * @param idSessao
	 * @param ip
	 * @param codOpcaoMenu
	 * @param link
	 * @return
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	public static String montarTemplateFrameConsultaAnaliticaUploadMonitoramento(
			ParametrosClient parametro,
			String idSessao,
			String ip,
			String codOpcaoMenu,
			String link)
			throws
				ExcecaoServlet,
				ExcecaoComunicacaoComServidor,
				ExcecaoObjetoInexistente,
				ExcecaoErroCAD,
				ExcecaoEventoNaoAutorizado {

		StringBuffer stBuffer = new StringBuffer();
		SessaoComponente sessao = null;
		String lblTitulo = "";

		// The frame template is read from htmlPath, while the navigation page is passed to the
		// template as a bare file name with no path prefix.
		String htmlParam =
			Constants.htmlPath + "TelaMonitoramentoFrameConsultaAnaliticaUpload.html";
		String htmlNavegacao = "TelaMonitoramentoNavegacaoConsultaAnaliticaUpload.html";

		CSIDebug.println("ServletConsultaAnaliticaUpload::montarTemplateFrameConsultaAnaliticaUploadMonitoramento::template=>"+ htmlParam);

		// Obtendo a sessão
		try {
			// A session id with no matching session becomes EX23 before any label or template work
			// starts.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		// Obtendo Constantes de Internacionalização
		String[] codigosInternacionalizacao = new String[1];
		codigosInternacionalizacao[0] = "LBL_MONITORAMENTO_CONSULTA_ANALITICA_UPLOAD_TITULO";
		// Labels are requested for the session just found, so the title comes in the user's
		// language.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

		try {
			// A missing title label is printed and then becomes EX25.
			lblTitulo = cte.busca("LBL_MONITORAMENTO_CONSULTA_ANALITICA_UPLOAD_TITULO");
		} catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		// A null link becomes the string "false" before encoding. codificarHtml returns null for
		// null input, so without this the template would get a null value.
		if(link==null)
			link = "false";
		
		// Parallel to paramVALUE below. The servlet entries are full class names, and OPCAO_MENU
		// and the two OPER_ codes are sent as literal strings.
		String[] paramCODE =
			{
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#LBL_MONITORAMENTO_CONSULTA_ANALITICA_UPLOAD_TITULO#",
				"#CONS_PARAM_MONITORAMENTO_CONSULTA_ANALITICA_UPLOAD_SERVLET#",
				"#CONS_RESULT_MONITORAMENTO_CONSULTA_ANALITICA_UPLOAD_SERVLET#",
				"#CONS_NAVEGACAO_MONITORAMENTO_CONSULTA_ANALITICA_UPLOAD#",
				"#CONS_BARRA_STATUS_SP_SERVLET#",
				"#OPCAO_MENU#",
				"#COD_OPCAO_MENU#",
				"#OPERACAO_RESULTADO_CONSULTA#",
				"#OPERACAO#",
				"#LINK#" };
		
		String[] paramVALUE =
			{
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				codificarHtml(idSessao),
				lblTitulo,
				"com.fensaro.components.sp.servlet.monitoramento.consultaAnaliticaUpload.ServletParamConsultaAnaliticaUploadMonitor",
				"com.fensaro.components.sp.servlet.monitoramento.consultaAnaliticaUpload.ServletResultConsultaAnaliticaUploadMonitor",
				htmlNavegacao,
				ServletParametroSP.BARRA_STATUS_SP_SERVLET,
				"OPCAO_MENU",
				codificarHtml(codOpcaoMenu),
				"OPER_MONTAR_RESULTADO_CONSULTA",
				"OPER_MONTAR_DADOS_CONSULTA",
				codificarHtml(link) };

		// Substitui no template os parametros da tela
		try {
			// Only a missing template file is translated here, into SRV_001 with the template
			// path.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, htmlParam);
			stBuffer.append(html);
		} catch (java.io.FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", htmlParam, e.toString());
		}

		String temp = stBuffer.toString();

		return temp;
	}	
	
	/**
	 * @param parametro
	 * @param idSessao
	 * @param ip
	 * @param codOpcaoMenu
	 * @return
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	public static String montarTemplateFrameGetudo(
			ParametrosClient parametro,
			String idSessao,
			String ip,
			String codOpcaoMenu)
			throws
				ExcecaoServlet,
				ExcecaoComunicacaoComServidor,
				ExcecaoObjetoInexistente,
				ExcecaoErroCAD,
				ExcecaoEventoNaoAutorizado {

		StringBuffer stBuffer = new StringBuffer();
		SessaoComponente sessao = null;
		String lblTitulo = "";

		String htmlParam =
			Constants.htmlPath + "TelaFrameGetudo.html";
		
		CSIDebug.println("ServletConsultaAnaliticaUpload::montarTemplateFrameGetudo::template=>"+ htmlParam);

		// Obtendo a sessão
		try {
			// Same order as the upload frame: the session is found first (EX23), then the title
			// label (EX25), then the template is read (SRV_001).
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		// Obtendo Constantes de Internacionalização
		String[] codigosInternacionalizacao = new String[1];
		codigosInternacionalizacao[0] = "LBL_GETUDO_TITULO";
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);

		try {
			lblTitulo = cte.busca("LBL_GETUDO_TITULO");
		} catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		// This frame has one parameter servlet and no result servlet or link flag, so its two
		// lists are shorter than the upload frame's and must stay the same length as each other.
		String[] paramCODE =
			{
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#LBL_GETUDO_TITULO#",
				"#CONS_PARAM_MONITORAMENTO_GETUDO#",
				"#CONS_BARRA_STATUS_SP_SERVLET#",
				"#OPCAO_MENU#",
				"#COD_OPCAO_MENU#",
				"#OPERACAO_RESULTADO_CONSULTA#",
				"#OPERACAO#" };
		
		String[] paramVALUE =
			{
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				codificarHtml(idSessao),
				lblTitulo,
				"com.fensaro.components.sp.servlet.getudo.ServletParamGetudo",
				ServletParametroSP.BARRA_STATUS_SP_SERVLET,
				"OPCAO_MENU",
				codificarHtml(codOpcaoMenu),
				"OPER_MONTAR_RESULTADO_CONSULTA",
				"OPER_MONTAR_DADOS_CONSULTA" };

		// Substitui no template os parametros da tela
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, htmlParam);
			stBuffer.append(html);
		} catch (java.io.FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", htmlParam, e.toString());
		}

		String temp = stBuffer.toString();

		return temp;
	}

	/**
	 * Monta o frame de pesquisa de monitoramento de loja
	 * @param parametro
	 * @param idSessao
	 * @param ip
	 * @param codOpcaoMenu
	 * @return
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	public static String montarTemplateFrameMonitorLoja(
		ParametrosClient parametro,
		String idSessao,
		String ip,
		String codOpcaoMenu)
		throws
			ExcecaoServlet,
			ExcecaoComunicacaoComServidor,
			ExcecaoObjetoInexistente,
			ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado {

		CSIDebug.println("MontadorTemplate::montarTemplateFrameMonitorLoja::inicio");
		StringBuffer stBuffer = new StringBuffer();

		String template =
			Constants.htmlPath + "TelaMonitoramentoFrameMonitorLoja.html";
		SessaoComponente sessao = null;
		// Obtendo a sessão
		try {
			CSIDebug.println("MontadorTemplate::montarTemplateFrameMonitorLoja::parametro -> " + parametro);
			CSIDebug.println("MontadorTemplate::montarTemplateFrameMonitorLoja::idseesao -> " + idSessao);
			// A missing session is logged at level 3 and becomes EX23.
			sessao =
				parametro.getClienteControleAcesso().buscaSessao(
					new ChaveString(idSessao));
			CSIDebug.println("MontadorTemplate::montarTemplateFrameMonitorLoja::Passei da sessao");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println("MontadorTemplate::montarTemplateFrameMonitorLoja::Erro_busca_sessao",3);
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		// Obtendo Constantes de Internacionalização
		String[] codigosInternacionalizacao = new String[1];
		String lblTitulo = "";
		codigosInternacionalizacao[0] = "LBL_MONITORAMENTO_MONITOR_LOJA_MSG_TITULO";
		ColecaoConstante cte =
			parametro.getMsgs(codigosInternacionalizacao, sessao);

		try {
			CSIDebug.println("MontadorTemplate::montarTemplateFrameMonitorLoja::Tentando pegar as contantes de controle",2);
			// A missing title label is logged, printed and turned into EX25.
			lblTitulo = cte.busca("LBL_MONITORAMENTO_MONITOR_LOJA_MSG_TITULO");
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(
				"MontadorTemplate::montarTemplateFrameMonitorLoja::Erro_busca_contantes",2);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		CSIDebug.println(
			"MontadorTemplate::montarTemplateFrameMonitorLoja::Pega constantes de internacionalização",2);
		String[] paramCODE =
			{
				"#BACK_P2K#",
				"#IP#",
				"#PORTA#",
				"#NA_IDSESSAO#",
				"#IDSESSAO#",
				"#LBL_MONITORAMENTO_MONITOR_LOJA_MSG_TITULO#",
				"#CONS_PARAM_MONITORAMENTO_MONITOR_LOJA#",
				"#CONS_RESULT_MONITORAMENTO_MONITOR_LOJA#",
				"#CONS_BARRA_STATUS_SP_SERVLET#",
				"#OPCAO_MENU#",
				"#COD_OPCAO_MENU#",
				"#OPERACAO#" };

		// The parameter and result servlets are given as full class names. #OPERACAO# is fixed to
		// OPER_MONTAR_DADOS_CONSULTA, and this frame has no result-operation code.
		String[] paramVALUE =
			{
				ServletParametroSP.BACK_P2K,
				ip,
				ServletParametroSP.PORTA,
				ServletParametroSP.NA_IDSESSAO,
				codificarHtml(idSessao),
				lblTitulo,
				"com.fensaro.components.sp.servlet.monitoramento.monitorLoja.ServletParamMonitorLoja",
				"com.fensaro.components.sp.servlet.monitoramento.monitorLoja.ServletResultMonitorLoja",
				ServletParametroSP.BARRA_STATUS_SP_SERVLET,
				"OPCAO_MENU",
				codificarHtml(codOpcaoMenu),
				"OPER_MONTAR_DADOS_CONSULTA" };

		try {
			String html =
				Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (java.io.FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		CSIDebug.println("MontadorTemplate::montarTemplateFrameMonitorLoja-> Saindo com sucesso...",2);
		String temp = stBuffer.toString();

		// The whole generated page is written to the debug output before it is returned.
		CSIDebug.println(temp);
		return temp;
	}

	/**
	 * Replaces the five characters &, <, >, double quote and single quote with entities and copies
	 * every other character, so "a<b" becomes "a&lt;b". Null comes back as null. The input is read
	 * once, left to right, so the entities produced here are never escaped a second time.
	 */
	private static String codificarHtml(String valor) {
		if (valor == null) {
			return null;
		}
		StringBuffer saida = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			switch (c) {
				case '&' : saida.append("&amp;"); break;
				case '<' : saida.append("&lt;"); break;
				case '>' : saida.append("&gt;"); break;
				case '"' : saida.append("&quot;"); break;
				case '\'' : saida.append("&#39;"); break;
				default : saida.append(c);
			}
		}
		return saida.toString();
	}

	private static String codificarJavaScript(String valor) {
		if (valor == null) {
			return null;
		}
		StringBuffer saida = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++) {
			char c = valor.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				saida.append(c);
			} else {
				String hex = Integer.toHexString(c);
				saida.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					saida.append('0');
				}
				saida.append(hex);
			}
		}
		return saida.toString();
	}

}
