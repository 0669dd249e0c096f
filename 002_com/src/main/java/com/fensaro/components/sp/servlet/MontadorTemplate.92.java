package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

/*
 * Builds the HTML of the servlet screens (parameter, monitoring and report pages)
 * by filling placeholders in template files.
 */
public class MontadorTemplate {
	
	/** 
	 * M?todo que monta a tela do Getudo.
	 * 
	 * @param request HttpServletRequest
	 * @param parametro ParametrosClient
	 * @param idSessao String
	 * @param ip String
	 * @param lojas Object[]
	 * @param msgErro String[]
	 * @param codOpcaoMenu String
	 * @return String
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	public static String montarTemplateParamGetudo(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, Object[] lojas, String[] msgErro, String codOpcaoMenu)
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
			
		StringBuffer stBuffer = new StringBuffer();
		SessaoComponente sessaoComp = null;
		String mensagemErro = "";
		String
	 		lblTitulo = null,
	 		lblLoja = null,
	 		lblTipoProcesso = null,
	 		lblGetudo = null,
	 		lblGefatura = null,
	 		lblCargaParcial = null,
	 		lblCargaTotal = null,
	 		lblProcessar = null,
	 		lblFechar = null;
		String arquivo = null;
		String template = null;
		String estilo = null;

		CSIDebug.println("MontadorTemplate::montarTemplateParamGetudo::template->"+template);
	
		template = Constants.htmlPath + "TelaParamGetudo.html";
		estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;

		try {
			sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			StringBuffer htmlComboLojas = new StringBuffer();
			htmlComboLojas = criarHtmlComboLojas(idSessao, parametro, lojas, true);
			
			//Captura as mensagens
			CSIDebug.println("MontadorTemplate::montarTemplateParamGetudo:: montando os codigos de internacionalizacao");
			String[] codigosInternacionalizacao = new String[9];
 			codigosInternacionalizacao[0] = "CB_LBL_LOJA";
 			codigosInternacionalizacao[1] = "LBL_GETUDO_TITULO";
 			codigosInternacionalizacao[2] = "LBL_GETUDO_TIPO_PROCESSO";
 			codigosInternacionalizacao[3] = "LBL_GETUDO_GETUDO";
 			codigosInternacionalizacao[4] = "LBL_GETUDO_GEFATURA";
 			codigosInternacionalizacao[5] = "LBL_GETUDO_CARGA_PARCIAL";
 			codigosInternacionalizacao[6] = "LBL_GETUDO_CARGA_TOTAL";
 			codigosInternacionalizacao[7] = "LBL_GETUDO_PROCESSAR";
 			codigosInternacionalizacao[8] = "LBL_GETUDO_FECHAR";
			 			
 			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);

			//Se houver mensagem de erro a captura
			if (msgErro != null) {
 				
 				String[] codigosInternacionalizacaoErro = new String[1];
 				codigosInternacionalizacaoErro[0] = msgErro[0];
 				ColecaoConstante cteErro = parametro.getMsgs(5,codigosInternacionalizacaoErro, sessaoComp);
				CSIDebug.println("MontadorTemplate::montarTemplateParamGetudo::Codigo: "+ msgErro[0]);
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro = mensagemErro + msgErro[1];
 			}				
				
			//Inicia a atribuicao dos templates
			lblLoja = cte.busca("CB_LBL_LOJA");
			lblTitulo = cte.busca("LBL_GETUDO_TITULO");
			lblTipoProcesso = cte.busca("LBL_GETUDO_TIPO_PROCESSO");
			lblGetudo = cte.busca("LBL_GETUDO_GETUDO");
			lblGefatura = cte.busca("LBL_GETUDO_GEFATURA");
			lblCargaParcial = cte.busca("LBL_GETUDO_CARGA_PARCIAL");
			lblCargaTotal = cte.busca("LBL_GETUDO_CARGA_TOTAL");
			lblProcessar = cte.busca("LBL_GETUDO_PROCESSAR");
			lblFechar = cte.busca("LBL_GETUDO_FECHAR");
 																					
			//Variaveis a serem substituidas			
			String[] paramCODE = { 	"#BACK_P2K#", 						//Informacoes Genericas p/ servlet 
									"#IP#", "#PORTA#", "#NA_IDSESSAO#", "#NA_ACAO#",
									"#IDSESSAO#", "#CONS_BUSCA_DADOS_SERVLET#", "#CB_LBL_LOJA#",
									"#CB_SELECT_LOJA#", 				//Constantes do template 
									"#ESTILO#","#LBL_GETUDO_TITULO#",
									"#OPCAO_MENU#", "#OPCAO_MENU_MAN_RI#", "#OPERACAO#",
									"#LBL_GETUDO_TIPO_PROCESSO#", 		// Mensagens da tela 
									"#LBL_GETUDO_GETUDO#",
									"#LBL_GETUDO_GEFATURA#",
									"#LBL_GETUDO_CARGA_PARCIAL#",
									"#LBL_GETUDO_CARGA_TOTAL#",
									"#LBL_GETUDO_PROCESSAR#",
									"#LBL_GETUDO_FECHAR#"
 			};
	
			//Valores a serem atribuidos as variaves
			String[] paramVALUE = { ServletParametroSP.BACK_P2K,	//Informacoes Genericas p/ servlet 
									ip, ServletParametroSP.PORTA,
									ServletParametroSP.NA_IDSESSAO,
									"NA_ACAO", idSessao,
									"com.fensaro.components.sp.servlet.getudo.ServletExecucaoGetudo",
									lblLoja,                           //Constantes do template 
									htmlComboLojas.toString(),
									estilo,
									lblTitulo,
									"OPCAO_MENU",
									codOpcaoMenu,
									"OPER_EXECUTAR_PROCESSO",
										lblTipoProcesso,					//Mensagens da Tela 
										lblGetudo,
										lblGefatura,
										lblCargaParcial,
										lblCargaTotal,
										lblProcessar,
										lblFechar
			};

			arquivo = estilo;
			arquivo = template;
			
			//Chama a funcao que substitui as variaveis pelo valores parametrizados 
		 	String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			
			stBuffer.append(html);
		} catch(FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}
 				
		return stBuffer.toString();			
	}

	
	/**
	 * M?todo que cria uma p?gina de filtro para o monitoramento.
	 * 
	 * @throws ExcecaoServlet
	 * @return String
	 * 
	 */
	public static String montarTemplateParamMonitorLoja(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, Object[] lojas, String[] msgErro, String codOpcaoMenu)
	   throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		MensagensPorArquivo msgPorArq = null;
		String tempoSegundos = null;
		String dataCorrente = null;
		String mensagemErro = "";
		
		CSIDebug.println("** MontadorTemplate::montarTemplateParamMonitorLoja():: inicio");
		//Template TelaMonitoramentoParamMonitorLoja.html
		StringBuffer stBuffer = new StringBuffer();
		String template = Constants.htmlPath + "TelaMonitoramentoParamMonitorLoja.html";
		CSIDebug.println("** MontadorTemplate::montarTemplateParamMonitorLoja():: Template " + template);
		
		String estilo = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
		String formataData = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
		String arquivo = "";

		// Captura os dados da sessao
		SessaoComponente sessao = null;
		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao( new ChaveString( idSessao ) );
		} catch ( ExcecaoObjetoInexistente erro ) {
			throw new ExcecaoServlet( erro, "EX23", "", "" );
		}
		
		char separadorData = '0';
		int posSeparador [] = new int [2];
		int posDia = -1, posMes = -1, posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0, separador = 0;
		String padraoData = "";

		padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();

		for(int i = 0; i < padraoData.length() ; i++) {
			char charLido = padraoData.charAt(i);
			
			if (charLido == 'd' && posDia == -1)
				posDia = i - quantSeparador;
			else if (charLido == 'm' && posMes == -1)
				posMes = i - quantSeparador;
			else if (charLido == 'y') {
				quantDigitosAno++;
				if (posAno == -1)
					posAno = i - quantSeparador;
			} else if ((charLido != 'd') && (charLido != 'm') && (charLido != 'y')) {
				posSeparador[separador++] = i - quantSeparador;
				separadorData = padraoData.charAt(i); 
 				quantSeparador++;
 			}
		}

		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];
	
		arquivo = "monitoramentoTimeoutConsulta";
		try {
			msgPorArq = new MensagensPorArquivo(arquivo);
			tempoSegundos = msgPorArq.getDescricao("CONST_TEMPORIZADOR_EXECUCAO_CONSULTA");
			if (tempoSegundos == null || tempoSegundos.trim().length() == 0) {
				tempoSegundos = "60";
			}
		} catch (Exception e) {
			tempoSegundos = "60";
		}
		
		dataCorrente = sessao.getParametrosInternacionalizacao().dataToString(new Data());
		
		String lblData = ""; 
		String lblPeriodoConsulta = "";
		String lblPeriodoConsultaDe = "";
		String lblPeriodoConsultaA = "";
		String msgDataInvalida = "";
		String lblRefresh = "";
		String lblLoja = "";

		String[] codigosInternacionalizacao = new String[11];
		codigosInternacionalizacao[0] = "LBL_MONITORAMENTO_MONITOR_LOJA_MSG_TITULO";
		codigosInternacionalizacao[1] = "LBL_MONITORAMENTO_OCORRENCIA_DATA";		
		codigosInternacionalizacao[2] = "LBL_MONITORAMENTO_OCORRENCIA_TBL6";
		codigosInternacionalizacao[3] = "LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA";
		codigosInternacionalizacao[4] = "LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA_DE";
		codigosInternacionalizacao[5] = "LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA_A";
		codigosInternacionalizacao[6] = "LBL_MONITORAMENTO_OCORRENCIA_DATA_INICIAL";
		codigosInternacionalizacao[7] = "LBL_MONITORAMENTO_OCORRENCIA_DATA_FINAL";
		codigosInternacionalizacao[8] = "LBL_MONITORAMENTO_OCORRENCIA_TBL2";
		codigosInternacionalizacao[9] = "ERRO_MSG_DATA_INVALIDA";
		codigosInternacionalizacao[10] = "LBL_MONITORAMENTO_OCORRENCIA_REFRESH";
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		
		//Se houver mensagem de erro a captura
		if (msgErro != null) {
				
		CSIDebug.println("MontadorTemplate::montarTemplateParamConsultaOcorrenciaMonitoramento -> msgErro[0] => " + msgErro[0]);

			String[] codigosInternacionalizacaoErro = new String[1];
			codigosInternacionalizacaoErro[0] = msgErro[0];
			ColecaoConstante cteErro = parametro.getMsgs(5,codigosInternacionalizacaoErro, sessao);
			try {
				CSIDebug.println("MontadorTemplate::montarTemplateParamMonitorLoja::Codigo: "+ msgErro[0]);
				mensagemErro = cteErro.busca(msgErro[0]);
				mensagemErro = mensagemErro + msgErro[1];
			} catch(ExcecaoObjetoInexistente erro) {
				CSIDebug.println("MontadorTemplate::montarTemplateParamMonitorLoja::Erro_busca_contantes", 3);
				throw new ExcecaoServlet(erro, "EX25", "", "");
			} 			
		}

		try {

			lblPeriodoConsulta = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA");
			lblPeriodoConsultaDe = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA_DE");  
			lblPeriodoConsultaA = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA_A");
			lblData = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_DATA");
			msgDataInvalida = cte.busca("ERRO_MSG_DATA_INVALIDA");
			lblRefresh = cte.busca("LBL_MONITORAMENTO_OCORRENCIA_REFRESH");
							
		} catch ( ExcecaoObjetoInexistente erro ) {
			CSIDebug.println( "** MontadorTemplate::montarTemplateParamMonitorLoja():: ERRO:: " + erro ) ;
			erro.printStackTrace();
			throw new ExcecaoServlet( erro, "EX25", "", "" );
		}

		// Variaveis a serem substituidas
		String[] paramCODE = { 	"#BACK_P2K#", 					//Informacoes Genericas p/ servlet
								"#IP#", "#PORTA#", "#NA_IDSESSAO#", "#NA_ACAO#",
								"#IDSESSAO#", "#CONS_BUSCA_DADOS_SERVLET#",
								"#LBL_MONITORAMENTO_LOJA#","#LBL_MONITORAMENTO_DATA#",
								"#LBL_MONITORAMENTO_REFRESH#",														// Constante do componente 
								"#LBL_MONITORAMENTO_TEMPORIZADOR#", "#LBL_MONITORAMENTO_DATA_CORRENTE#",
								"#LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA#", "#LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA_DE#",
								
								"#LBL_MONITORAMENTO_OCORRENCIA_PERIODO_CONSULTA_A#", "#SEPARADOR_DATA#",  
								"#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#", "#SEPARADOR_DATA#", "#POS_SEPARADOR_1#", "#POS_SEPARADOR_2#",
								"#POS_DIA#", "#POS_MES#", "#POS_ANO#", "#QUANT_DIG_ANO#", "#PADRAO_DATA#", 
								"#MAX_TAMANHO_DATA#","#TAMANHO_DATA#","#FORMATA_DATA#", "#ESTILO#", "#MSG_DT_INVALIDA#",
								"#CONS_FRAMES_RELATORIO_SERVLET#","#CONS_FRAMES_RELAT_EMAIL_SERVLET#",	// Atributos dos caminhos dos componentes dos relatorios 
								"#OPCAO_MENU#", "#OPCAO_MENU_MAN_RI#", "#OPERACAO#", "#SERVLET_ALVO#"
		};
		String[] paramVALUE = { ServletParametroSP.BACK_P2K,	//Informacoes Genericas p/ servlet
								ip, ServletParametroSP.PORTA,
								ServletParametroSP.NA_IDSESSAO,
								"NA_ACAO", idSessao,
								"com.fensaro.components.sp.servlet.monitoramento.monitorLoja.ServletExecucaoMonitorLoja",
								lblLoja,lblData,
								lblRefresh,
								tempoSegundos,
								dataCorrente.toString(),
								lblPeriodoConsulta,
								lblPeriodoConsultaDe,
								lblPeriodoConsultaA, String.valueOf(separadorData),
								String.valueOf(posSeparador1), String.valueOf(posSeparador2), String.valueOf(separadorData), 
								String.valueOf(posSeparador1), String.valueOf(posSeparador2), String.valueOf(posDia), 
								String.valueOf(posMes), String.valueOf(posAno), String.valueOf(quantDigitosAno), 
								padraoData, String.valueOf(padraoData.length()), 
								String.valueOf(padraoData.length() + 2), formataData,
								estilo,
								msgDataInvalida,
								ServletParametroSP.FRAMES_RELATORIO_SERVLET,
								ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
								"OPCAO_MENU", codOpcaoMenu,
								"OPER_EXECUTAR_CONSULTA",
								"SERVLET_ALVO"
		};

		try {			
				arquivo = estilo;
				arquivo = template;
			//Chama a funcao que substitui as variaveis pelo valores parametrizados
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);

		} catch(FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		}

		return stBuffer.toString();
	}

	/**
	 * M?todo que cria uma p?gina de resultado da consulta para o monitoramento.
	 *
	 * @throws ExcecaoServlet
	 * @return String
	 *
	 */
	public static String montarTemplateResultMonitorLoja(ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu)
	   throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		CSIDebug.println("::MontadorTemplate::montarTemplateResultMonitorLoja::inicio");
		StringBuffer stBuffer = new StringBuffer();

		String lblResultadoConsulta = "";
		String template = Constants.htmlPath + "TelaMonitoramentoResultMonitorLoja.html";

		lblResultadoConsulta = "<tr>";
		lblResultadoConsulta = lblResultadoConsulta + "<td width=\"100%\">";
		lblResultadoConsulta = lblResultadoConsulta + "</td>";
		lblResultadoConsulta = lblResultadoConsulta + "</tr>";

		CSIDebug.println("::MontadorTemplate::montarTemplateResultMonitorLoja::Pega constantes de internacionalização",2);

		String[] paramCODE = {"#LBL_MONITORAMENTO_RESULTADO_MONITOR_LOJA#"};
		String[] paramVALUE = {lblResultadoConsulta};

		try {			
			//Chama a funcao que substitui as variaveis pelo valores parametrizados
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);

		} catch(FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}

		CSIDebug.println("Montador Template::montarTemplateResultMonitorLoja-> Saindo com sucesso...",2);

		String temp = stBuffer.toString();
		CSIDebug.println(temp);

		return temp;
	}

	/**
	 * P?gina de filtros para o relat?rio de movimento financeiro; n?o montada, retorna sempre null.
	 * 
	 * @param request HttpServletRequest
	 * @param parametro ParametrosClient
	 * @param idSessao String
	 * @param ip String
	 * @param lojas Object[]
	 * @param msgErro String[]
	 * @param codOpcaoMenu String
	 * @return null
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	public static String montarTemplateParamRelMovFinanceira(HttpServletRequest request, ParametrosClient parametro, 
			String idSessao, String ip, Object[] lojas, String[] msgErro, String codOpcaoMenu)
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {		
		
		return null;
	}
	
	/**
	 * Frame dinamico para o Component de Relatorio; n?o montado, retorna sempre null.
	 * 
	 * @param parametro ParametrosClient
	 * @param idSessao String
	 * @param ip String
	 * @param codOpcaoMenu String
	 * @param arg String
	 * @return null
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	public static String montarTemplateFrameRelatorioMovFinanceira(
			ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu, String arg)
	throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		
		return null;
	}
	
	/**
	 * Frame dinamico para a importacao do movimento financeiro; n?o montado, retorna sempre null.
	 * 
	 * @param parametro ParametrosClient
	 * @param idSessao String
	 * @param ip String
	 * @param codOpcaoMenu String
	 * @param arg String
	 * @return null
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	public static String montarTemplateFrameImportacaoMovFinanceira(
			ParametrosClient parametro, String idSessao, String ip, String codOpcaoMenu, String arg)
	throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		return null;
	}

	/**
	 * Botao html do relatorio netLock; n?o montado, retorna sempre null.
	 * 
	 * @param request HttpServletRequest
	 * @param parametro ParametrosClient
	 * @param idSessao String
	 * @param erros String[]
	 * @param ip String
	 * @return null
	 * @throws ExcecaoServlet
	 * @throws ExcecaoComunicacaoComServidor
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoEventoNaoAutorizado
	 */
	public static String montarTemplateBtnRelatorioNetLock(HttpServletRequest request, 
			ParametrosClient parametro, String idSessao, String[] erros, String ip)
	throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado 
	 {

		return null;
	}


}
