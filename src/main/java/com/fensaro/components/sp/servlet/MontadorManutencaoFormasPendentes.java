/*
 * Builds the HTML for the frames of the screen that keeps, per store, which receipt forms may be
 * posted as pending. Each static method reads one template from Constants.htmlPath and fills its
 * #TOKEN# placeholders through Library.getFileListReplace. montarTemplatePaginaFrames fills the
 * outer page with the title, post string and servlet class name, while the other methods fill the
 * buttons, search parameters, results and blank frames. Every page gets host, port and session
 * tokens, with a code array and a value array paired by position. A missing template is always
 * reported as ExcecaoServlet with code SRV_001 and the template path.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;
import java.util.Collection;
import java.util.Vector;

/**
 * Has no fields; every method is static and builds its page from its arguments, the template file
 * and static settings, so calls need no particular order.
 */
public class MontadorManutencaoFormasPendentes{

	/**
	 * Fills the button frame, putting the status bar HTML from MontadorTemplate into #STATUS_BAR#
	 * beside the host, port and session tokens.
	 */
	public static String montarTemplateFrameBotoes(ParametrosClient parametro, String idSessao, String ip) 
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
	
		StringBuffer stBuffer = new StringBuffer();
		// The file name is appended straight after htmlPath, so htmlPath must already end with a
		// path separator for the template to be found.
		String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append("TelaBotoesManutencaoFormasPendentes.html").toString();
		
		String statusBar = MontadorTemplate.criarStatusBarHTMLDasTelas(parametro, idSessao);
		
		//Seta as CONSTANTES que deverao ser substituidas
		String[] paramCODE	= {
			"#IP#",
			"#PORTA#",
			"#NA_IDSESSAO#",
			"#IDSESSAO#",
			"#STATUS_BAR#"
			};
		
		// Each value sits at the same index as its token in paramCODE, so a new token needs its
		// value inserted at the matching position.
		String[] paramVALUE = {
			ip,
			ServletParametroSP.PORTA,
			ServletParametroSP.NA_IDSESSAO,
			idSessao,
			statusBar
			};

		CSIDebug.println("Montador Template -> saindo...");

		//LE O ARQUIVO E JA REALIZA A SUBSTITUICAO DE TUDO
		try {
			// Only FileNotFoundException is caught and wrapped; the communication and CAD
			// exceptions declared on the method pass through to the caller.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet (null, "SRV_001", template, e.toString());
		}

		return stBuffer.toString();
	}
	
	/**
	 * Fills the search-parameter frame, with the store combo built by MontadorTemplate placed in
	 * #LOJAS#.
	 */
	public static String montarTemplateFrameParametrosBusca(ParametrosClient parametro, String idSessao, String ip) 
	throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
	
	StringBuffer stBuffer = new StringBuffer();
	String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append("TelaParamManutencaoFormasPendentes.html").toString();
	
	StringBuffer lojasHTML = MontadorTemplate.criarHtmlComboLojas(idSessao,parametro);
	CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas");

	//Seta as CONSTANTES que deverao ser substituidas
	CSIDebug.println("Seta constantes");
	String[] paramCODE	= {
		"#IP#",
		"#PORTA#",
		"#NA_IDSESSAO#",
		"#IDSESSAO#",
		"#LOJAS#"
		};
	
	String[] paramVALUE = {
		ip,
		ServletParametroSP.PORTA,
		ServletParametroSP.NA_IDSESSAO,
		idSessao,
		lojasHTML.toString()
		};

	CSIDebug.println("Montador Template -> saindo...");

	//LE O ARQUIVO E JA REALIZA A SUBSTITUICAO DE TUDO
	try {
		String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
		stBuffer.append(html);
	} catch (FileNotFoundException e) {
		throw new ExcecaoServlet (null, "SRV_001", template, e.toString());
	}

	return stBuffer.toString();
}	

	/**
	 * Fetches the forms enabled for pending in codLoja, runs BUSCA_FORMAS_RECEBIMENTOS for all
	 * forms, and renders one table row per form with a checkbox that starts checked when the form
	 * is enabled.
	 */
	public static String montarTemplateFrameResultadoBuscaFormasPendentes(ParametrosClient parametro, 
		String idSessao, String ip, String codLoja, ParametrosInternacionalizacao paramInter) 
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {
		
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append("TelaResultadoManutencaoFormasPendentes.html").toString();
		
		System.out.println("MontadorManutencaoFormasPendentes::montarTemplateFrameResultadoBuscaFormasPendentes->codLoja="+codLoja);
		
		//Trago as formas de recebimentos que FORAM habilitados pra esta loja para lançar pendente
		Collection formasHabilitadas = null;
		// A failure here is only printed: formasHabilitadas stays null, every checkbox comes out
		// unchecked, and the page is still built.
		try{
			formasHabilitadas = parametro.getClientePrestacaoContas().getFormasHabilitadasParaPendenteNaLoja(codLoja); 
		}catch (Exception e){
			e.printStackTrace();		
		}
		System.out.println("MontadorManutencaoFormasPendentes::montarTemplateFrameResultadoBuscaFormasPendentes->formas="+formasHabilitadas);

		
		
		// The query is run with an empty parameter vector, so it takes no bind values.
		Vector parametrosBusca = new Vector();
		
		//TRAZ AS FORMAS EXISTENTES NA EMPRESA
		ResultQuery resultQuery = parametro.getClienteQuery().executeQuery( "BUSCA_FORMAS_RECEBIMENTOS", parametrosBusca, paramInter );
			
			System.out.println("MontadorManutencaoFormasPendentes::montarTemplateFrameResultadoBuscaFormasPendentes->Buscou");
			
			// With zero lines the loop adds nothing and #LINHAS_TABELA# is replaced by an empty
			// string.
			int qtdeLinhas = resultQuery.getQtdeLines();

			System.out.println("MontadorManutencaoFormasPendentes::montarTemplateFrameResultadoBuscaFormasPendentes->qtdeLinhas="+qtdeLinhas);
			
			StringBuffer linhasTabela = new StringBuffer();
			
			//CRIA AS LINHAS DA TABELA COM OS CHECKBOXES
			for(int i = 0; i < qtdeLinhas ; i ++) {
				try {						
					linhasTabela.append("\n<TR>\n\t<TD align=CENTER bgcolor=#FFFFFF>\n");
					linhasTabela.append("\t\t<input type=checkbox name=forma value=");
					linhasTabela.append(resultQuery.getLine(i).getDado(0));
					// The match uses the string form of column 0, so a form counts as enabled only
					// if the collection holds that exact string.
					if (formasHabilitadas != null && formasHabilitadas.contains(resultQuery.getLine(i).getDado(0).toString())){
						linhasTabela.append(" CHECKED> ");
					}else{
						linhasTabela.append(" >");
					}
					linhasTabela.append("\n\t</TD>\n\t<TD align=LEFT bgcolor=#FFFFFF>\n");
					linhasTabela.append("<FONT color=\"#000000\" face=Verdana,Arial,Helvetica size=1><b>");
					linhasTabela.append(resultQuery.getLine(i).getDado(1));
					linhasTabela.append("</font>\n\t</TD>\n</TR>\n");				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		//Seta as CONSTANTES que deverao ser substituidas
		String[] paramCODE	= {
			"#IP#",
			"#PORTA#",
			"#NA_IDSESSAO#",
			"#IDSESSAO#",
			"#COD_LOJA#",
			"#LINHAS_TABELA#"
			};
		
		String[] paramVALUE = {
			ip,
			ServletParametroSP.PORTA,
			ServletParametroSP.NA_IDSESSAO,
			idSessao,
			codLoja,			
			linhasTabela.toString()
			};
	
	
		//LE O ARQUIVO E JA REALIZA A SUBSTITUICAO DE TUDO
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet (null, "SRV_001", template, e.toString());
		}
	
		return stBuffer.toString();
	}

	// Cria a tela inicial em branco para preencher depois
	public static String montarTemplateFrameResultados(ParametrosClient parametro, String idSessao, String ip) 
		throws ExcecaoServlet {

		// Fills the blank results frame with only the host, port and session tokens, then logs the
		// finished page through CSIDebug.
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append("TelaVazia.html").toString();

		//Seta o host, a porta do servidor e a sessao
		String[] paramCODE	= {"#IP#","#PORTA#","#NA_IDSESSAO#","#IDSESSAO#"};
		String[] paramVALUE = {ip,ServletParametroSP.PORTA,ServletParametroSP.NA_IDSESSAO,idSessao};

		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);									
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet (null, "SRV_001", template, e.toString());
		}
		CSIDebug.println(new StringBuffer("Montador Template->pagina=").append(stBuffer.toString()).toString());
		return stBuffer.toString();
	}
	
	/**
	 * Fills the outer frames page with the fixed title, the caller's postString and the servlet
	 * class name.
	 */
	public static String montarTemplatePaginaFrames(ParametrosClient parametro, String idSessao, String ip, String postString) 
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoErroCAD {

		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer(String.valueOf(Constants.htmlPath)).append("TelaFramesManutencaoFormasPendentes.html").toString();

		MontadorTemplate.criarHtmlComboLojas(idSessao,parametro);
		CSIDebug.println("MontadorTemplate::montarTemplateDadosSaldoFinanceiro->Depois de montar o combo de lojas");

		//Seta as CONSTANTES que deverao ser substituidas
		CSIDebug.println("Seta constantes");
		// #MANUTENCAO_FORMAS_PENDENTES_SERVLET# appears three times, each paired with the same
		// class name below, so the nine codes and nine values stay aligned.
		String[] paramCODE	= {
			"#IP#",
			"#PORTA#",
			"#NA_IDSESSAO#",
			"#IDSESSAO#",
			"#TITULO#",
			"#POST_STRING#",
			"#MANUTENCAO_FORMAS_PENDENTES_SERVLET#",
			"#MANUTENCAO_FORMAS_PENDENTES_SERVLET#",
			"#MANUTENCAO_FORMAS_PENDENTES_SERVLET#"
			};
		
		String[] paramVALUE = {
			ip,
			ServletParametroSP.PORTA,
			ServletParametroSP.NA_IDSESSAO,
			idSessao,
			"Manutenção de Formas para Prestação de Contas",
			postString,
			"com.fensaro.components.sp.servlet.ManutencaoFormasPendentesSPServlet",
			"com.fensaro.components.sp.servlet.ManutencaoFormasPendentesSPServlet",
			"com.fensaro.components.sp.servlet.ManutencaoFormasPendentesSPServlet"
			};

		CSIDebug.println("Montador Template -> saindo...");

		//LE O ARQUIVO E JA REALIZA A SUBSTITUICAO DE TUDO
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			throw new ExcecaoServlet (null, "SRV_001", template, e.toString());
		}

		return stBuffer.toString();
	}


}
