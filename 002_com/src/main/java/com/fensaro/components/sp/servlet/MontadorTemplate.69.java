/*
 * Fills HTML template files with per-request values for two screens: an applet page for event
 * reception and a detail page for a generic monitoring query. Each public method builds the
 * template path from Constants.htmlPath and gathers values from server parameters, the session's
 * message collection or a query result. It pairs those values with placeholder codes in two
 * parallel arrays and hands both to Library.getFileListReplace. The applet page gets its parameter
 * block in one of two browser-specific forms, chosen by tipoBrowser. Lookup failures and a missing
 * template file are rethrown as ExcecaoServlet with distinct codes.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.ParametrosGerais;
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
 * Builds HTML templates for the applet event-reception screen and the monitoring detail screen,
 * filling placeholders with parameter blocks for Internet Explorer and Netscape.
 */
public class MontadorTemplate
{
	
	/**
	 * Returns the whole applet page as one string. Callers must pass a non-null tipoBrowser,
	 * params with at least five entries, acessos with at least four flags, and non-null codigos,
	 * digMerc and codigosLojas, since their lengths are read directly.
	 */
	public static String montarTemplateAppletEventoRecebimento(String idSessao, 
														       String[] codigos, 		   //parâmetro 1
															   ColecaoConstante ctes,      //parâmetro1
															   ColecaoConstante cteComp,   //parâmetro 2
															   String[] params, 		   //parâmetros: icone, formato data, separador de decimal, separador de grupo, simbolo da moeda
															   boolean[] acessos,	       //parâmetro 5: incluir, alterar, excluir, buscar
															   String[] digMerc,           //parâmetro 6: todos os niveis de digitos da mercadologica
															   String nomeLoja,
															   String nomeUsuario,
															   String tipoBrowser,
															   String ip,
															   String[] codigosLojas,
															   String[] descricaoLojas
                                                     )throws ExcecaoServlet
														  
	{
		CSIDebug.println("MontadorTemplate::montarTemplateAppletEventoRecebimento::inicio");
		
		StringBuffer stBuffer = new StringBuffer();
		
		// The page file is Constants.htmlPath followed by the shared applet page name, so the same
		// template serves any applet whose class and jar are substituted below.
		String template = new StringBuffer().append(Constants.htmlPath)
										    .append(ServletParametroSP.PAGINA_APPLET_GERAL_JAR)
		                                    .toString();
		
		// These empty defaults are never placed in the page: if either lookup fails the method
		// throws before building any HTML.
		String ipServidorSP = "";
		String portaServidorSP = "";
		String url = ServletParametroSP.URLBASE;
				
		// Both server settings must exist; a missing one aborts with EX24, wrapping the original
		// exception.
		try
		{	
			//ip do servidor SP
			ipServidorSP = ParametrosGerais.getDescricao("CONS_IP_SERVIDOR_SP");
			
			//porta do servidor SP
			portaServidorSP = ParametrosGerais.getDescricao("CONS_PORTA_SPSERVER");
		}
		catch(ExcecaoObjetoInexistente e)
		{
			throw new ExcecaoServlet(e, "EX24", "","");
		}
		
		
		
		// Both buffers start empty and both are substituted into the page, so the browser form not
		// chosen leaves an empty string in its placeholder.
		StringBuffer paramsIE = new StringBuffer("");
		StringBuffer paramsNS = new StringBuffer("");
																								
		// Only the exact value "NS" selects the Netscape form; "IE" or any unrecognized value
		// takes the else branch. A null tipoBrowser throws NullPointerException here.
		if (tipoBrowser.equals("NS"))
		{
			// Each group is written as a count followed by its indexed entries. For example, three
			// codes give QUANT_MSGS=3 and then the three message parameters. The same
			// count-then-list order repeats for components, mercadological levels and stores.
			paramsNS =  criarParamGeralNS("QUANT_MSGS", String.valueOf(codigos.length));

			paramsNS.append(criarParamsNS(codigos, ctes));
			
			paramsNS.append(criarParamGeralNS("ACESSO_INC", String.valueOf(acessos[0])));
			paramsNS.append(criarParamGeralNS("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsNS.append(criarParamGeralNS("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsNS.append(criarParamGeralNS("ACESSO_BUS", String.valueOf(acessos[3])));
			
			
			paramsNS.append(criarParamGeralNS("QUANT_COMPONENTES", String.valueOf(cteComp.tamanho())));
			paramsNS.append(criarParamsNS("PARAM_COD_COMPONENTES", "PARAM_DESC_COMPONENTES", cteComp));
			
			paramsNS.append(criarParamGeralNS("QUANT_NIVEL", String.valueOf(digMerc.length)));
			paramsNS.append(criarParamsGeralNS("PARAM_QUANT_DIG_POR_NIVEL", digMerc));
			
			// QUANT_LOJAS is taken from codigosLojas alone, and descricaoLojas is written as a
			// separate list that pairs with the codes by position.
			paramsNS.append(criarParamGeralNS("QUANT_LOJAS", String.valueOf(codigosLojas.length)));
			paramsNS.append(criarParamsGeralNS("PARAM_COD_LOJA", codigosLojas));
			paramsNS.append(criarParamsGeralNS("PARAM_DESC_LOJA", descricaoLojas));
		}		
		else
		{
			// Mirrors the Netscape branch key for key and in the same order, differing only in the
			// markup the IE helpers produce.
			paramsIE =  criarParamGeralIE("QUANT_MSGS", String.valueOf(codigos.length));

			paramsIE.append(criarParamsIE(codigos, ctes));
			
			paramsIE.append(criarParamGeralIE("ACESSO_INC", String.valueOf(acessos[0])));
			paramsIE.append(criarParamGeralIE("ACESSO_ALT", String.valueOf(acessos[1])));
			paramsIE.append(criarParamGeralIE("ACESSO_EXC", String.valueOf(acessos[2])));
			paramsIE.append(criarParamGeralIE("ACESSO_BUS", String.valueOf(acessos[3])));
			
			paramsIE.append(criarParamGeralIE("QUANT_COMPONENTES", String.valueOf(cteComp.tamanho())));
			paramsIE.append(criarParamsIE("PARAM_COD_COMPONENTES", "PARAM_DESC_COMPONENTES", cteComp));
			
			paramsIE.append(criarParamGeralIE("QUANT_NIVEL", String.valueOf(digMerc.length)));
			paramsIE.append(criarParamsGeralIE("PARAM_QUANT_DIG_POR_NIVEL", digMerc));		
			
			paramsIE.append(criarParamGeralIE("QUANT_LOJAS", String.valueOf(codigosLojas.length)));
			paramsIE.append(criarParamsGeralIE("PARAM_COD_LOJA", codigosLojas));
			paramsIE.append(criarParamsGeralIE("PARAM_DESC_LOJA", descricaoLojas));			
		}		
		
		// Codes and values are matched by position, and both arrays hold 17 entries. A new
		// placeholder needs its value inserted at the same index in paramVALUE.
		String[] paramCODE = {"#TELA_SP_APPLET#",
							  "#TELA_JAR#",
							  "#IDSESSAO#", 
							  "#IP#", 
							  "#PORTA#", 
							  "#IP_SP#",
							  "#PORTA_SPSERVER#",	
							  
							  "#ICONE#",					//parametro 1
							  "#FORMATO_DATA#",				//parametro 2
							  "#SEPARADOR_DECIMAL#",		//parametro 3
							  "#SEPARADOR_GRUPO#",			//parametro 4
							  "#SIMBOLO_MOEDA#",			//parametro 5
				
			
							  "#PARAMS_IE#",  
							  "#PARAMS_NS#",
							  "#NOME_LOJA#",
							  "#NOME_USUARIO#",
							  "#URL#"
							 };
		
		
		// The first two values name the applet class and its jar. Only nomeLoja and nomeUsuario go
		// through escaparHtml; params and the prebuilt parameter blocks are inserted unchanged.
		String[] paramVALUE = {"com.fensaro.components.sp.applet.AppletEventoRecebimento",
							   "AppletEventoRecebimento.jar",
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
							   
							   paramsIE.toString(), 
							   paramsNS.toString(),
							   escaparHtml(nomeLoja),
							   escaparHtml(nomeUsuario), 
							   url
							  };
		
		try
		{
			// Reads the template and replaces each code with the value at the same index; only a
			// missing file is handled here.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			                             
			stBuffer.append(html);
		}
		catch(FileNotFoundException e)
		{
			// Reports SRV_001 with the template path and the exception text, passing no cause.
			throw new ExcecaoServlet(null, "SRV_001",template,e.toString());
		}
		
		CSIDebug.println("MontadorTemplate::montarTemplateAppletEventoRecebimento::FIM");
		
		return stBuffer.toString();

	}
	
	
	/**
	 * Esta metodo monta o detalhamento da tela de consulta de monitoramento.
	 */
	public static String montarTemplateDetalheConsultaGenericaMonitoramento(HttpServletRequest request,
	                                                                        ParametrosClient parametro, 
																			String idSessao, 
																			String ip, 
	                                                                        String[] msgErro, 
	                                                                        ResultQueryLight qryLight)
																			throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado

	{ 
		SessaoComponente sessaoComp = null;
		StringBuffer stBuffer = new StringBuffer();
		String html = null; 
		
		// The detail screen always uses this one fixed template file.
		String template = new StringBuffer().append(Constants.htmlPath)
										    .append("TelaMonitoramentoDetalhamentoConsultaGenerica.html")
		                                    .toString();
		
		
		
		// The stylesheet path, built the same way as the template path, is what replaces #ESTILO#
		// in the page.
		String estilo = new StringBuffer().append(Constants.htmlPath)
										  .append(ServletParametroSP.ESTILO_CSS)
								          .toString();
		
		String arquivo = null;
		
		// Label texts stay null until the message lookup below fills them.
		String lblTabela1 = null;
		String lblTabela2 = null;
		String lblTabela3 = null;
		String lblTabela4 = null;
		String lblTabela5 = null;
		String lblTabela6 = null;
		String lblTabela7 = null;
		String lblTabela8 = null;
		String lblTabela9 = null;
		String lblTabela10 = null;
		String lblTabela11 = null;
		String lblTabela12 = null;
		
		// Each result starts as "-". The page shows this dash for any field the query does not
		// set, including every field when the query returns no rows.
		String lblResultadoTabela1  = "-";
		String lblResultadoTabela2  = "-";
		String lblResultadoTabela3  = "-";
		String lblResultadoTabela4  = "-";
		String lblResultadoTabela5  = "-";
		String lblResultadoTabela6  = "-";
		String lblResultadoTabela7  = "-";
		String lblResultadoTabela8  = "-";
		String lblResultadoTabela9  = "-";
		String lblResultadoTabela10 = "-";
		String lblResultadoTabela11 = "-";
		String lblResultadoTabela12 = "-";
				
		String lblTitulo = null;
					
	 
		CSIDebug.println(new StringBuffer()
			        .append("MontadorTemplateMonitoramento::montadorTemplateDetalhamentoConsultaGenerica::template->")
			        .append(template)
			        .toString());
		
		/*
		 * Obtem a sessao do Cliente.
		 */
		try
	    {
			// The session is needed to fetch labels in the user's messages. An unknown idSessao
			// aborts with EX23.
			sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			throw new ExcecaoServlet(erro, "EX23", "","");
		}

		// Only the first row is read; any further rows are ignored. Field order differs from
		// column order: field 2 takes column 2, field 3 column 1, field 4 column 4, field 5 column
		// 3, and field 6 column 10. Each element is cast to String, so a non-string column raises
		// ClassCastException.
		if(qryLight.getQtdeLines() > 0)
		{

			QueryLineLigth qryLine = qryLight.getLine(0);
			
			lblResultadoTabela1  = (String)qryLine.getElemento(0);
			lblResultadoTabela2  = (String)qryLine.getElemento(2);
			lblResultadoTabela3  = (String)qryLine.getElemento(1);
			lblResultadoTabela4  = (String)qryLine.getElemento(4);
			lblResultadoTabela5  = (String)qryLine.getElemento(3);
			
			lblResultadoTabela6  = (String)qryLine.getElemento(10);
			lblResultadoTabela7  = (String)qryLine.getElemento(7);
			lblResultadoTabela8  = (String)qryLine.getElemento(8);
			lblResultadoTabela9  = (String)qryLine.getElemento(9);
			lblResultadoTabela10 = (String)qryLine.getElemento(11);
			
			lblResultadoTabela12 = (String)qryLine.getElemento(6);			
		}	

		
		CSIDebug.println("MontadorTemplateMonitoramento:: montadorTemplateDetalhamentoConsultaGenerica():: montando os codigos de internacionalizacao");
		
		// Fourteen codes are fetched in one call: twelve column labels, the title, and the
		// empty-query message.
		String[] codigosInternacionalizacao = new String[14];
		
		codigosInternacionalizacao[0]  = "LBL_MONITORAMENTO_TBL1";
		codigosInternacionalizacao[1]  = "LBL_MONITORAMENTO_TBL2";
		codigosInternacionalizacao[2]  = "LBL_MONITORAMENTO_TBL3";
		codigosInternacionalizacao[3]  = "LBL_MONITORAMENTO_TBL4";
		codigosInternacionalizacao[4]  = "LBL_MONITORAMENTO_TBL5";		
		codigosInternacionalizacao[5]  = "LBL_MONITORAMENTO_TBL6";
		codigosInternacionalizacao[6]  = "LBL_MONITORAMENTO_TBL7";
		codigosInternacionalizacao[7]  = "LBL_MONITORAMENTO_TBL8";
		codigosInternacionalizacao[8]  = "LBL_MONITORAMENTO_TBL9";
		codigosInternacionalizacao[9]  = "LBL_MONITORAMENTO_TBL10";
		codigosInternacionalizacao[10] = "LBL_MONITORAMENTO_TBL11";
		codigosInternacionalizacao[11] = "LBL_MONITORAMENTO_TBL12";
		
		codigosInternacionalizacao[12] = "LBL_MONITORAMENTO_CONSULTA_GENERICA_MSG_TITULO";
		codigosInternacionalizacao[13] = "LBL_MONITORAMENTO_CONSULTA_VAZIA";
		

		// Exceptions from getMsgs are not caught here and pass straight to the caller.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);

		// busca throws for any code absent from the collection. The first miss is logged, its
		// stack trace printed, and the method aborts with EX25.
		try
		{	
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
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println(new StringBuffer()
		        .append("MontadorTemplateMonitoramento::montadorTemplateDetalhamentoConsultaGenerica():: ERRO:: ")
		        .append(erro)
		        .toString());
			erro.printStackTrace();
			
			throw new ExcecaoServlet(erro, "EX25", "","");
		}


		CSIDebug.println("MontadorTemplateMonitoramento::montadorTemplateDetalhamentoConsultaGenerica()::Executando o mapeamento");

		// There are 26 positions: the title, twelve labels, the stylesheet, then twelve results,
		// in the same order as paramVALUE.
		String[] paramCODE = {"#TITULO#",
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
							  "#LBL_MONITORAMENTO_TBL12#",
							  "#ESTILO#",
							  
							  "#LBL_MONITORAMENTO_RESULTADO_CONSULTA_TBL1#",
							  "#LBL_MONITORAMENTO_RESULTADO_CONSULTA_TBL2#",
							  "#LBL_MONITORAMENTO_RESULTADO_CONSULTA_TBL3#",
							  "#LBL_MONITORAMENTO_RESULTADO_CONSULTA_TBL4#",
							  "#LBL_MONITORAMENTO_RESULTADO_CONSULTA_TBL5#",
							  "#LBL_MONITORAMENTO_RESULTADO_CONSULTA_TBL6#",
							  "#LBL_MONITORAMENTO_RESULTADO_CONSULTA_TBL7#",
							  "#LBL_MONITORAMENTO_RESULTADO_CONSULTA_TBL8#",
							  "#LBL_MONITORAMENTO_RESULTADO_CONSULTA_TBL9#",
							  "#LBL_MONITORAMENTO_RESULTADO_CONSULTA_TBL10#",
							  "#LBL_MONITORAMENTO_RESULTADO_CONSULTA_TBL11#",
							  "#LBL_MONITORAMENTO_RESULTADO_CONSULTA_TBL12#",
							 };
		
		
		// Title and labels are inserted exactly as the message collection returns them; only query
		// values pass through escaparHtml. A "-" default passes through unchanged.
		String[] paramVALUE = {lblTitulo,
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
							   lblTabela12,
							   estilo,
							   
							   escaparHtml(lblResultadoTabela1),
							   escaparHtml(lblResultadoTabela2),
							   escaparHtml(lblResultadoTabela3),
							   escaparHtml(lblResultadoTabela4),
							   escaparHtml(lblResultadoTabela5),
							   escaparHtml(lblResultadoTabela6),
							   escaparHtml(lblResultadoTabela7),
							   escaparHtml(lblResultadoTabela8),
							   escaparHtml(lblResultadoTabela9),
							   escaparHtml(lblResultadoTabela10),
							   escaparHtml(lblResultadoTabela11),
							   escaparHtml(lblResultadoTabela12),
							 };

		try
		{
			// arquivo is the file name reported if reading fails, and by the time of the read it
			// holds the template path.
			arquivo = estilo;
			arquivo = template;
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);

			stBuffer.append(html);

		}
		catch(FileNotFoundException e)
		{
			// Reports SRV_001 with that file name and the exception text, passing no cause.
			throw new ExcecaoServlet(null, "SRV_001",arquivo,e.toString());
		}

		return stBuffer.toString();
	}
	
	/**
	 * Replaces the five characters that are special in HTML text and attribute values with
	 * entities and copies every other character. For example, Tom's <b>&</b> becomes Tom&#39;s
	 * &lt;b&gt;&amp;&lt;/b&gt;. A null input returns null, which the callers pass on to the
	 * replacement as it is.
	 */
	private static String escaparHtml(String texto)
	{
		if (texto == null)
		{
			return null;
		}
		// Capacity starts at the input length, and the buffer grows whenever an entity makes the
		// output longer.
		StringBuffer sb = new StringBuffer(texto.length());
		for (int i = 0; i < texto.length(); i++)
		{
			char c = texto.charAt(i);
			switch (c)
			{
				case '<':  sb.append("&lt;");   break;
				case '>':  sb.append("&gt;");   break;
				case '&':  sb.append("&amp;");  break;
				case '"':  sb.append("&quot;"); break;
				case '\'': sb.append("&#39;");  break;
				default:   sb.append(c);
			}
		}
		return sb.toString();
	}
	
}
