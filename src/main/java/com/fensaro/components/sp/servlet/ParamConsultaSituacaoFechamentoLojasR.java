/*
 * Builds the HTML parameter page for the store closing-situation query by filling a template file
 * with values taken from the user's session. It looks up the session, reads the session's date
 * pattern to find the separator and where it falls, and loads the internationalized labels. It
 * then computes a default seven-day date range and the store combo, and replaces each #TAG# in the
 * template with the value at the same index in a second array. Failures in the session lookup, the
 * label lookup or the template read are each turned into an ExcecaoServlet with its own code.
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
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;

/**
 * Keeps no fields, so nothing is carried between calls; all state lives in the locals of
 * geraParametrosConsulta.
 */
public class ParamConsultaSituacaoFechamentoLojasR implements IntParametrosConsultaGenerica	
{
	/**
	 * Peculiaridade para pagina parametros da consulta SITUACAO DE FECHAMENTO POR LOJA
	 */
	public String geraParametrosConsulta(ParametrosClient parametro, String idSessao, String ip)
	throws	ExcecaoServlet
		,	ExcecaoErroCAD
		,	ExcecaoComunicacaoComServidor

	{
		CSIDebug.println("ParamConsultaSituacaoFechamentoLojas::geraParametrosConsulta->inicio", 3);		
		StringBuffer stBuffer     	= new StringBuffer();
		// The template path is the configured HTML directory plus the page file name. The file is
		// read only at the very end, so a missing file shows up after every session and label
		// lookup has already run.
		String		 template 		= new StringBuffer(String.valueOf(Constants.htmlPath)).append(
			ServletParametroSP.PAGINA_CONSULTA_FECHAM_LOJAS_R
		).toString();
		CSIDebug.println("ParamConsultaSituacaoFechamentoLojas::geraParametrosConsulta->Template=" + template); 

		String cssTemplate = new StringBuffer(String.valueOf(Constants.htmlPath)).append(ServletParametroSP.ESTILO_CSS ).toString(); 
		
		// pega sessao do usuario
		SessaoComponente sessao = null; 

		try
		{
			CSIDebug.println("ParamConsultaSituacaoFechamentoLojas::geraParametrosConsulta->Pega sessao do usuário",2);			

			// The session id string is wrapped as a ChaveString key. An unknown id raises
			// ExcecaoObjetoInexistente, which becomes servlet error EX23, so the page is never
			// built without a session.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("ParamConsultaSituacaoFechamentoLojas::geraParametrosConsulta->Erro_busca_sessao",3);			
			throw new ExcecaoServlet(erro,"EX23","","");
		}

		// Pega separador para o usuario saber o formato que deve digitar a data
		char separadorData = '0';
		int[] posSeparador = new int[2];
		int posDia =-1,posMes =-1,posAno =-1;
		int quantDigitosAno =0;
		int quantSeparador = 0;
		int separador = 0;
	
		String padraoData = "";
		CSIDebug.println("ParamConsultaSituacaoFechamentoLojas::geraParametrosConsulta->Busca padrao da data",2);			
		padraoData = sessao.getParametrosInternacionalizacao().getPadraoData();
	
		// Scans the pattern once. Each character other than d, m or y counts as a separator, and
		// its position is stored relative to the digits only, that is i minus the separators
		// already seen. Example "dd/mm/yyyy": the '/' at i=2 gives 2 and the '/' at i=5 gives
		// 5-1=4, so separators fall after 2 and after 4 typed digits. Only the first d and the
		// first m set a position; repeated letters match no branch.
		for (int i = 0;i < padraoData.length();i++)
		{
			char charLido = padraoData.charAt(i);
			if (charLido =='d' && posDia == -1){
				posDia = i - quantSeparador;
			}else if (charLido =='m' && posMes == -1){
				posMes = i - quantSeparador;
			}else if (charLido =='y'){
				quantDigitosAno++;
				if (posAno == -1){
					posAno = i - quantSeparador;
				}
			}else if (charLido != 'd' && charLido != 'm' && charLido != 'y'){
				// posSeparador has two slots, so the pattern may contain at most two separator
				// characters. separadorData keeps the last separator seen.
				posSeparador[separador++] = i - quantSeparador;
				separadorData = padraoData.charAt(i);
				quantSeparador++;
			}
		}

		// If the pattern has fewer than two separators, the slot that was never filled keeps its
		// default of 0.
		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];

		// recupera as labels para imprimir internacionalizadas
		String lbLojas = "";
		String lbPeriodo = "";
		String lbA = "";
		
		String lb_lojas_abertas = "";
		String lb_lojas_fechadas = "";
		String lb_lojas_problema = "";
		String lb_todas_lojas = "";		
		
		String tituloInicioFechamentoDia = ""; 
		
		String lblData = "";
		String lblLoja="";

		 String[] codigosInternacionalizacao = {
					"LA_LOJAS"		
				,	"LA_PERIODO"	
				,	"LA_A"
				, "LA_LOJAS_ABERTAS"
				,	"LA_LOJAS_FECHADAS"		
				, "LA_LOJAS_PROBLEMA"
				,	"LA_TODAS_LOJAS"		
				,	"ROFD_MSG_TITULO"
				, "ROFD_LBL_DATA"
				, "LOJA"
			};
 
		// Every code requested here must come back from getMsgs. Each busca below throws
		// ExcecaoObjetoInexistente on a missing code, and the whole page then fails with EX25.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
	 
		try
		{
			lbLojas  = cte.busca("LA_LOJAS");
			lbPeriodo  = cte.busca("LA_PERIODO");
			lbA	= cte.busca("LA_A");
			lb_lojas_abertas = cte.busca("LA_LOJAS_ABERTAS");
			lb_lojas_fechadas = cte.busca("LA_LOJAS_FECHADAS");
			lb_lojas_problema = cte.busca("LA_LOJAS_PROBLEMA");
			lb_todas_lojas = cte.busca("LA_TODAS_LOJAS");	
			tituloInicioFechamentoDia	= cte.busca("ROFD_MSG_TITULO");
			
			lblData = cte.busca("ROFD_LBL_DATA");
			lblLoja = cte.busca("LOJA");
			
		}
		catch(ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("ParamConsultaSituacaoFechamentoLojas::geraParametrosConsulta->Erro_busca_contantes",3);			
			erro.printStackTrace();
			throw new ExcecaoServlet(erro,"EX25","","");
		}
	
		// pega o numero do usuario na sessao
		String idUsuario = sessao.getChaveUsuario().toString();

		// Usado para acompanhar a tarefa de Consulta de situacao em um frame
		String tempoAcompanhamento = "3000"; // tempo em milesegundos		

		//Data inicial e final
		Data dataHoje = new Data();
		// The default range runs from seven days ago up to today. Both dates are formatted with
		// the session's own date pattern, so they agree with the separator data sent to the page.
		String dataInicio = sessao.getParametrosInternacionalizacao().dataToString(dataHoje.subtraiDias(7));
		String dataFim = sessao.getParametrosInternacionalizacao().dataToString(dataHoje);
		
		//Carrega todas as lojas dentro de uma combo
		StringBuffer lojas =  MontadorTemplate.criarHtmlComboLojas(idSessao, parametro);
 				
		// Montador de Template
		// faz um replace nas tags CODE por VALUE
		// tags que devem ser modificadas
		String[] paramCODE =
		{
			"#IP#"
		,	"#PORTA#"
		,	"#NA_IDSESSAO#"
		,	"#IDSESSAO#"
		,	"#DETALHES_TRANSACAO_SERVLET#"
		,	"#SEPARADOR_DATA#"
		,	"#POS_SEPARADOR_1#"
		,	"#POS_SEPARADOR_2#"
		,	"#LB_LOJAS#"
		,	"#LB_PERIODO#"
		,	"#LB_A#"
		,	"#LOJAS#"
		,	"#TITULO_INICIO_FECHAMENTO_DIA#"
		,	"#INICIO_FECHAMENTO_DIA_SERVLET#"
		, "#LBLDATA#"
		,	"#LBLLOJA#"
		,	"#TEMPO_ACOMPANHAMENTO#"
		,	"#DATA_INICIAL#"
		,	"#DATA_FINAL#"
		,	"#CONS_FRAMES_RELATORIO_SERVLET#"
		,	"#TITULO_RELATORIO#"
		,	"#TITULO#"
		,	"#SERVLET_ALVO#"
		,	"#CONS_CONSULTACONSISTENCIAVENDAS_SERVLET#"
		, "#OPCAO_MENU#"
		,	"#COD_OPCAO_MENU#"
		, "#CONS_LOJA#"
		, "#CONS_DATA#"
		,	"#TAMANHO_DATA#"
		, "#MAX_TAMANHO_DATA#"
		,	"#LA_LOJAS_ABERTAS#"
		,	"#LA_LOJAS_FECHADAS#"
		,	"#LA_LOJAS_PROBLEMA#"
		,	"#LA_TODAS_LOJAS#"
		};

		// Valores a serem modificados
		String[] paramVALUE =
		{
			ip
		,	ServletParametroSP.PORTA
		,	ServletParametroSP.NA_IDSESSAO
		,	idSessao
		,	ServletParametroSP.SERVLET_MOSTRA_DETALHES_TRANS_FECHAM
		,	String.valueOf(separadorData)
		,	String.valueOf(posSeparador1)
		,	String.valueOf(posSeparador2)
		,	lbLojas
		,	lbPeriodo	
		,	lbA	
		,	lojas.toString()
		,	tituloInicioFechamentoDia
		,	ServletParametroSP.INICIO_FECHAMENTO_DIA_SERVLET_R
		, lblData
		, lblLoja
		,	tempoAcompanhamento
		,	dataInicio
		,	dataFim
		,	ServletParametroSP.FRAMES_RELATORIO_SERVLET
		,	"TITULO_RELATORIO"
		,	"Consistência Venda"
		,	"SERVLET_ALVO"
		,	ServletParametroSP.CONSULTACONSISTENCIAVENDAS_SERVLET_R
		, "OPCAO_MENU"
		,	"SPMn4.5.3"	
		, "CV_LOJA"
		, "CV_DATA"	
		,	 String.valueOf(padraoData.length()+2)
		, String.valueOf(padraoData.length()) 
		,	lb_lojas_abertas
		,	lb_lojas_fechadas
		,	lb_lojas_problema
		,	lb_todas_lojas
		};

		// paramCODE and paramVALUE are parallel: the tag at index k is replaced by the value at
		// index k. Adding, removing or reordering a tag needs the same change in both arrays.
		// TAMANHO_DATA is the pattern length plus 2 and MAX_TAMANHO_DATA is the length itself,
		// giving 12 and 10 for dd/mm/yyyy.
		CSIDebug.println("ParamConsultaSituacaoFechamentoLojas::geraParametrosConsulta->Montador template saindo... ",2);			
		try
		{		
	
			String html;
			// getFileListReplace is called with the template path and both arrays. A
			// FileNotFoundException is rethrown as SRV_001 carrying the exception text.
			html = Library.getFileListReplace(paramCODE,paramVALUE,template);
		
			stBuffer.append(html);
			
			CSIDebug.println("ParamConsultaSituacaoFechamentoLojas::geraParametrosConsulta-> Tempo PAGINA MONTADA ->");		
		}
		catch(FileNotFoundException e)
		{
			throw new ExcecaoServlet(null, "SRV_001", "", e.toString());
		}
		return stBuffer.toString();
	}
	
}
