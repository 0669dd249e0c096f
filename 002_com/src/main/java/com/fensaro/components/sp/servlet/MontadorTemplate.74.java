/*
 * Builds the HTML for a monitoring screen that shows one page of rows from an analytic upload
 * query result. The user's date pattern, from the session component, is turned into separator and
 * day/month/year positions that the page template receives. The paging command and indices are
 * read from HTTP session attributes, moved, clamped and written back, so these attributes carry
 * the paging position from one request to the next. The rows of the current page are rendered as
 * table rows with type and status text, an error-detail link and a resend checkbox. Localized
 * labels and all computed values then replace placeholder tokens in a template file.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Stateless holder of the static page builder and its private HTML escaper.
 */
public class MontadorTemplate {

	/**
	 * Returns the finished page. Only a missing template file is caught, and it is rethrown as
	 * ExcecaoServlet; every other exception, including number parsing failures, propagates to the
	 * caller.
	 */
	public static String montarTemplateExecucaoConsultaAnaliticaUploadMonitoramento(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, String[] msgErro, ResultQueryLight queryLight) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado  {

		HttpSession sessao					= request.getSession(true);
		SessaoComponente sessaoComp			= null;
		QueryLineLigth queryLine			= null;
		// Rows per page; used both to slice the rows and to count the pages.
		int tamanhoPagina					= 35;
		long indicePaginacao				= 0;
		long indiceRegistro					= 0;
		long qtdRegistro					= 0;
		long restoDivisao					= 0;
		float paginaTotal					= 0;
		float aux							= 0;
		char separadorData					= '0';
		// Holds the positions of the first two non-letter characters of the date pattern, measured
		// with earlier separators removed; a pattern needs at most two such characters to fit.
		int[] posSeparador					= new int[2];
		int posDia							= -1;
		int posMes							= -1;
		int posAno							= -1;
		int quantDigitosAno					= 0;
		int quantSeparador					= 0;
		int separador						= 0;
		Data dataTransacao					= null;
		StringBuffer stBuffer				= new StringBuffer();
		String html							= null;
		String htmlResultConsulta			= "";
		String template						= Constants.htmlPath + "TelaMonitoramentoExecucaoConsultaAnaliticaUpload.html";
		String estilo						= Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
		String formataData					= Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
		String padraoData					= "";
		String comandoPagAnterior			= "ANTE";
		String comandoPagProximo			= "PROX";
		String comandoPagInicial			= "INIC";
		String comandoPagUltima				= "ULTM";
		String estadoObjAnte				= "ON";
		String estadoObjProx				= "ON";
		String comandoPaginacao				= null;
		String indiceSessaoPaginacao		= null;
		String indiceSessaoRegistro			= null;
		String lblTitulo					= null;
		String lblConsultaVazia				= null;
		String dataCorrente					= null;
		String codigoEmpresa				= null;
		String codigoComponente				= null;
		String codigoLoja					= null;
		String descricaoErro				= null;
		String tipoTransacao				= null;
		String descTipoTransacao			= null;
		String statusIntegracao				= null;
		String descStatusIntegracao			= null;
		String descStatusIntegracaoTmp		= null;
		String reenviar						= null;
		String numeroCupom					= null;
		String numeroPedido					= null;
		String nsu							= null;
		String codigoAgrup					= null;
		String erroMonitoramento			= null;
		String bgColor						= null;
		CSIBigDecimal valorTotalCupom		= null;

		CSIDebug.println("MontadorTemplate::montarTemplateExecucaoConsultaAnaliticaUploadMonitoramento::template->" + template);

		try{

			sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

			padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();

			// Only lowercase d, m and y count as date letters; any other character, uppercase
			// included, is a separator. Trace for "dd/mm/yyyy": posDia=0, posSeparador[0]=2,
			// posMes=3-1=2, posSeparador[1]=5-1=4, posAno=6-2=4, quantDigitosAno=4. These are
			// positions in the digits-only string "ddmmyyyy", and separadorData ends as the last
			// separator seen.
			for( int i=0; i<padraoData.length(); i++ ) {

				char charLido = padraoData.charAt(i);

				if( charLido == 'd' && posDia == -1 ) {

					posDia = i - quantSeparador;

				} else if( charLido == 'm' && posMes == -1 ) {

					posMes = i - quantSeparador;

				} else if( charLido == 'y' ) {

					quantDigitosAno++;

					if( posAno == -1 )
						posAno = i - quantSeparador;

				} else if( charLido != 'd' && charLido != 'm' && charLido != 'y' ) {

					posSeparador[separador++] = i - quantSeparador;
					separadorData = padraoData.charAt(i);
					quantSeparador++;

				}
			}

			int posSeparador1 = posSeparador[0];
			int posSeparador2 = posSeparador[1];

			// Missing paging attributes default to an empty string, so the variables below are
			// never null.
			if( sessao.getAttribute("comandoPaginacaoConsultaAnaliticaUpload") != null )
				comandoPaginacao = (String)sessao.getAttribute("comandoPaginacaoConsultaAnaliticaUpload");
			else
				comandoPaginacao = "";

			if( sessao.getAttribute("indiceRegistroConsultaAnaliticaUpload") != null )
				indiceSessaoRegistro = (String)sessao.getAttribute("indiceRegistroConsultaAnaliticaUpload");
			else
				indiceSessaoRegistro = "";

			if( sessao.getAttribute("indicePaginacaoConsultaAnaliticaUpload") != null )
				indiceSessaoPaginacao = (String)sessao.getAttribute("indicePaginacaoConsultaAnaliticaUpload");
			else
				indiceSessaoPaginacao = "";

			// An empty stored page index means the first request of this query: page 1, record
			// offset 0.
			if( indiceSessaoPaginacao == null || indiceSessaoPaginacao.trim().length() == 0 ) {

				indicePaginacao = 1;
				indiceRegistro = 0;

			} else {

				// A non-numeric stored value makes parseInt or parseLong throw
				// NumberFormatException, which is not caught in this method.
				indicePaginacao = Integer.parseInt(indiceSessaoPaginacao);
				indiceRegistro = Long.parseLong(indiceSessaoRegistro);

			}

			qtdRegistro = queryLight.getQtdeLines();
			aux = qtdRegistro;

			// The page count is ceil(qtdRegistro/35), computed with floats. For example, 70 rows
			// have remainder 0 and give 2 pages; 20 rows give 1; 71 rows round 2.03 to 2, and 2*35
			// < 71 raises it to 3; 60 rows round 1.71 to 2, which already covers them. Zero rows
			// give 0 pages.
			restoDivisao = Math.round(aux%tamanhoPagina);

			if( restoDivisao == 0 )
				paginaTotal = Math.round(aux/tamanhoPagina);
			else {

				if( qtdRegistro <= tamanhoPagina )
					paginaTotal = 1;
				else {
					paginaTotal = Math.round(aux/tamanhoPagina);
					if( paginaTotal * tamanhoPagina < qtdRegistro )
						paginaTotal = paginaTotal + 1;
				}
			}

			// ANTE and PROX move one page and shift the offset by 35; INIC resets; ULTM jumps to
			// offset (paginaTotal-1)*35. Any other or empty command keeps the stored position, so
			// a reload shows the same page.
			if( comandoPaginacao.equalsIgnoreCase(comandoPagAnterior) ) {

				indicePaginacao = indicePaginacao - 1;
				indiceRegistro = indiceRegistro - tamanhoPagina;

			} else if( comandoPaginacao.equalsIgnoreCase(comandoPagProximo) ) {

				indicePaginacao = indicePaginacao + 1;
				indiceRegistro = indiceRegistro + tamanhoPagina;

			} else if( comandoPaginacao.equalsIgnoreCase(comandoPagInicial) ) {

				indicePaginacao = 1;
				indiceRegistro = 0;

			} else if( comandoPaginacao.equalsIgnoreCase(comandoPagUltima) ) {

				indicePaginacao = (long)paginaTotal;
				indiceRegistro = ( (long)paginaTotal-1 ) *  tamanhoPagina;

			}

			// The page number is clamped here and the previous/next controls are switched OFF at
			// the edges. With zero rows the page ends at 0 and both controls are OFF.
			if( indicePaginacao <= 1 ) {

				indicePaginacao = 1;
				estadoObjAnte = "OFF";

			} else
				estadoObjAnte = "ON";

			if( indicePaginacao >= paginaTotal ) {

				indicePaginacao = (long)paginaTotal;
				estadoObjProx = "OFF";

			} else
				estadoObjProx = "ON";

			// The offset is clamped on its own. ANTE on page 1 gives offset -35, which becomes 0
			// here, and ULTM with zero rows gives (0-1)*35 = -35, also 0.
			if( indiceRegistro <= 0 )
				indiceRegistro = 0;

			// An offset equal to qtdRegistro selects no rows, so the table is empty rather than
			// failing.
			if( indiceRegistro > qtdRegistro )
				indiceRegistro = qtdRegistro;

			// Stored back as strings so the next request's command moves from this position.
			sessao.setAttribute("indicePaginacaoConsultaAnaliticaUpload", String.valueOf(indicePaginacao));
			sessao.setAttribute("indiceRegistroConsultaAnaliticaUpload", String.valueOf(indiceRegistro));

			// Stays "N" unless a rendered row has status ER; it fills #LBL_MONITORAMENTO_ERRO#.
			erroMonitoramento = "N";

			if( queryLight.getQtdeLines() > 0 ) {

				for( int i=0; i<queryLight.getQtdeLines(); i++ ) {

					// The loop visits every row but renders only offsets in [indiceRegistro,
					// indiceRegistro+35). For example, offset 35 renders rows 35 to 69.
					if ( ( i >= indiceRegistro && i < indiceRegistro + tamanhoPagina ) ) {

						queryLine = queryLight.getLine(i);

						// Result columns used by position: 0-2 the company, component and store
						// codes, 3 type, 4 transaction date, 5 and 6 the shown date and time, 7
						// NSU, 8 and 9 the coupon numbers for types 67 and 70, 10 total as text,
						// 11 status, 12 error text, 13 order, 14 grouping code.
						codigoEmpresa = (String)queryLine.getElemento(0);
						codigoComponente = (String)queryLine.getElemento(1);
						codigoLoja = (String)queryLine.getElemento(2);

						tipoTransacao = (String)queryLine.getElemento(3);
						dataTransacao = (Data)queryLine.getElemento(4);

						bgColor = "#FFFFFF";

						// Known type codes get a fixed label and their coupon number column;
						// unknown types show "-".
						if( tipoTransacao.equalsIgnoreCase("10") ) {

							descTipoTransacao = "Venda";
							nsu = (String)queryLine.getElemento(7);
							numeroCupom = nsu;

						} else if( tipoTransacao.equalsIgnoreCase("24") ) {

							descTipoTransacao = "Fechamento Z";
							numeroCupom = "-";

						} else if( tipoTransacao.equalsIgnoreCase("67") ) {

							descTipoTransacao = "Pagamento";
							numeroCupom = (String)queryLine.getElemento(8);

						} else if( tipoTransacao.equalsIgnoreCase("70") ) {

							descTipoTransacao = "Cancelamento";
							numeroCupom = (String)queryLine.getElemento(9);

						} else {

							descTipoTransacao = "-";
							numeroCupom = "-";

						}

						// The total arrives as a string and is formatted later with the session's
						// number format.
						valorTotalCupom = new CSIBigDecimal((String)queryLine.getElemento(10));
						statusIntegracao = (String)queryLine.getElemento(11);

						// PR, ER and NP get labels; ER also turns the row pink and raises the
						// error flag below.
						if( statusIntegracao.equalsIgnoreCase("PR") )
							descStatusIntegracao = "Integrado";
						else if( statusIntegracao.equalsIgnoreCase("ER") )
							descStatusIntegracao = "Erro Integração";
						else if( statusIntegracao.equalsIgnoreCase("NP") )
							descStatusIntegracao = "Não Integrado";
						else
							descStatusIntegracao = "-";

						if( statusIntegracao.equalsIgnoreCase("ER") ) {

							erroMonitoramento = "S";
							bgColor = "#FFCCCC";

						}

						// A resend checkbox is offered only when the status is neither PR nor NP.
						// Its value joins the company, component and store codes, the transaction
						// date and nsu with '#' and is escaped for the attribute.
						if( statusIntegracao.equalsIgnoreCase("PR") || statusIntegracao.equalsIgnoreCase("NP") )
							reenviar = "-";
						else
							reenviar = "<input name=\"objReenvio\" value=\"" + escapeHtml(codigoEmpresa + "#" + codigoComponente + "#" + codigoLoja + "#" + dataTransacao.dataToString() + "#" + nsu) + "\" type=\"checkbox\">";

						descricaoErro = (String)queryLine.getElemento(12);
						numeroPedido = (String)queryLine.getElemento(13);
						codigoAgrup = (String)queryLine.getElemento(14);

						//Em caso de erro, troca os caracteres especiais da descricao antes de usa-la no link de detalhe.
						if ( statusIntegracao.equalsIgnoreCase("ER") )
						{
							// The text lands inside a single-quoted JavaScript string within a
							// double-quoted onclick attribute. Line breaks, including U+2028 and
							// U+2029, would end the string, so they become spaces. Both quote
							// kinds become an acute accent and backslashes are doubled. HTML
							// escaping comes last, because the browser decodes entities before the
							// script sees the text.
							descricaoErro = descricaoErro.replace('\n',' ');
							descricaoErro = descricaoErro.replace('\r',' ');
							descricaoErro = descricaoErro.replace('\u2028',' ');
							descricaoErro = descricaoErro.replace('\u2029',' ');
							descricaoErro = descricaoErro.replace('"','\u00b4');
							descricaoErro = descricaoErro.replace('\'','\u00b4');
							descricaoErro = descricaoErro.replace("\\", "\\\\");
							descricaoErro = escapeHtml(descricaoErro);

							descStatusIntegracaoTmp = descStatusIntegracao;
							descStatusIntegracao = "<a href=\"#\" onclick=\"javascript:detalhar('" + descricaoErro + "')\">" + descStatusIntegracaoTmp + "</a>";
						}

						// Each row is built by string concatenation, cell by cell, with the colour
						// chosen above on every cell.
						htmlResultConsulta = htmlResultConsulta								+
								"<tr>";


						htmlResultConsulta = htmlResultConsulta								+
								"<td wrap align=\"center\" width=\"5%\"  bgcolor=\""
								+ bgColor + "\">"											+
								"<font face=\"Verdana,Arial,Helvetica\" size=\"2\">"
								+ escapeHtml(codigoLoja)
								+ "</font></td>";

						htmlResultConsulta = htmlResultConsulta								+
								"<td wrap align=\"center\" width=\"5%\"  bgcolor=\""
								+ bgColor + "\">"											+
								"<font face=\"Verdana,Arial,Helvetica\" size=\"2\">"
								+ escapeHtml(codigoComponente)
								+ "</font></td>";

						// Not escaped because descTipoTransacao is always one of the fixed
						// literals set above.
						htmlResultConsulta = htmlResultConsulta  							+
								"<td wrap align=\"center\" width=\"8%\" bgcolor=\""
								+ bgColor + "\">"											+
								"<font face=\"Verdana,Arial,Helvetica\" size=\"2\">"
								+ descTipoTransacao
								+ "</font></td>";

						// Date and time are formatted with the session's internationalization
						// parameters, not the raw objects.
						htmlResultConsulta = htmlResultConsulta 							+
								"<td wrap align=\"center\" width=\"8%\" bgcolor=\""
								+ bgColor + "\">"											+
								"<font face=\"Verdana,Arial,Helvetica\" size=\"2\">"
								+ sessaoComp.getParametrosInternacionalizacao().dataToString( (Data)queryLine.getElemento(5) )
								+ "</font></td>";

						htmlResultConsulta = htmlResultConsulta 							+
								"<td wrap align=\"center\" width=\"8%\" bgcolor=\""
								+ bgColor + "\">"											+
								"<font face=\"Verdana,Arial,Helvetica\" size=\"2\">"
								+ sessaoComp.getParametrosInternacionalizacao().horaToString( (Hora)queryLine.getElemento(6) )
								+ "</font></td>";

						htmlResultConsulta = htmlResultConsulta 							+
								"<td wrap align=\"center\" width=\"8%\"  bgcolor=\""
								+ bgColor + "\">"											+
								"<font face=\"Verdana,Arial,Helvetica\" size=\"2\">"
								+ escapeHtml(numeroCupom)
								+ "</font></td>";

						htmlResultConsulta = htmlResultConsulta  							+
								"<td wrap align=\"center\" width=\"12%\"  bgcolor=\""
								+ bgColor + "\">"											+
								"<font face=\"Verdana,Arial,Helvetica\" size=\"2\">"
								+ escapeHtml(numeroPedido)
								+ "</font></td>";

						htmlResultConsulta = htmlResultConsulta 							+
								"<td wrap align=\"center\" width=\"23%\"  bgcolor=\""
								+ bgColor + "\">"											+
								"<font face=\"Verdana,Arial,Helvetica\" size=\"2\">"
								+ escapeHtml(codigoAgrup)
								+ "</font></td>";

						htmlResultConsulta = htmlResultConsulta 							+
								"<td wrap align=\"right\"  width=\"7%\" bgcolor=\""
								+ bgColor + "\">"											+
								"<font face=\"Verdana,Arial,Helvetica\" size=\"2\">" 		+
								 sessaoComp.getParametrosInternacionalizacao().numeroToString( valorTotalCupom )
								+ "&nbsp;</font></td>";

						// Not escaped because it may hold the anchor markup built above.
						htmlResultConsulta = htmlResultConsulta 							+
								"<td wrap align=\"center\" width=\"10%\" bgcolor=\""
								+ bgColor + "\">"											+
								"<font face=\"Verdana,Arial,Helvetica\" size=\"2\">"
								+ descStatusIntegracao
								+ "</font></td>";

						// Holds either "-" or the checkbox markup, so it is inserted as is.
						htmlResultConsulta = htmlResultConsulta 							+
								"<td wrap align=\"center\" width=\"5%\" bgcolor=\""
								+ bgColor + "\">"											+
								"<font face=\"Verdana,Arial,Helvetica\" size=\"2\">"
								+ reenviar
								+ "</font></td>";

						htmlResultConsulta = htmlResultConsulta +
								"</tr>";
					}
				}
			} else {

				htmlResultConsulta = htmlResultConsulta +
									"<tr>";

				// The empty-result row keeps the #LBL_MONITORAMENTO_CONSULTA_VAZIA# token; that
				// token is listed in paramCODE after the result-table token.
				htmlResultConsulta = htmlResultConsulta +
									"<td colspan=\"10\" bgcolor=\"#FFFFFF\"><br><br><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;&nbsp;#LBL_MONITORAMENTO_CONSULTA_VAZIA#</font><br><br><br></td>";

				htmlResultConsulta = htmlResultConsulta +
									"</tr>";
			}

			dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());

			//Monta os códigos de internacionalização
			CSIDebug.println("MontadorTemplate:: montarTemplateExecucaoConsultaAnaliticaUploadMonitoramento():: montando os codigos de internacionalizacao");
			String [] codigosInternacionalizacao = new String[2];
			codigosInternacionalizacao[0] = "LBL_MONITORAMENTO_CONSULTA_ANALITICA_UPLOAD_TITULO";
			codigosInternacionalizacao[1] = "LBL_MONITORAMENTO_CONSULTA_VAZIA";

			// Both labels are fetched in one call and looked up by code.
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);
			lblTitulo = cte.busca("LBL_MONITORAMENTO_CONSULTA_ANALITICA_UPLOAD_TITULO");
			lblConsultaVazia = cte.busca("LBL_MONITORAMENTO_CONSULTA_VAZIA");

			// paramCODE and paramVALUE are parallel: the value at each index replaces the token at
			// the same index. Adding or removing an entry in one array needs the same change in
			// the other. The separator tokens appear twice in both arrays.
			String[] paramCODE = {
					"#BACK_P2K#",
					"#IP#",
					"#PORTA#",
					"#NA_IDSESSAO#",
					"#NA_ACAO#",
					"#IDSESSAO#",
					"#CONS_BUSCA_DADOS_SERVLET#",
					"#LBL_MONITORAMENTO_ERRO#",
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
					"#LBL_MONITORAMENTO_RESULTADO_CONSULTA#",
					"#LBL_MONITORAMENTO_COMANDO_ANTERIOR#",
					"#LBL_MONITORAMENTO_COMANDO_PROXIMO#",
					"#LBL_MONITORAMENTO_PAGINA_CORRENTE#",
					"#LBL_MONITORAMENTO_PAGINA_TOTAL#",
					"#LBL_MONITORAMENTO_ESTADO_ANTE#",
					"#LBL_MONITORAMENTO_ESTADO_PROX#",
					"#LBL_MONITORAMENTO_CONSULTA_VAZIA#",
					"#CONS_FRAMES_RELATORIO_SERVLET#",
					"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
					"#TITULO#",
					"#TITULO_RELATORIO#",
					"#OPCAO_MENU#",
					"#DATA#",
					"#OPERACAO#",
					"#SERVLET_ALVO#"


			};


			// #MAX_TAMANHO_DATA# gets the pattern length and #TAMANHO_DATA# that length plus 2;
			// for "dd/mm/yyyy" that is 10 and 12. Several entries are literal names such as
			// "NA_ACAO" or "SERVLET_ALVO" rather than computed values.
			String[] paramVALUE = {
					ServletParametroSP.BACK_P2K,
					ip,
					ServletParametroSP.PORTA,
					ServletParametroSP.NA_IDSESSAO,
					"NA_ACAO",
					idSessao,
					"com.fensaro.components.sp.servlet.monitoramento.consultaAnaliticaUpload.ServletExecucaoConsultaAnaliticaUploadMonitor",
					erroMonitoramento,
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
					String.valueOf(padraoData.length()+2),
					formataData,
					estilo,
					htmlResultConsulta,
					comandoPagAnterior,
					comandoPagProximo,
					String.valueOf(indicePaginacao),
					String.valueOf((long)paginaTotal),
					estadoObjAnte,
					estadoObjProx,
					lblConsultaVazia,
					ServletParametroSP.FRAMES_RELATORIO_SERVLET,
					ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
					lblTitulo,
					"TITULO_RELATORIO",
					"OPCAO_MENU",
					dataCorrente,
					"OPER_PAGINAR_CONSULTA",
					"SERVLET_ALVO"



			};

			// Reads the template file and performs every token replacement in one call.
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);

			stBuffer.append(html);

		}catch(FileNotFoundException e)
		{
			// When the read fails, html was never assigned, so the exception receives null in that
			// argument.
			throw new ExcecaoServlet(null,"SRV_001", html, e.toString());
		}

		return stBuffer.toString();
	}

	/**
	 * Returns null for null. Otherwise it copies the text in a single pass, replacing &, <, >, "
	 * and ' with entities, so "a<b" becomes "a&lt;b". An existing entity's & is escaped again.
	 */
	private static String escapeHtml(String texto) {
		if( texto == null )
			return null;
		StringBuffer sb = new StringBuffer(texto.length());
		for( int i=0; i<texto.length(); i++ ) {
			char c = texto.charAt(i);
			switch( c ) {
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
