/*
 * Produces the HTML for the monitoring generic-query screens by loading a template file from
 * Constants.htmlPath and replacing placeholder tokens with computed values through
 * Library.getFileListReplace. The parameter-screen builder resolves the caller's session first,
 * because the session supplies the date pattern, the localized labels and the formatted current
 * date. It then reads lookup data for occurrence types, request origins and main processes and
 * turns them into a JavaScript array and option lists. The result-screen builder needs no session
 * and fills a single placeholder. Both methods are static and keep no state between calls.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

// Builds the HTML templates for the monitoring generic-query screens:
// the parameter screen and the result screen.
public class MontadorTemplate
{

	/**
	 * Returns the parameter screen as one HTML string, working in a fixed order: session lookup,
	 * date-pattern scan, timeout reading, three lookup queries, label lookup, optional error text,
	 * then token replacement. An unknown session raises ExcecaoServlet "EX23", a missing label or
	 * error text raises "EX25", and a missing template file raises "SRV_001". Exceptions thrown by
	 * the lookup queries are not caught here. When msgErro is not null it must hold a message code
	 * at index 0 and a suffix at index 1.
	 */
	public static String montarTemplateParamConsultaGenericaMonitoramento(HttpServletRequest request,
		ParametrosClient 		 parametro, 
		String 					 idSessao, 
		String 					 ip, 
		Object[] 				 lojas, 
		String[]				 msgErro,
		String 					 codOpcaoMenu
	)
		throws ExcecaoServlet,
				 ExcecaoComunicacaoComServidor,
				 ExcecaoObjetoInexistente,
				 ExcecaoErroCAD,
				 ExcecaoEventoNaoAutorizado
	{
		MensagensPorArquivo msgPorArq = null;
		ResultQueryLight queryLight = null;
		QueryLineLigth queryLine = null;
		String tempoSegundos = null;
		String htmlArrayOcorrencia = null;
		String htmlListBoxOrigemRequisicao = null;
		String htmlListBoxProcessoPrincipal = null;
		String dataCorrente = null;
		// Running index of arrMonitoramento entries; starts at 0 and advances once per returned
		// occurrence row.
		long indice = 0L;
		// Holds the localized error text plus the caller's suffix, and is built only when msgErro
		// is not null.
		String mensagemErro = "";
		
		CSIDebug.println("** MontadorTemplate::montarTemplateParamConsultaGenericaMonitoramento():: inicio");
		
		StringBuffer stBuffer = new StringBuffer();

		String arqPath = Constants.htmlPath;
		String nomeArquivo = arqPath + "TelaMonitoramentoParamConsultaGenerica.html";
		
		CSIDebug.println("** MontadorTemplate::montarTemplateParamConsultaGenericaMonitoramento():: Template " + nomeArquivo);

		// The stylesheet and date-formatting script paths sit in the same html directory as the
		// template and are handed over as #ESTILO# and #FORMATA_DATA#.
		String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
		String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;		
		String arquivo = "";

		SessaoComponente sessao = null;
		
		try
		{
			// The session must be found before anything else, since its internationalization
			// parameters drive the date pattern, the current date text and the label lookup; a
			// missing session is rethrown as ExcecaoServlet with code EX23.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch (ExcecaoObjetoInexistente erro)
		{
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}
		
		// Results of scanning the date pattern: separadorData keeps '0' when the pattern has no
		// separator, and posSeparador slots stay 0 when fewer than two separators occur.
		char separadorData = '0';
		int posSeparador[] = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		String padraoData = "";
		
		padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
				
		// Positions are counted in the pattern with separators removed. Example "dd/mm/yyyy":
		// posDia=0; the first '/' gives posSeparador[0]=2 and quantSeparador=1; posMes=3-1=2; the
		// second '/' gives posSeparador[1]=5-1=4; posAno=6-2=4; and quantDigitosAno ends at 4.
		for (int i = 0; i < padraoData.length(); i++) 
		{
			char charLido = padraoData.charAt(i);
			// Only lowercase d, m and y count as date letters. A repeated d or m after the first
			// falls through every branch and is ignored, while every y is counted to give the year
			// length.
			if (charLido == 'd' && posDia == -1)																							// d
			{
				posDia = i - quantSeparador;
			} 
			else if (charLido == 'm' && posMes == -1)																			// m
			{
				posMes = i - quantSeparador;
			} 
			else if (charLido == 'y')																										// y   
			{
				quantDigitosAno++;
				if (posAno == -1)
				{
					posAno = i - quantSeparador;
				}
			} 
			else if (charLido != 'd' && charLido != 'm' && charLido != 'y')		// separador
			{
				// Any other character, uppercase letters included, is treated as a separator. The
				// array has two slots, so a pattern with a third separator throws
				// ArrayIndexOutOfBoundsException here. The last separator seen becomes
				// separadorData.
				posSeparador[separador++] = i - quantSeparador;
				separadorData = padraoData.charAt(i);
				quantSeparador++;
			}
		}
		
		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];		

		// Le Arquivo de Propriedade
		arquivo = "monitoramentoTimeoutConsulta";

		try
		{
			// The timeout in seconds comes from the "monitoramentoTimeoutConsulta" message file. A
			// missing or blank entry, or any exception while reading it, falls back to "60".
			msgPorArq = new MensagensPorArquivo(arquivo);
			tempoSegundos = msgPorArq.getDescricao("CONST_TEMPORIZADOR_EXECUCAO_CONSULTA");
			if ((tempoSegundos==null) || (tempoSegundos.trim().length()==0))
				tempoSegundos = "60";
		}
		catch(Exception e)
		{
		    tempoSegundos = "60";
		}
		
		// Montando o Array de Ocorrências
		CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaGenericaMonitoramento::geraHtmlArrayOcorrencia");		
		htmlArrayOcorrencia = "";		
		CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaGenericaMonitoramento::Recuperando os Tipos de Ocorrência.");
		// Occurrence types are loaded with a null argument. Each row becomes a JavaScript
		// statement using columns 0 to 3 in the order named by the header comment. For example, a
		// first row with codes 1, 2, 3 and description X yields arrMonitoramento[0]='1/2/3/X'.
		queryLight = FabricaDALEP.getCadastroTransacoes().buscarMonitoramentoTiposOcorrencia(null);
		htmlArrayOcorrencia = "var arrMonitoramento = new Array ();\n";
		htmlArrayOcorrencia += "// CodigoProcessoPrincipal/CodigoSeveridade/CodigoTipoOcorrencia/DescricaoTipoOcorrencia\n";

		for (int i = 0; i < queryLight.getQtdeLines(); i++)
		{
			queryLine = queryLight.getLine(i);
			// Each of the four columns is cast to String, so a column holding another type throws
			// ClassCastException. A null column is written as the text null by string
			// concatenation.
			htmlArrayOcorrencia += "arrMonitoramento[" + indice + "]='" + (String) queryLine.getElemento(0) + "/" + (String) queryLine.getElemento(1) + "/" + (String) queryLine.getElemento(2) + "/" + (String) queryLine.getElemento(3) + "'\n";
			indice++;
		}

		if (htmlArrayOcorrencia.trim().length() == 0)
		{
			htmlArrayOcorrencia = null;
		}

		// Montando a List-Box de Origem da Requisição
		CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaGenericaMonitoramento::geraHtmListBoxOrigemRequisicao");		
		htmlListBoxOrigemRequisicao = "";
		CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaGenericaMonitoramento::Recuperando as Origens da Ocorrência.");		
		// Each origin row becomes an HTML option whose value is column 0 and whose visible text is
		// column 1 in lower case, so column 1 must not be null. When no rows come back, the list
		// is set to null instead of an empty string.
		queryLight = FabricaDALEP.getCadastroTransacoes().buscarMonitoramentoOrigemRequisicao(null);
		
		for (int i = 0; i < queryLight.getQtdeLines(); i++)
		{
			queryLine = queryLight.getLine(i);
			String descOrigem = (String) queryLine.getElemento(1);
			htmlListBoxOrigemRequisicao += "<option value=\"" + (String) queryLine.getElemento(0) + "\">" + descOrigem.toLowerCase() + "</option>";
		}
		
		if (htmlListBoxOrigemRequisicao.trim().length() == 0)
		{
			htmlListBoxOrigemRequisicao = null;
		}
		
		// Montando a List-Box de Processo Principal
		CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaGenericaMonitoramento::geraHtmListBoxProcessoPrincipal");		
		htmlListBoxProcessoPrincipal = "";
		CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaGenericaMonitoramento::Recuperando os Processos Principal.");
		// Main processes become options the same way as origins but keep the description's
		// original case; no rows leaves the value null.
		queryLight = FabricaDALEP.getCadastroTransacoes().buscarMonitoramentoProcessoPrincipal(null);

		for (int i = 0; i < queryLight.getQtdeLines(); i++)
		{
			queryLine = queryLight.getLine(i);
			htmlListBoxProcessoPrincipal += "<option value=\"" + (String) queryLine.getElemento(0) + "\">" + (String) queryLine.getElemento(1) + "</option>"; 
		}

		if (htmlListBoxProcessoPrincipal.trim().length() == 0)
		{
			htmlListBoxProcessoPrincipal = null;
		}
	    
		// The current date is formatted by the session's internationalization parameters, so it
		// follows the same padraoData scanned above and fills #DATA#.
		dataCorrente = sessao.getParametrosInternacionalizacao().dataToString(new Data());
		
		// Variavel que sera referenciada no arquivo HTML
		String lblData                              = "";
		String lblTpOcorrencia                      = "";
		String lblProcessoPrincipal                 = "";
		String lblSeveridade                        = "";
		String lblClienteRemoto                     = "";
		String lblTipoSeveridade1                   = "";
		String lblTipoSeveridade2                   = "";
		String lblTipoSeveridade3                   = "";
		String lblTipoSeveridade4                   = "";
		String lblTipoSeveridade5                   = "";
		String lblErro                              = "";
		String lblTipoErro1                         = "";
		String lblTipoErro2                         = "";
		String lblTipoErro3                         = "";
		String lblPeriodoConsulta                   = "";
		String lblPeriodoConsultaDe                 = "";
		String lblPeriodoConsultaA                  = "";
		String lblDataInicial                       = "";
		String lblDataFinal                         = "";
		String lblTitulo                            = "";
		String msgDataInvalida                      = "";
		String lblRefresh                           = "";

		// Constantes de internacionalização
		String[] codigosInternacionalizacao = new String[21 + 1];

		// All 22 label codes are requested in one getMsgs call, and each code read later with
		// busca is listed here.
		codigosInternacionalizacao[0]  = "LB_DATA";
		codigosInternacionalizacao[1]  = "LBL_MONITORAMENTO_TIPO_OCORRENCIA";
		codigosInternacionalizacao[2]  = "LBL_MONITORAMENTO_PROCESSO_PRINCIPAL";
		codigosInternacionalizacao[3]  = "LBL_MONITORAMENTO_SEVERIDADE";
		codigosInternacionalizacao[4]  = "LBL_MONITORAMENTO_CLIENTE_REMOTE";
		codigosInternacionalizacao[5]  = "LBL_MONITORAMENTO_SEVERIDADE1";
		codigosInternacionalizacao[6]  = "LBL_MONITORAMENTO_SEVERIDADE2";
		codigosInternacionalizacao[7]  = "LBL_MONITORAMENTO_SEVERIDADE3";
		codigosInternacionalizacao[8]  = "LBL_MONITORAMENTO_SEVERIDADE4";
		codigosInternacionalizacao[9]  = "LBL_MONITORAMENTO_SEVERIDADE5";
		codigosInternacionalizacao[10] = "LBL_MONITORAMENTO_ERROS"; 
		codigosInternacionalizacao[11] = "LBL_MONITORAMENTO_DESC_TIPO_ERRO1";
		codigosInternacionalizacao[12] = "LBL_MONITORAMENTO_DESC_TIPO_ERRO2";
		codigosInternacionalizacao[13] = "LBL_MONITORAMENTO_DESC_TIPO_ERRO3"; 
		codigosInternacionalizacao[14] = "LBL_MONITORAMENTO_PERIODO_CONSULTA"; 
		codigosInternacionalizacao[15] = "LBL_MONITORAMENTO_PERIODO_CONSULTA_DE"; 
		codigosInternacionalizacao[16] = "LBL_MONITORAMENTO_PERIODO_CONSULTA_A"; 
		codigosInternacionalizacao[17] = "LBL_MONITORAMENTO_CONSULTA_GENERICA_MSG_TITULO";
		codigosInternacionalizacao[18] = "ERRO_MSG_DATA_INVALIDA";
		codigosInternacionalizacao[19] = "LBL_MONITORAMENTO_DATA_INICIAL";
		codigosInternacionalizacao[20] = "LBL_MONITORAMENTO_DATA_FINAL";
		codigosInternacionalizacao[21] = "LBL_MONITORAMENTO_REFRESH";
		
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
				
		// Montando a mensagem de Erro
		if (msgErro != null)
		{
			// The error text uses a separate getMsgs overload called with 5. The localized text
			// for msgErro[0] is followed directly by msgErro[1], so a one-element array throws
			// ArrayIndexOutOfBoundsException at that concatenation.
			CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaGenericaMonitoramento -> msgErro[0] => " + msgErro[0]);
			String[] codigosInternacionalizacaoErro = new String[1];
			codigosInternacionalizacaoErro[0] = msgErro[0];
			ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessao);
			try
			{
				CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaGenericaMonitoramento::Codigo: " + msgErro[0]);
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro = mensagemErro + msgErro[1];
			}
			catch (ExcecaoObjetoInexistente erro)
			{
				CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaGenericaMonitoramento::Erro_busca_contantes", 3);
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}
		} // fim de msgErr!= null
		
		try
		{
			// Each label is read with the same code listed in codigosInternacionalizacao. The
			// first missing one aborts the whole screen with EX25 after its stack trace is
			// printed.
			lblData = cte.busca("LB_DATA");
			lblTpOcorrencia = cte.busca("LBL_MONITORAMENTO_TIPO_OCORRENCIA");
			lblProcessoPrincipal = cte.busca("LBL_MONITORAMENTO_PROCESSO_PRINCIPAL");
			lblSeveridade = cte.busca("LBL_MONITORAMENTO_SEVERIDADE");
			lblClienteRemoto = cte.busca("LBL_MONITORAMENTO_CLIENTE_REMOTE");
			lblTipoSeveridade1 = cte.busca("LBL_MONITORAMENTO_SEVERIDADE1");
			lblTipoSeveridade2 = cte.busca("LBL_MONITORAMENTO_SEVERIDADE2");
			lblTipoSeveridade3 = cte.busca("LBL_MONITORAMENTO_SEVERIDADE3");
			lblTipoSeveridade4 = cte.busca("LBL_MONITORAMENTO_SEVERIDADE4");
			lblTipoSeveridade5 = cte.busca("LBL_MONITORAMENTO_SEVERIDADE5");
			lblErro = cte.busca("LBL_MONITORAMENTO_ERROS");
			lblTipoErro1 = cte.busca("LBL_MONITORAMENTO_DESC_TIPO_ERRO1");
			lblTipoErro2 = cte.busca("LBL_MONITORAMENTO_DESC_TIPO_ERRO2");
			lblTipoErro3 = cte.busca("LBL_MONITORAMENTO_DESC_TIPO_ERRO3");
			lblPeriodoConsulta = cte.busca("LBL_MONITORAMENTO_PERIODO_CONSULTA");
			lblPeriodoConsultaDe = cte.busca("LBL_MONITORAMENTO_PERIODO_CONSULTA_DE");
			lblPeriodoConsultaA = cte.busca("LBL_MONITORAMENTO_PERIODO_CONSULTA_A");
			lblTitulo = cte.busca("LBL_MONITORAMENTO_CONSULTA_GENERICA_MSG_TITULO");
		  msgDataInvalida = cte.busca("ERRO_MSG_DATA_INVALIDA");
		  lblDataInicial = cte.busca("LBL_MONITORAMENTO_DATA_INICIAL");
		  lblDataFinal = cte.busca("LBL_MONITORAMENTO_DATA_FINAL");
		  lblRefresh = cte.busca("LBL_MONITORAMENTO_REFRESH");
		} 
		catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("** MontadorTemplate::montarTemplateParamConsultaGenericaMonitoramento():: ERRO:: " + erro);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}

		// Tokens are paired by index with paramVALUE, so both arrays must keep the same length and
		// order, and a new token needs its value at the same position. The separator tokens appear
		// twice, each followed by its own value in paramVALUE.
		String[] paramCODE =
			{ 
				"#BACK_P2K#", 										
				"#IP#", 						   							
				"#PORTA#",						   							
				"#NA_IDSESSAO#",             				
				"#NA_ACAO#",  	
				"#IDSESSAO#", 
				"#CONS_BUSCA_DADOS_SERVLET#", 	
				"#LBL_MONITORAMENTO_ARRAY#", 	
				"#LIST_BOX_PROCESSO_PRINCIPAL#", 
				"#LIST_BOX_REQUISITANTE#",
				"#LBL_DATA#",
				"#LBL_MONITORAMENTO_TIPO_OCORRENCIA#",
				"#LBL_MONITORAMENTO_PROCESSO_PRINCIPAL#",
				"#LBL_MONITORAMENTO_SEVERIDADE#",
				"#LBL_MONITORAMENTO_CLIENTE_REMOTE#",
				"#LBL_MONITORAMENTO_SEVERIDADE1#",
				"#LBL_MONITORAMENTO_SEVERIDADE2#",
				"#LBL_MONITORAMENTO_SEVERIDADE3#",
				"#LBL_MONITORAMENTO_SEVERIDADE4#",
				"#LBL_MONITORAMENTO_SEVERIDADE5#",
				"#LBL_MONITORAMENTO_ERROS#",
				"#LBL_MONITORAMENTO_DESC_TIPO_ERRO1#",
				"#LBL_MONITORAMENTO_DESC_TIPO_ERRO2#",
				"#LBL_MONITORAMENTO_DESC_TIPO_ERRO3#",
				"#LBL_MONITORAMENTO_PERIODO_CONSULTA#",
				"#LBL_MONITORAMENTO_PERIODO_CONSULTA_DE#",
				"#LBL_MONITORAMENTO_PERIODO_CONSULTA_A#",
				"#LBL_MONITORAMENTO_DATA_INICIAL#",
				"#LBL_MONITORAMENTO_DATA_FINAL#",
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
				"#LBL_MONITORAMENTO_REFRESH#",
			  "#LBL_MONITORAMENTO_TEMPORIZADOR#"
			};
		
		// Several values are literal strings equal to the token name without the hashes, such as
		// "NA_ACAO", "OPCAO_MENU" and "SERVLET_ALVO", while the query target is given as a fully
		// qualified servlet class name. #MAX_TAMANHO_DATA# receives the pattern length and
		// #TAMANHO_DATA# the length plus 2; for "dd/mm/yyyy" these are 10 and 12.
		String[] paramVALUE =
			{ 
				ServletParametroSP.BACK_P2K, 								
				ip, 							 													
				ServletParametroSP.PORTA,		 												
				ServletParametroSP.NA_IDSESSAO, 										
				"NA_ACAO",                                 			
				idSessao,  
				"com.fensaro.components.sp.servlet.monitoramento.consultaGenerica.ServletExecucaoConsultaGenericaMonitor",
				htmlArrayOcorrencia,
				htmlListBoxProcessoPrincipal,
				htmlListBoxOrigemRequisicao,
				lblData,
				lblTpOcorrencia,
				lblProcessoPrincipal,
				lblSeveridade,
				lblClienteRemoto,
				lblTipoSeveridade1,
				lblTipoSeveridade2,
				lblTipoSeveridade3,
				lblTipoSeveridade4,
				lblTipoSeveridade5,
				lblErro,
				lblTipoErro1,
				lblTipoErro2,
				lblTipoErro3,
				lblPeriodoConsulta,
				lblPeriodoConsultaDe,
				lblPeriodoConsultaA,
				lblDataInicial,
				lblDataFinal,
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
				msgDataInvalida,
				ServletParametroSP.FRAMES_RELATORIO_SERVLET, 
				ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
				lblTitulo,
				"TITULO_RELATORIO",
				"OPCAO_MENU",
				codOpcaoMenu,
				dataCorrente,
				"OPER_EXECUTAR_CONSULTA",
				"SERVLET_ALVO",
				lblRefresh,
				tempoSegundos
			}; 
			
		try
		{
			arquivo = estilo;
			arquivo = nomeArquivo;
			
			// The template is read and every token replaced in one call. A FileNotFoundException
			// becomes ExcecaoServlet SRV_001 carrying the path held in arquivo and the exception
			// text.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, nomeArquivo);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e)
		{
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
		
		return stBuffer.toString();
	}

	/**
	 * Builds the result screen of the generic monitoring query from its own template by replacing
	 * one token, then returns the text after writing it to the debug log. A missing template
	 * raises ExcecaoServlet SRV_001 with the template path.
	 */
	public static String montarTemplateResultConsultaGenericaMonitoramento(
		ParametrosClient 		 parametro, 
		String 					 idSessao, 
		String 					 ip, 
		String 					 codOpcaoMenu
	)
		throws ExcecaoServlet,
				 ExcecaoComunicacaoComServidor, 
				 ExcecaoObjetoInexistente, 
				 ExcecaoErroCAD,
				 ExcecaoEventoNaoAutorizado
	{
		CSIDebug.println("::MontadorTemplate::montarTemplateResultConsultaGenericaMonitoramento::inicio");

		StringBuffer stBuffer = new StringBuffer();

		String lblResultadoConsulta = "";
		
		String arqPath = Constants.htmlPath;		
		String nomeArquivo = arqPath + "TelaMonitoramentoResultConsultaGenerica.html";

		// The replacement is a fixed table row holding one empty full-width cell, <tr><td
		// width="100%"></td></tr>, with no localized text.
		lblResultadoConsulta = "<tr>";
		lblResultadoConsulta += "<td width=\"100%\">";
		lblResultadoConsulta += "</td>";
		lblResultadoConsulta += "</tr>";
				
		CSIDebug.println("::MontadorTemplate::montarTemplateResultConsultaGenericaMonitoramento::Pega constantes de internacionalização", 2);
		
		String[] paramCODE =
			{ 
				"#LBL_MONITORAMENTO_RESULTADO_CONSULTA_GENERICA#"
			};

		String[] paramVALUE =
			{ 
				lblResultadoConsulta
			};
			
		try
		{
			// Same replacement routine as the parameter screen, with a one-entry token and value
			// pair.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, nomeArquivo);
			stBuffer.append(html);
		}
		catch (FileNotFoundException e)
		{
			throw new ExcecaoServlet(null, "SRV_001", nomeArquivo, e.toString());
		}

		CSIDebug.println("Montador Template::montarTemplateResultConsultaGenericaMonitoramento-> Saindo com sucesso...", 2);
		
		// The whole HTML is logged before being returned, so every page built here appears in full
		// in the debug output.
		String temp = stBuffer.toString();
		CSIDebug.println(temp);
    
		return temp;
	}
}
