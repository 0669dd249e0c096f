/*
 * Renders the paged monitoring query result as HTML. It derives day, month, year and separator
 * positions from the session's date pattern, then restores the page and first-row index kept as
 * HttpSession attributes. It applies a previous or next command, clamps both values and stores
 * them back, then draws at most 14 query rows as table rows colored by severity. Rows, labels
 * fetched by key, paging state and date data are paired with placeholders for
 * Library.getFileListReplace, and the filled template is returned. Text cells use escaparHtml and
 * the onclick argument uses escaparJavaScript.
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
import javax.servlet.http.HttpSession;

/**
 * Holds only static methods and no fields; all state lives in locals and in the caller's
 * HttpSession.
 */
public class MontadorTemplate
{
	/**
	 * Returns the filled template. A FileNotFoundException becomes ExcecaoServlet SRV_001 carrying
	 * the file path, and an ExcecaoObjetoInexistente from any call becomes ExcecaoServlet EX25.
	 */
	public static String montarTemplateExecucaoConsultaGenericaMonitoramento(HttpServletRequest request,ParametrosClient parametro,String idSessao,String ip,String msgErro[],ResultQueryLight qryLight) throws ExcecaoServlet,ExcecaoComunicacaoComServidor,ExcecaoObjetoInexistente,ExcecaoErroCAD,ExcecaoEventoNaoAutorizado
	{
		SessaoComponente sessaoComp = null;
		
		// getSession(true) creates a session when none exists, so on a first call the paging
		// attributes below are absent and the first page is assumed.
		HttpSession sessao = request.getSession(true);
		
		// Fixed page size; it drives the page count, the step of each previous or next command and
		// the width of the rendered row window.
		int     tamanhoPagina 					= 14;	//retorna a quantidade de registros por pagina.																						
		long    indicePaginacao         		= 0;	//retorna a pagina do registro corrente da paginacao.																					
		long    indiceRegistro          		= 0;	//retorna o numero do registro corrente da paginacao.	  																				
		long    qtdRegistro             		= 0;	//quantidade total de registro para o item selecionado																 
		long    restoDivisao            		= 0;	//utilizado para calcular o total de paginas para paginacao.																			
		// Kept as float so the division below yields a fraction for Math.round instead of being
		// truncated as integer division.
		float   paginaTotal             		= 0;	//quantidade total de paginacoes. 																									
		float	aux 							= 0;	//variavel auxiliar para calculo da quantidade de paginas para paginacao.                                                                             
		// Results of the date-pattern scan. The -1 starting values mark a letter not yet seen and
		// stay -1 if the pattern lacks that letter; posSeparador has room for two separators.
		char	separadorData					= '0';
		int		posSeparador[]					= new int[2];
		int		posDia							= -1;
		int		posMes							= -1;
		int		posAno							= -1;
		int		quantDigitosAno					= 0;
		int		quantSeparador					= 0;
		int		separador						= 0;
					
		// Receives the HTML only as the last statement of the try block, so any exception
		// swallowed by the general catch leaves it empty and the method returns "".
		StringBuffer stBuffer = new StringBuffer();
		String html = null;
		String htmlResultConsulta = "";
		// template is the file read by the substitution step, while estilo and formataData are
		// only passed as replacement values.
		String template = new StringBuffer().append(Constants.htmlPath).append("TelaMonitoramentoExecucaoConsultaGenerica.html").toString();
		String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();		
		String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
			
		String arquivo = "";
		String padraoData = "";
		
		// Compared case-insensitively with the command found in the session, and also passed to
		// the template as the values of #LBL_MONITORAMENTO_COMANDO_ANTERIOR# and
		// #LBL_MONITORAMENTO_COMANDO_PROXIMO#.
		String comandoPagAnterior = "ANTE";
		String comandoPagProximo  = "PROX";
		// ON/OFF flags for the previous and next controls, recomputed after the page is clamped.
		String estadoObjAnte	  = "ON";
		String estadoObjProx	  = "ON";
		
		// ---------------------------------------------------------------------------------------															
		String comandoPaginacao = null;										//Retorna o comando de navegacao.					  															  
		String indiceSessaoPaginacao = null;								//Retorna o indice da paginacao corrente.			  															  
		String indiceSessaoRegistro = null;									//Retorna o indice do registro corrente.			  															  
		// ---------------------------------------------------------------------------------------   												  
		
		
		String descricaoSeveridade = null;
		String bgColor             = null;	
		Data   dataOcorrencia      = null; 
		Hora   horaOcorrencia      = null;
	
		CSIDebug.println(new StringBuffer().append("MontadorTemplateMonitoramento::montadorTemplateExecucaoConsultaGenerica::template->").append(template).toString());
	
		try
		{

				// Loads the component session for idSessao; its internationalization parameters
				// supply the date pattern, the date and time text of each row and the current
				// date.
				sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
				
				padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
				
				// Scans the pattern once. The first 'd', first 'm' and first 'y' record their
				// position minus the separators already seen, every 'y' counts toward the year
				// digits, and any other character is a separator. For dd/mm/yyyy: posDia 0,
				// separator 2-0=2, posMes 3-1=2, separator 5-1=4, posAno 6-2=4, quantDigitosAno 4,
				// separadorData '/'. Positions are therefore offsets in the digits-only form of a
				// date. Only lower-case letters are matched.
				for (int i = 0; i < padraoData.length(); i++)
				{
					char charLido = padraoData.charAt(i);				
					
					if(charLido == 'd' && posDia == -1)
					{
						posDia = i - quantSeparador;						
					}
					else if(charLido == 'm' && posMes == -1)
					{
						posMes = i - quantSeparador;											
					}
					else if (charLido == 'y')
					{
						quantDigitosAno++;
						
						if(posAno == -1)
						{
							posAno = i - quantSeparador;
						}														
					}					
					else if(charLido != 'd' && charLido != 'm' && charLido != 'y')
					{						
						// Post-incrementing separador fills slot 0 and then slot 1; separadorData
						// keeps the last separator seen.
						posSeparador[separador++] = i - quantSeparador;
						separadorData = padraoData.charAt(i);
						quantSeparador++;
					}
				}
					
				// Copied out for the template; with fewer than two separators the unused slot
				// keeps its initial 0.
				int posSeparador1 = posSeparador[0];
				int posSeparador2 = posSeparador[1];
			
				
			// ---------------------------------------------------------------------------------------------------------
			//Verifica se existe comando de paginacao na sessao.
			// ---------------------------------------------------------------------------------------------------------
			
			if(sessao.getAttribute("comandoPaginacaoConsultaGenerica") != null)
		    {
		    	// A missing paging attribute is read as the empty string. This method reads the
		    	// command attribute but never sets it, while it rewrites the page and row
		    	// attributes further down.
		    	comandoPaginacao = (String)sessao.getAttribute("comandoPaginacaoConsultaGenerica");  		
		    }
		    else
		    {
		    	comandoPaginacao = ""; 
		    }
			// ---------------------------------------------------------------------------------------------------------
			
			// ---------------------------------------------------------------------------------------------------------
			//Verifica se existe o registro corrente configurado na sessao.
			// ---------------------------------------------------------------------------------------------------------
		   if(sessao.getAttribute("indiceRegistroConsultaGenerica") != null)
		   { //Obtem o registro corrente configurado na sessao.
		      indiceSessaoRegistro = (String)sessao.getAttribute("indiceRegistroConsultaGenerica");  		
		   }
		   else
		   {
		      indiceSessaoRegistro = "";
		   }
			// ---------------------------------------------------------------------------------------------------------	
	
			// ---------------------------------------------------------------------------------------------------------
			//Verifica se existe pagina corrente para paginacao na sessao.
			// ---------------------------------------------------------------------------------------------------------
			if(sessao.getAttribute("indicePaginacaoConsultaGenerica") != null)
		  	{ //Obtem a pagina corrente configurada na sessao.
		  		indiceSessaoPaginacao = (String)sessao.getAttribute("indicePaginacaoConsultaGenerica");  		
		  	}
		  	else
		  	{
		  		indiceSessaoPaginacao="";
		  	}
			// ---------------------------------------------------------------------------------------------------------
			
			// ---------------------------------------------------------------------------------------------------------
			//Verifica se a pagina tem conteudo. Caso esteja vazia, assume a primeira.
			// ---------------------------------------------------------------------------------------------------------
			if((indiceSessaoPaginacao == null)||(indiceSessaoPaginacao.trim().length() == 0))
			{	//pagina vazia, portanto inicializa variaveis.
				// No stored page means a first visit: page 1, first row 0.
				indicePaginacao = 1;
				indiceRegistro = 0;
			}
			else
			{ //Prenche as variaveis com os indices obtidos na secao
				indicePaginacao = Integer.parseInt(indiceSessaoPaginacao);
				// The row index is parsed with Long.parseLong; an empty or non-numeric value
				// throws here and the general catch turns that into an empty result.
				indiceRegistro  = Long.parseLong(indiceSessaoRegistro);
			}
			// ---------------------------------------------------------------------------------------------------------
			
			//Total de registros para montar a paginacao.
			qtdRegistro = qryLight.getQtdeLines();
			
			// ---------------------------------------------------------------------------------------------------------
			//Calcula o total de paginas de acordo com o valor total de registro e o tamanho da pagina para paginacao.
			// ---------------------------------------------------------------------------------------------------------
			
			aux = qtdRegistro;
					
			// Ceiling of rows over 14, computed in float. For 30 rows, 30 % 14 = 2, so the else
			// branch rounds 30/14 = 2.14 to 2, and since 2*14 = 28 < 30 it adds one, giving 3
			// pages. For 28 rows the remainder is 0 and 28/14 gives 2. For 0 rows the remainder is
			// 0 and paginaTotal is 0.
			restoDivisao = Math.round(aux % tamanhoPagina);
					
			if (restoDivisao == 0)
			{
				paginaTotal = Math.round(aux / tamanhoPagina);
			}
			else
			{
		   		    					// Any count of up to 14 rows fits on one page.
		   		    					if (qtdRegistro <= tamanhoPagina) 
		   		    						paginaTotal = 1;
		   		    					else
		   		    					{
		   		    						paginaTotal = Math.round(aux / tamanhoPagina);
		   		    					
		   		    						// Math.round may round down: 17/14 = 1.21 rounds to 1,
		   		    						// so 14 < 17 adds a page for 2; 22/14 = 1.57 already
		   		    						// rounds to 2 and needs nothing more.
		   		    						if ((paginaTotal * tamanhoPagina) < qtdRegistro)
		   		    							paginaTotal = paginaTotal + 1;
		   		    					}
			}
					
			// Identifica o evento para atualizar o indice da pagina.
			if (comandoPaginacao.equalsIgnoreCase(comandoPagAnterior))
			{
				// Previous and next move the page by one and the first row by one page size. Any
				// other command, including the empty default, keeps the stored position, so a
				// plain reload shows the same page.
				indicePaginacao = indicePaginacao -1;
				indiceRegistro  = indiceRegistro - tamanhoPagina;
			}
			else
			if (comandoPaginacao.equalsIgnoreCase(comandoPagProximo))
			{					
				indicePaginacao = indicePaginacao + 1;
				indiceRegistro  = indiceRegistro + tamanhoPagina;
			}
	
					
			// ---------------------------------------------------------------------------------------------------------
			//Realiza o controle da paginacao para desativar o menu da paginacao em determinadas paginas.                                                         
			// ---------------------------------------------------------------------------------------------------------
			//Desabilita o link para pagina anterior , caso esteja na primeira pagina.
			if(indicePaginacao <= 1)
			{
				// Clamping after the move keeps the page within 1..paginaTotal. When paginaTotal
				// is 0 (no rows), the second clamp runs after the first and leaves page 0, with
				// both controls OFF.
				indicePaginacao = 1;
				estadoObjAnte = "OFF"; //desabilitado.
			}
			else
				estadoObjAnte = "ON"; //habilitado.					
			
			//Desabilita o link para proxima pagina, caso esteja na ultima pagina.
			if(indicePaginacao >= paginaTotal)
			{
				indicePaginacao = (long) paginaTotal;
				estadoObjProx = "OFF"; //desabilitado.
			}
			else
				estadoObjProx =	"ON"; //habilitado.					
					
			// Keeps the first-row index within 0..qtdRegistro before it is stored.
			if(indiceRegistro <= 0)
				indiceRegistro = 0;
				
			if (indiceRegistro > qtdRegistro)	
				indiceRegistro = qtdRegistro;
	
			// ---------------------------------------------------------------------------------------------------------
					
			//Atualiza a pagina corrente na sessao.
			sessao.setAttribute("indicePaginacaoConsultaGenerica",String.valueOf(indicePaginacao));  		
			//Atualiza o registro corrente na sessao.
			sessao.setAttribute("indiceRegistroConsultaGenerica", String.valueOf(indiceRegistro));  
			// ---------------------------------------------------------------------------------------------------------
	
			if(qryLight.getQtdeLines() > 0)
			{	
			
				// Walks every row but renders only the window from indiceRegistro up to
				// indiceRegistro+14; with indiceRegistro 14 that is rows 14 to 27.
				for (int i = 0; i < qryLight.getQtdeLines(); i++)
				{		
						if((i >= indiceRegistro)&&(i < indiceRegistro+tamanhoPagina))
						{
							QueryLineLigth qryLine = qryLight.getLine(i);
							//------------------------------------------------------------------
								//Desenha dinamicamente de acordo com a QUERY executada
							//------------------------------------------------------------------
							
							bgColor = "#FFFFFF";
			
							// Element 5 holds the severity code, compared after trim: 1 is
							// informative on white, 2 is an alert on a yellow tint, 3 is an error
							// on a red tint, and 4 and 5 show a dash on white.
							String codigoSeveridade = (String)qryLine.getElemento(5);
							if (codigoSeveridade.trim().equalsIgnoreCase("1"))
							{
								descricaoSeveridade = "Informativo";
							}
							else
							if (codigoSeveridade.trim().equalsIgnoreCase("2"))
							{
								descricaoSeveridade = "Alerta";
								bgColor = "#FFFFCC";
							}
							else
							if (codigoSeveridade.trim().equalsIgnoreCase("3"))
							{
								descricaoSeveridade = "Erro";
								bgColor = "#FFCCCC";
							}
							else
							if (codigoSeveridade.trim().equalsIgnoreCase("4"))
							{
								descricaoSeveridade = "-";
							}
							else
							if (codigoSeveridade.trim().equalsIgnoreCase("5"))
							{
								descricaoSeveridade = "-";
							}
							
							// Element 4 is read by fixed offsets: characters 0-3 year, 5-6 month,
							// 8-9 day, 11-12 hour, 14-15 minute, 17-18 second. It therefore needs
							// at least 19 characters in a yyyy-MM-dd HH:mm:ss layout; a shorter or
							// non-numeric value throws into the general catch. Data takes day,
							// month and year in that order.
							String sDataHoraOcorrencia = (String)qryLine.getElemento(4); 
							dataOcorrencia = new Data(Integer.parseInt(sDataHoraOcorrencia.substring(8, 10)), 
							 		   					   Integer.parseInt(sDataHoraOcorrencia.substring(5, 7)), 
							 		   					   Integer.parseInt(sDataHoraOcorrencia.substring(0, 4)));
							
							horaOcorrencia =  new Hora(Integer.parseInt(sDataHoraOcorrencia.substring(11, 13)),
							 		   					   	Integer.parseInt(sDataHoraOcorrencia.substring(14,16)),
							 		   						Integer.parseInt(sDataHoraOcorrencia.substring(17,19)));
		
															
							 
							// Column positions of the query line used for the link key and the
							// text cells.
							String seqOcorrencia 				= (String)qryLine.getElemento(12);
							String descProcessoPrincipal 		= (String)qryLine.getElemento(1);
							String descTipoOcorrencia 			= (String)qryLine.getElemento(3);
							String idfLocalizacao 				= (String)qryLine.getElemento(10);
							String status     					= (String)qryLine.getElemento(6);
							String codigo_loja_imp		        = (String)qryLine.getElemento(13);
							
							
							// Each append builds a new StringBuffer over the text so far. A row
							// has seven cells, matching the colspan of 7 on the empty-result row.
							htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<tr>\n").toString();
							
							htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"left\" \tbgcolor=\"").append(bgColor).append("\"><img border=\"0\" src=\"http://#IP#:#PORTA#/p2k/bin/imagens/pixel.gif\" width=\"1\" height=\"20\" align=\"middle\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\"><a href=\"#\" onclick=\"javascript:detalhaConsulta('").append(escaparJavaScript(seqOcorrencia)).append("')\">").append(escaparHtml(descProcessoPrincipal)).append("</a></font></td>\n").toString();
							
							// Date and time are formatted by the session's internationalization
							// parameters, so the cell follows the user's pattern rather than the
							// raw element 4 text.
							htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"left\" \tbgcolor=\"").append(bgColor).append("\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;").append(sessaoComp.getParametrosInternacionalizacao().dataToString(dataOcorrencia)+" "+sessaoComp.getParametrosInternacionalizacao().horaToString(horaOcorrencia)).append("</font></td>\n").toString();
							
							htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"left\" \tbgcolor=\"").append(bgColor).append("\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;").append(escaparHtml(descTipoOcorrencia)).append("</font></td>\n").toString();
							
							htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"center\" bgcolor=\"").append(bgColor).append("\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;").append(escaparHtml(idfLocalizacao)).append("</font></td>\n").toString();
							
							htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"left\" \tbgcolor=\"").append(bgColor).append("\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;").append(escaparHtml(codigo_loja_imp)).append("</font></td>\n").toString();
							
							// descricaoSeveridade comes from the fixed strings chosen above, so it
							// is appended without escaping.
							htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"left\" \tbgcolor=\"").append(bgColor).append("\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;").append(descricaoSeveridade).append("</font></td>\n").toString();
							
							htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td align=\"left\" \tbgcolor=\"").append(bgColor).append("\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;").append(escaparHtml(status)).append("</font></td>\n").toString();
							
							htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("</tr>\n").toString();
						}
				}
			}
			else
			{
			// No rows: one full-width row carrying the #LBL_MONITORAMENTO_CONSULTA_VAZIA#
			// placeholder instead of text.
			htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<tr>\n").toString();
			htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("<td colspan=\"7\" bgcolor=\"#FFFFFF\"><br><br><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;#LBL_MONITORAMENTO_CONSULTA_VAZIA#</font><br><br><br></td>\n").toString();
			htmlResultConsulta = new StringBuffer().append(htmlResultConsulta).append("</tr>\n").toString();
			}
			
			
			String lblTabela1 = "";
			String lblTabela2 = "";
			String lblTabela3 = "";
			String lblTabela4 = "";
			String lblTabela5 = "";
			String lblTabela6 = "";
			String lblTabela7 = "";
			String lblTabela8 = "";
			String lblTabela9 = "";
			String lblTabela10 = "";
			String lblTabela11 = "";
			String lblTabela12 = "";
			
			String lblTitulo = "";
			String lblConsultaVazia = "";			
			// Today's date in the user's format, sent to the template as #DATA#.
			String dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());
							
			
			
			// The 14 keys are requested in one getMsgs call, and each busca below reads one of
			// them back. A new label needs its key here, its own busca and its own placeholder
			// pair.
			String codigosInternacionalizacao[] = new String[14];
			codigosInternacionalizacao[0] = "LBL_MONITORAMENTO_TBL1";
			codigosInternacionalizacao[1] = "LBL_MONITORAMENTO_TBL2";
			codigosInternacionalizacao[2] = "LBL_MONITORAMENTO_TBL3";
			codigosInternacionalizacao[3] = "LBL_MONITORAMENTO_TBL4";
			codigosInternacionalizacao[4] = "LBL_MONITORAMENTO_TBL5";			         
			codigosInternacionalizacao[5] = "LBL_MONITORAMENTO_TBL6";
			codigosInternacionalizacao[6] = "LBL_MONITORAMENTO_TBL7";
			codigosInternacionalizacao[7] = "LBL_MONITORAMENTO_TBL8";
			codigosInternacionalizacao[8] = "LBL_MONITORAMENTO_TBL9";
			codigosInternacionalizacao[9] = "LBL_MONITORAMENTO_TBL10";
			codigosInternacionalizacao[10] = "LBL_MONITORAMENTO_TBL11";
			codigosInternacionalizacao[11] = "LBL_MONITORAMENTO_TBL12";				    
			codigosInternacionalizacao[12] = "LBL_MONITORAMENTO_CONSULTA_GENERICA_MSG_TITULO";
			codigosInternacionalizacao[13] = "LBL_MONITORAMENTO_CONSULTA_VAZIA";			
			
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessaoComp);
					
			lblTabela1 = cte.busca("LBL_MONITORAMENTO_TBL1");
			lblTabela2 = cte.busca("LBL_MONITORAMENTO_TBL2");
			lblTabela3 = cte.busca("LBL_MONITORAMENTO_TBL3");
			lblTabela4 = cte.busca("LBL_MONITORAMENTO_TBL4");
			lblTabela5 = cte.busca("LBL_MONITORAMENTO_TBL5");
			lblTabela6 = cte.busca("LBL_MONITORAMENTO_TBL6");
			lblTabela7 = cte.busca("LBL_MONITORAMENTO_TBL7");
			lblTabela8 = cte.busca("LBL_MONITORAMENTO_TBL8");
			lblTabela9 = cte.busca("LBL_MONITORAMENTO_TBL9");
			lblTabela10 = cte.busca("LBL_MONITORAMENTO_TBL10");
			lblTabela11 = cte.busca("LBL_MONITORAMENTO_TBL11");
			lblTabela12 = cte.busca("LBL_MONITORAMENTO_TBL12");						
			lblTitulo = cte.busca("LBL_MONITORAMENTO_CONSULTA_GENERICA_MSG_TITULO");
			lblConsultaVazia = cte.busca("LBL_MONITORAMENTO_CONSULTA_VAZIA");
			
			CSIDebug.println("MontadorTemplateMonitoramento::montarTemplateParamConsultaGenerica()::Executando o mapeamento");
			// paramCODE and paramVALUE are paired by position, and both hold 50 entries. Inserting
			// or removing an entry in one array without the other shifts every later value to the
			// wrong placeholder. The three separator codes appear twice with the same values.
			String paramCODE[] = {   "#BACK_P2K#"
									,"#IP#"
									,"#PORTA#"
									,"#NA_IDSESSAO#"
									,"#NA_ACAO#"
									,"#IDSESSAO#"
		    	  					,"#CONS_BUSCA_DADOS_SERVLET#"
		    	  					,"#LBL_MONITORAMENTO_TBL1#"
		    	  					,"#LBL_MONITORAMENTO_TBL2#"
		    	  					,"#LBL_MONITORAMENTO_TBL3#"
		    	  					,"#LBL_MONITORAMENTO_TBL4#"
		    	  					,"#LBL_MONITORAMENTO_TBL5#"
		    	  					,"#LBL_MONITORAMENTO_TBL6#"
		    	  					,"#LBL_MONITORAMENTO_TBL7#"
		    	  					,"#LBL_MONITORAMENTO_TBL8#"
		    	  					,"#LBL_MONITORAMENTO_TBL9#"
		    	  					,"#LBL_MONITORAMENTO_TBL10#"
		    	  					,"#LBL_MONITORAMENTO_TBL11#"
		    	  					,"#LBL_MONITORAMENTO_TBL12#"
		    	  					,"#SEPARADOR_DATA#"
									,"#POS_SEPARADOR_1#"
									,"#POS_SEPARADOR_2#"
									,"#SEPARADOR_DATA#"
									,"#POS_SEPARADOR_1#"
									,"#POS_SEPARADOR_2#"
									,"#POS_DIA#"
									,"#POS_MES#"
									,"#POS_ANO#"
									,"#QUANT_DIG_ANO#"
									,"#PADRAO_DATA#"
									,"#MAX_TAMANHO_DATA#"
									,"#TAMANHO_DATA#"
									,"#FORMATA_DATA#"
		    					    ,"#ESTILO#"
									,"#LBL_MONITORAMENTO_RESULTADO_CONSULTA#"
									,"#LBL_MONITORAMENTO_COMANDO_ANTERIOR#"
									,"#LBL_MONITORAMENTO_COMANDO_PROXIMO#"
									,"#LBL_MONITORAMENTO_PAGINA_CORRENTE#"
									,"#LBL_MONITORAMENTO_PAGINA_TOTAL#"
									,"#LBL_MONITORAMENTO_ESTADO_ANTE#"
									,"#LBL_MONITORAMENTO_ESTADO_PROX#"
									,"#LBL_MONITORAMENTO_CONSULTA_VAZIA#"
									,"#CONS_FRAMES_RELATORIO_SERVLET#"
									,"#CONS_FRAMES_RELAT_EMAIL_SERVLET#"
									,"#TITULO#"
									,"#TITULO_RELATORIO#"
									,"#OPCAO_MENU#"
									,"#DATA#"
									,"#OPERACAO#"
									,"#SERVLET_ALVO#"
									
								  }; 

			// Order matters: #MAX_TAMANHO_DATA# receives the pattern length and #TAMANHO_DATA# the
			// length plus 2, so dd/mm/yyyy gives 10 and 12. The generated rows fill
			// #LBL_MONITORAMENTO_RESULTADO_CONSULTA#, and entries such as "NA_ACAO" and
			// "OPCAO_MENU" are literal names, not computed values.
			String paramVALUE[] = {   ServletParametroSP.BACK_P2K
									 ,ip
									 ,ServletParametroSP.PORTA
									 ,ServletParametroSP.NA_IDSESSAO
									 ,"NA_ACAO"
									 ,idSessao
			    	        		 ,"com.fensaro.components.sp.servlet.monitoramento.consultaGenerica.ServletExecucaoConsultaGenericaMonitor"
			    	        		 ,lblTabela1
			    	        		 ,lblTabela2
			    	        		 ,lblTabela3	
			    	        		 ,lblTabela4
			    	        		 ,lblTabela5	
			    	        		 ,lblTabela6
			    	        		 ,lblTabela7	
			    	        		 ,lblTabela8
			    	        		 ,lblTabela9	
			    	        		 ,lblTabela10
			    	        		 ,lblTabela11	
			    	        		 ,lblTabela12			    	        		 
			    	        		 ,String.valueOf(separadorData)
			    	        		 ,String.valueOf(posSeparador1)		
			    	        		 ,String.valueOf(posSeparador2)	
			    	        		 ,String.valueOf(separadorData)
			    	        		 ,String.valueOf(posSeparador1)		
			    	        		 ,String.valueOf(posSeparador2)	
			    	        		 ,String.valueOf(posDia)
									 ,String.valueOf(posMes)
									 ,String.valueOf(posAno)
									 ,String.valueOf(quantDigitosAno)								
									 ,padraoData
									 ,String.valueOf(padraoData.length())
									 ,String.valueOf(padraoData.length()+2)
			    	        		 ,formataData
			    	        		 ,estilo
			    	        		 ,htmlResultConsulta
			    	        		 ,comandoPagAnterior
			    	        		 ,comandoPagProximo
			    	        		 ,String.valueOf(indicePaginacao)
			    	        		 ,String.valueOf((long) paginaTotal)
			    	        		 ,estadoObjAnte
			    	        		 ,estadoObjProx			   
			    	        		 ,lblConsultaVazia			    	        		 			    			   
			    	        		 ,ServletParametroSP.FRAMES_RELATORIO_SERVLET
			    	        		 ,ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET			    	        		 
			    	        		 ,lblTitulo
			    	        		 ,"TITULO_RELATORIO"
			    	        		 ,"OPCAO_MENU"
			    	        		 ,dataCorrente
			    	        		 ,"OPER_PAGINAR_CONSULTA"
			    	        		 ,"SERVLET_ALVO"			    	     
										
									};			
			arquivo = estilo;
					
			// arquivo is what the SRV_001 error reports, and it ends as the template path, the
			// file that the substitution reads.
			arquivo = template;
			// Reads the template and replaces each code with its paired value; the
			// FileNotFoundException catch below reports arquivo.
			html = Library.getFileListReplace(paramCODE,paramVALUE,template);
			stBuffer.append(html);
		}
		catch(FileNotFoundException e)
		{
			throw new ExcecaoServlet(null,"SRV_001",arquivo,e.toString());
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			throw new ExcecaoServlet(erro,"EX25","","");
		}
		catch(Exception erro)
		{
			// Any other exception is only printed, and execution falls through to return the
			// still-empty buffer.
			erro.printStackTrace();
		}
		
		return stBuffer.toString();	
	}

	/**
	 * Replaces the five HTML-special characters with entities and copies every other character;
	 * null passes through as null. For a<b & "c" the result is a&lt;b &amp; &quot;c&quot;.
	 */
	private static String escaparHtml(String valor)
	{
		if (valor == null)
			return null;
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

	private static String escaparJavaScript(String valor)
	{
		if (valor == null)
			return null;
		StringBuffer sb = new StringBuffer(valor.length());
		for (int i = 0; i < valor.length(); i++)
		{
			char c = valor.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9'))
			{
				sb.append(c);
			}
			else
			{
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++)
					sb.append('0');
				sb.append(hex);
			}
		}
		return sb.toString();
	}
}
