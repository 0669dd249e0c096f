/*
 * Builds the HTML detail page for a monitoring occurrence query and fills a template file with it.
 * The method looks up the caller's session and reads the session's date pattern to work out where
 * the day, month, year and separators fall, for client-side date handling. It then renders one
 * escaped table row per query line, fetches localized labels and hands placeholder codes with
 * their values to Library.getFileListReplace. The session lookup must come first because the date
 * work and the labels both read from it. A missing template or a missing object becomes an
 * ExcecaoServlet; any other exception is printed and an empty string is returned.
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
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

/**
 * Stateless holder: its only public entry point is static and keeps all working data in locals, so
 * calls share nothing.
 */
public class MontadorTemplate {

	// **********************************************************************************************************
	// *** CONSULTA OCORRENcia
	// **********************************************************************************************************
	/**
	 * Monta o template de detalhamento da consulta de ocorrencias do monitoramento.
	 *  
	 * @param request o HttpServestRequest original
	 * @param parametro o objeto de Parametros configurados
	 * @param idSessao o id da Sessao remota a ser usada na montagem do template
	 * @param ip o ip da Estacao que fez a requisicao ao sistema de administracao
	 * @param msgErro array de mensagens de erro (nao utilizado neste metodo)
	 * @param qryLight o resultado da query light correspondente ao pedido do operador
	 * @return uma String com o html montado
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado  
	 **/
	public static String montarTemplateDetalheConsultaOcorrenciaMonitoramento(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, String[] msgErro,ResultQueryLight qryLight) 
	throws 	ExcecaoServlet,ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado {
		// Set inside the try; the date pattern, the date and time formatting, and the label lookup
		// all read from it.
		SessaoComponente sessaoComp =null;
		
		// Separator character found in the date pattern; it stays '0' when the pattern has none.
		char separadorData = '0';
		// Holds the index of each of the first two separators in the pattern once separators are
		// removed. A pattern with three or more separators overruns this array, and the generic
		// catch then makes the page come back empty.
		int[] posSeparador = new int[2];
		// Day, month and year start indexes stay -1 until their letter is first seen, so only the
		// first occurrence counts.
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		// Counts every 'y' in the pattern, so "yyyy" gives 4 and "yy" gives 2.
		int quantDigitosAno = 0;
		// quantSeparador is subtracted from each index so positions refer to the pattern with
		// separators stripped; separador is the next free slot in posSeparador.
		int quantSeparador = 0;
		int separador = 0;
		// Receives the page only in the last step of the try, so any failure before that leaves it
		// empty.
		StringBuffer stBuffer = new StringBuffer();
		String html = null;

		// Accumulates the table rows; it becomes the value for
		// #LBL_MONITORAMENTO_RESULTADO_CONSULTA#.
		String htmlResultConsulta = "";

		// All three paths sit under Constants.htmlPath. Only the template is read here; the
		// stylesheet and date script paths are passed into the page as values.
		String template = new StringBuffer().append(Constants.htmlPath).append("TelaMonitoramentoDetalhamentoConsultaOcorrencia").append(".html").toString();
		String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
		String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString(); 
		// Holds the path reported in the SRV_001 error.
		String arquivo = "";
		String padraoData = "";
		String bgColor	= null;
		// Ends as the value from the last row rendered, or null when the query has no rows.
		String indPaiOcorr = null;
		// Shown as "-" when the request carries no codLoja.
		String codLoja = "-";

		CSIDebug.println(new StringBuffer().append("MontadorTemplateMonitoramento::montarTemplateDetalheConsultaOcorrenciaMonitoramento::template->").append(template).toString());
		
		// Uses the same replacement order as escaparHtml, ampersand first.
		if (request.getParameter("codLoja") != null){
			// Escapa o codigo da loja, que vai direto para o html
			codLoja = request.getParameter("codLoja").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
		}
		
		//Vemos se a sessao esta viva
		try{
			sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

			//Vamos utilizar o padrao de data do cliente
			padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();

			//requisitando os valores dos dias,meses,anos e do separador
			for (int i = 0;i < padraoData.length();i++){
				// Only lowercase d, m and y count as pattern letters; every other character is a
				// separator. Trace for "dd/mm/yyyy": posDia 0, separator at 2, posMes 3-1=2,
				// separator at 5-1=4, posAno 6-2=4, and four year digits. These are positions in
				// the eight-digit string "ddmmyyyy".
				char charLido = padraoData.charAt(i);
				if((charLido == 'd') && (posDia == -1)){
					posDia = i - quantSeparador;
				}else if((charLido == 'm') && (posMes == -1)){
					posMes = i - quantSeparador;
				}else if(charLido == 'y'){
					quantDigitosAno++;
					if(posAno == -1){
						posAno = i - quantSeparador;
					}    	
				}else if((charLido != 'd') && (charLido != 'm') && (charLido != 'y')){
					posSeparador[separador++] = i - quantSeparador;//Tambem contabilizar a quantidade de separadores
					// Only the last separator character is kept, so a pattern with mixed
					// separators is reported with one.
					separadorData = padraoData.charAt(i);
					quantSeparador++; 
				}
			}
			// With fewer than two separators the unused slots stay 0.
			int posSeparador1 = posSeparador[0];
			int posSeparador2 = posSeparador[1];

			//Caso a consulta venha vazia, mostra uma linha com a mensagem de consulta vazia
			if(qryLight.getQtdeLines() > 0){

				//Varrendo todas as linhas do resultset, selecionando cada coluna
				for(int i = 0; i < qryLight.getQtdeLines();i++){
					// Each line is read by fixed element index, so the positions below must match
					// the query's column order.
					QueryLineLigth qryLine = qryLight.getLine(i);

					//Montar em html cada registro obtido
					String descricaoTipoOcorr 	= (String)qryLine.getElemento(1);
					String idfLocalizacao 			= (String)qryLine.getElemento(2);					

					// Expected layout is year at 0-3, month 5-6, day 8-9, hour 11-12, minute 14-15
					// and second 17-18, as in "yyyy-MM-dd HH:mm:ss". A shorter or non-numeric
					// value throws, and the generic catch turns the whole page into an empty
					// string.
					String dataHoraOcorrencia			= (String)qryLine.getElemento(3);
					// Data is built from the day, month and year slices, in that order.
					Data dataOcorrencia =new Data(Integer.parseInt(dataHoraOcorrencia.substring(8,10)), Integer.parseInt(dataHoraOcorrencia.substring(5,7)),Integer.parseInt(dataHoraOcorrencia.substring(0,4)));
					Hora horaOcorrencia    =new Hora(Integer.parseInt(dataHoraOcorrencia.substring(11,13)), Integer.parseInt(dataHoraOcorrencia.substring(14,16)),Integer.parseInt(dataHoraOcorrencia.substring(17,19)));

					String destino											= (String)qryLine.getElemento(4);
					String status												= (String)qryLine.getElemento(5);
					String cod_tipo_ocorr								= (String)qryLine.getElemento(7);
					String mensagem_ocorr								= (String)qryLine.getElemento(10);
					String ind_pai_ocorr								= (String)qryLine.getElemento(12);
					String qtd_reg_lidos								= (String)qryLine.getElemento(14);
					String qtd_reg_gravados							= (String)qryLine.getElemento(14);
					String nome_tabela									= (String)qryLine.getElemento(15);
					
					// Overwritten on every row.
					indPaiOcorr												= ind_pai_ocorr;

					// A status of "erro" in any case, ignoring surrounding spaces, gives a light
					// red row; anything else gives white. A null status throws here.
					if (status.trim().equalsIgnoreCase("erro")){
						bgColor		=	"#FFCCCC";	
					} else {
						bgColor		=	"#FFFFFF";		
					}

					// A zero count is shown as "-", except for type codes IMP0043, IMP0044 and
					// IMP0045, which keep the literal 0.
					if (qtd_reg_lidos.trim().equalsIgnoreCase("0") && (!cod_tipo_ocorr.trim().equalsIgnoreCase("IMP0043") && !cod_tipo_ocorr.trim().equalsIgnoreCase("IMP0044") && !cod_tipo_ocorr.trim().equalsIgnoreCase("IMP0045"))){
						qtd_reg_lidos	=	"-";
					}

					if (qtd_reg_gravados.trim().equalsIgnoreCase("0") && (!cod_tipo_ocorr.trim().equalsIgnoreCase("IMP0043") && !cod_tipo_ocorr.trim().equalsIgnoreCase("IMP0044") && !cod_tipo_ocorr.trim().equalsIgnoreCase("IMP0045"))){
						qtd_reg_gravados	=	"-";
					}

					// Tipo Ocorrencia
					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<tr>\n").toString();
					// Each text cell passes database text through escaparHtml. A null value
					// appears as the text "null", because StringBuffer.append writes null that
					// way.
					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"left\"   bgcolor=\"").append(bgColor).append("\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;").append(escaparHtml(descricaoTipoOcorr)).append("</font></td>\n").toString();
					
					// Mensagem	
					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"left\"   bgcolor=\"").append(bgColor).append("\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;").append(escaparHtml(mensagem_ocorr)).append("</font></td>\n").toString();
					
					//	Codigo tipo ocorrencia	
					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"left\"   bgcolor=\"").append(bgColor).append("\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;").append(escaparHtml(cod_tipo_ocorr)).append("</font></td>\n").toString();
					
					//	Localizacao		  
					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"left\"   bgcolor=\"").append(bgColor).append("\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;").append(escaparHtml(idfLocalizacao)).append("</font></td>\n").toString();
					
					//	Destino		  
					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"left\"   bgcolor=\"").append(bgColor).append("\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;").append(escaparHtml(destino)).append("</font></td>\n").toString();
					
					// 	Data ocorrencia		  
					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"center\" bgcolor=\"").append(bgColor).append("\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;").append(sessaoComp.getParametrosInternacionalizacao().dataToString(dataOcorrencia)).append("</font></td>\n").toString();

					// 	Hora ocorrencia		  
					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"center\" bgcolor=\"").append(bgColor).append("\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;").append(sessaoComp.getParametrosInternacionalizacao().horaToString(horaOcorrencia)).append("</font></td>\n").toString();
					
					// Status
					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"center\" bgcolor=\"").append(bgColor).append("\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;").append(escaparHtml(status)).append("</font></td>\n").toString();
					
					//	Nome Tabela		  
					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"center\" bgcolor=\"").append(bgColor).append("\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;").append(escaparHtml(nome_tabela)).append("</font></td>\n").toString();
					
					//	Registros lidos		  
					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"center\" bgcolor=\"").append(bgColor).append("\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;").append(escaparHtml(qtd_reg_lidos)).append("</font></td>\n").toString();
					
					// Registros gravados		  
					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"center\" bgcolor=\"").append(bgColor).append("\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;").append(escaparHtml(qtd_reg_gravados)).append("</font></td>\n").toString();

					// Closes the row; its eleven cells line up with the eleven TBL header labels.
					htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("</tr>\n").toString();
				}
			}else{
				// With no lines, a single row spanning all eleven columns holds the placeholder
				// rather than text. Its code appears in paramCODE after
				// #LBL_MONITORAMENTO_RESULTADO_CONSULTA#, the code that inserts these rows.
				htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<tr>\n").toString();
				htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td colspan=\"11\" bgcolor=\"#FFFFFF\"><br><br><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;#LBL_MONITORAMENTO_CONSULTA_VAZIA#</font><br><br><br></td>\n").toString();
				htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("</tr>\n").toString();
			}

			String lblTabela1  = "";
			String lblTabela2  = "";
			String lblTabela3  = "";
			String lblTabela4  = "";
			String lblTabela5  = "";
			String lblTabela6  = "";
			String lblTabela7  = "";
			String lblTabela8  = "";
			String lblTabela9  = "";
			String lblTabela10 = "";
			String lblTabela11 = "";

			String lblTitulo = "";
			String lblConsultaVazia = "";
			
			// Formatted with the session's date rules, the same as the row dates.
			String dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());

			// All labels are fetched in one call, so every key looked up below must appear in this
			// array.
			String[] codigosInternacionalizacao = new String[13];
			codigosInternacionalizacao[0] = "LBL_MONITORAMENTO_CONSULTA_OCORRENCIA_MSG_TITULO";
			codigosInternacionalizacao[1] = "LBL_MONITORAMENTO_OCORRENCIA_TBL1";
			codigosInternacionalizacao[2] = "LBL_MONITORAMENTO_OCORRENCIA_TBL2";
			codigosInternacionalizacao[3] = "LBL_MONITORAMENTO_OCORRENCIA_TBL3";
			codigosInternacionalizacao[4] = "LBL_MONITORAMENTO_OCORRENCIA_TBL4";
			codigosInternacionalizacao[5] = "LBL_MONITORAMENTO_OCORRENCIA_TBL5";
			codigosInternacionalizacao[6] = "LBL_MONITORAMENTO_OCORRENCIA_TBL6";
			codigosInternacionalizacao[7] = "LBL_MONITORAMENTO_OCORRENCIA_TBL7";
			codigosInternacionalizacao[8] = "LBL_MONITORAMENTO_OCORRENCIA_TBL8";
			codigosInternacionalizacao[9] = "LBL_MONITORAMENTO_OCORRENCIA_TBL9";
			codigosInternacionalizacao[10] = "LBL_MONITORAMENTO_OCORRENCIA_TBL10";
			codigosInternacionalizacao[11] = "LBL_MONITORAMENTO_OCORRENCIA_TBL11";
			codigosInternacionalizacao[12] = "LBL_MONITORAMENTO_CONSULTA_VAZIA";
			
			// busca is then called with each of the 13 codes requested here.
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessaoComp);

			lblTitulo 			= cte.busca("LBL_MONITORAMENTO_CONSULTA_OCORRENCIA_MSG_TITULO");
			lblTabela1 			= cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL1");
			lblTabela2 			= cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL2");
			lblTabela3 			= cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL3");
			lblTabela4 			= cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL4");
			lblTabela5 			= cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL5");
			lblTabela6 			= cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL6");
			lblTabela7 			= cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL7");
			lblTabela8 			= cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL8");
			lblTabela9 			= cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL9");
			lblTabela10 		= cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL10");
			lblTabela11 		= cte.busca("LBL_MONITORAMENTO_OCORRENCIA_TBL11");
			lblConsultaVazia= cte.busca("LBL_MONITORAMENTO_CONSULTA_VAZIA");
						
			//Mapeia o template com todos os seus parametros correspondentes
			CSIDebug.println("MontadorTemplateMonitoramento::montarTemplateDetalheConsultaOcorrenciaMonitoramento()::Executando o mapeamento" ) ;

			// paramCODE and paramVALUE are paired by index, so adding or moving a placeholder
			// means changing both arrays at the same position. The separator codes appear twice,
			// each time with the same value.
			String[] paramCODE = new String[] {
					"#BACK_P2K#",
					"#IP#",
					"#PORTA#",
					"#NA_IDSESSAO#",
					"#NA_ACAO#",
					"#IDSESSAO#",
					"#LBL_MONITORAMENTO_CONSULTA_OCORRENCIA_MSG_TITULO#",
					"#LBL_MONITORAMENTO_OCORRENCIA_LOJA#",
					"#LBL_MONITORAMENTO_OCORRENCIA_TBL1#",
					"#LBL_MONITORAMENTO_OCORRENCIA_TBL2#",
					"#LBL_MONITORAMENTO_OCORRENCIA_TBL3#",
					"#LBL_MONITORAMENTO_OCORRENCIA_TBL4#",
					"#LBL_MONITORAMENTO_OCORRENCIA_TBL5#",
					"#LBL_MONITORAMENTO_OCORRENCIA_TBL6#",
					"#LBL_MONITORAMENTO_OCORRENCIA_TBL7#",
					"#LBL_MONITORAMENTO_OCORRENCIA_TBL8#",
					"#LBL_MONITORAMENTO_OCORRENCIA_TBL9#",
					"#LBL_MONITORAMENTO_OCORRENCIA_TBL10#",
					"#LBL_MONITORAMENTO_OCORRENCIA_TBL11#",
					"#LBL_MONITORAMENTO_OCORRENCIA_PROCESSO#",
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
					"#LBL_MONITORAMENTO_CONSULTA_VAZIA#",
					"#CONS_FRAMES_RELATORIO_SERVLET#",
					"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
					"#OPCAO_MENU#",					
					"#DATA#"
			};

			// The value for #MAX_TAMANHO_DATA# is the pattern length, and #TAMANHO_DATA# adds 2:
			// "dd/mm/yyyy" gives 10 and 12.
			String[] paramVALUE = new String[] {
					ServletParametroSP.BACK_P2K,
					ip,
					ServletParametroSP.PORTA,
					ServletParametroSP.NA_IDSESSAO,
					"NA_ACAO",//Ação
					idSessao,
					lblTitulo,
					codLoja,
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
					indPaiOcorr,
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
					htmlResultConsulta,
					lblConsultaVazia,
					ServletParametroSP.FRAMES_RELATORIO_SERVLET,
					ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
					"OPCAO_MENU",
					dataCorrente
			};

			// arquivo ends as the template path, which is the file read next, so SRV_001 names
			// that file.
			arquivo = estilo;
			arquivo = template;

			//Mapeia o template  executado o preencimento e retorna uma string html
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			// Reached only when the replacement returns; this is the only write to stBuffer.
			stBuffer.append(html);
		}catch (FileNotFoundException e){
			// A missing template file becomes SRV_001, carrying the path and the exception text.
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}catch (ExcecaoObjetoInexistente erro) {
			// Any ExcecaoObjetoInexistente from the block is wrapped with code EX25.
			throw new ExcecaoServlet(erro, "EX25","","");
		}catch (Exception erro) {
			// Every other exception, including parse and index errors from the loops, is only
			// printed; the method then returns an empty string instead of throwing.
			erro.printStackTrace();
		}

		return stBuffer.toString();
	}

	/**
	 * Escapes the five HTML-special characters, ampersand first so the ampersands in entities
	 * added later are not escaped again; null is returned unchanged.
	 */
	private static String escaparHtml(String valor) {
		if (valor == null) {
			return null;
		}
		return valor.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

}
