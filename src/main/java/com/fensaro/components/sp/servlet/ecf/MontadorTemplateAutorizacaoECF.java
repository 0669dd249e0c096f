/*
 * Builds the HTML pages of an ECF authorization screen: a frame page, a data page listing ECFs, a
 * button bar and an error page. Each public method resolves the component session through
 * sessaoComponente, fetches the translated labels for that session with parametro.getMsgs, and
 * then fills a template file under Constants.htmlPath. The fill is done by
 * Library.getFileListReplace, which pairs each #TOKEN# in one array with the value at the same
 * index in a second array. The data page also embeds table rows built by
 * montarTabelaECFsAutorizaveis, which escapes ECF text with escapeHtml. All members are static and
 * no state is kept between calls.
 */
package com.fensaro.components.sp.servlet.ecf;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.ecf.DadosEmissorCupomFiscal;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * Stateless holder of static page builders; the OPER_ constants are operation names that are
 * written into the frame template so the page can send them back to the servlet.
 */
public class MontadorTemplateAutorizacaoECF {	
	/**
	 * Written into the frame page as #OPERACAO_BOTOES#.
	 */
	public static final String OPER_MONTAR_BOTOES = "OPER_MONTAR_BOTOES";	
	/**
	 * Written into the frame page as #OPERACAO_CONSULTA#.
	 */
	public static final String OPER_CONSULTAR_ECFS_AUTORIZAVEIS = "OPER_CONSULTAR_ECFS_AUTORIZAVEIS";	
	public static final String OPER_AUTORIZAR_ECFS= "OPER_AUTORIZAR_ECFS";	
	
	//Labels
	private static final String AUT_ECF_TITULO = "AUTORIZACAO_ECF_TITULO";
	/**
	 * The label constants below are translation codes passed to getMsgs, not display text; the
	 * translated value is what reaches the page.
	 */
	private static final String LBL_BTN_CANCELAR = "AUTORIZACAO_ECF_LBL_BTN_CANCELAR";
	private static final String LBL_BTN_OK = "AUTORIZACAO_ECF_LBL_BTN_OK";
	private static final String LBL_LOJA = "AUTORIZACAO_ECF_LBL_LOJA";
	private static final String LBL_NRO_FAB_ECF = "AUTORIZACAO_ECF_LBL_NRO_FAB";
	private static final String LBL_STATUS = "AUTORIZACAO_ECF_LBL_STATUS";
	private static final String LBL_DATA = "AUTORIZACAO_ECF_LBL_DATA";
	private static final String LBL_COMENTARIO = "AUTORIZACAO_ECF_LBL_COMENTARIO";
	private static final String LBL_INSTRUCOES = "AUTORIZACAO_ECF_LBL_INSTRUCOES";
	/**
	 * Translation codes for the two status names; the data page puts the translated texts into
	 * #STATUS_EM_LACRACAO# and #STATUS_LIBERADO_USO#, the same tokens that
	 * montarTabelaECFsAutorizaveis writes into status cells.
	 */
	private static final String OPCAO_STATUS_EM_LACRACAO = "CAD_ECF_OPC_STATUS_EL";
	private static final String OPCAO_STATUS_LIBERADO_USO = "CAD_ECF_OPC_STATUS_LU";
	
	//Mensagens
	private static final String MSG_NAO_HA_ECFS = "AUTORIZACAO_ECF_MSG_NAO_HA_ECFS";
	/**
	 * Message codes used by the button page and the data page; like the labels, they are looked up
	 * per session before use.
	 */
	private static final String MSG_NAO_HA_SELECIONADOS = "AUTORIZACAO_ECF_MSG_NAO_HA_SELECIONADOS";	
	private static final String MSG_SUCESSO = "AUTORIZACAO_ECF_MSG_SUCESSO";	
	private static final String MSG_VAZIO = "AUTORIZACAO_ECF_MSG_NAO_HA_AUTORIZAVEIS";	
	
	/**
	 * Prefix for every CSIDebug trace line, so that traces from this class can be told apart.
	 */
	private static final String DEBUG_TEXT = "MontadorTemplateAutorizacaoECF :: ";
	
	//Monta a Tela com o Frame para os botoes
	public static String montarTemplateTelaFrame(ParametrosClient  parametro,
											String idSessao,
											String ip,
										    String codOpcaoMenu)throws   ExcecaoServlet, 
																		 ExcecaoComunicacaoComServidor, 
																		 ExcecaoObjetoInexistente,
																		 ExcecaoErroCAD,
																		 ExcecaoEventoNaoAutorizado {
		// Frame page: only the title is translated, and that one text fills both #AUT_ECF_TITULO#
		// and #MENSAGEM_ACAO#.
		CSIDebug.println(DEBUG_TEXT+"montarTemplateTelaFrame() :: INICIO");
		//Monta a String para armazenar o template montado com todas as strings
		StringBuffer stBuffer = new StringBuffer();
		//Define o template que será aberto
		String template = new StringBuffer().append(Constants.htmlPath).append("TelaFrameAutorizacaoECFs.html").toString();
		//Pegando a sessao do componente
		SessaoComponente sessao = sessaoComponente(parametro, idSessao);
		// Stays empty only until the lookup below; if the lookup fails the method throws rather
		// than showing an empty title.
		String lblTitulo = "";
		//Dados para traducao do titulo
		String[] codigosInternacionalizacao = new String[1];
		codigosInternacionalizacao[0] = AUT_ECF_TITULO;
		// Only the one title code is requested, so cte holds nothing else to look up.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
		//Buscando o titulo
		try{
			// A code missing from the returned collection raises ExcecaoObjetoInexistente, which
			// is turned into ExcecaoServlet "EX25".
			lblTitulo = cte.busca(AUT_ECF_TITULO);
		}catch (ExcecaoObjetoInexistente erro){
			CSIDebug.println(DEBUG_TEXT+"montarTemplateTelaFrame() :: ERRO TITULO");
			throw new ExcecaoServlet(erro, "EX25","","");
		}
		// Token and value arrays are matched by position, and the trailing index comments mark
		// that pairing; adding a token needs a value at the same index, or every later value
		// shifts onto the wrong token.
		String [] paramCODE = new String[]{
			    						"#BACK_P2K#",						//0
			    						"#IP#",			    				//1
			    						"#PORTA#",				    		//2
			    						"#NA_IDSESSAO#",	    			//3
			    						"#IDSESSAO#",		    			//4
			    						"#AUT_ECF_TITULO#",				//5
			    						"#PAGINA_VAZIA#",	    			//6
			    						"#SERVLET_AUTORIZACAO_ECFS#", 	//7
			    						"#CONS_BARRA_STATUS_SP_SERVLET#",//8
				    					"#OPCAO_MENU#", 				//9				    					
				    					"#COD_OPCAO_MENU#", 			//10
				    					"#OPERACAO_BOTOES#",			//11
				    					"#MENSAGEM_ACAO#", 				//12
				    					"#OPERACAO_CONSULTA#"			//13
				    			    	};
		// The servlet name comes from ServletFrameAutorizacaoECF.class.getName(), so the page
		// points at that servlet even after a rename.
		String [] paramVALUE = new String []{
											ServletParametroSP.BACK_P2K, 	//0
											ip,								//1
											ServletParametroSP.PORTA,		//2
											ServletParametroSP.NA_IDSESSAO,	//3
											idSessao,						//4
											lblTitulo,						//5
											"TelaVazia.html",				//6
											//Nome da Servlet
											ServletFrameAutorizacaoECF.class.getName(),	//7
										    ServletParametroSP.BARRA_STATUS_SP_SERVLET,	//8
										    "OPCAO_MENU",		//9
										    codOpcaoMenu,		//10
										    OPER_MONTAR_BOTOES,	//11
										    lblTitulo,			//12
										    OPER_CONSULTAR_ECFS_AUTORIZAVEIS	//13
											};
		try {
			// Reads the template file and returns its text with every token replaced; a missing
			// file surfaces as FileNotFoundException.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException erro) {
			CSIDebug.println(DEBUG_TEXT);
			// The "SRV_001" error carries the template path and the exception text as its
			// arguments, so the path of the file that could not be read goes with it.
			throw new ExcecaoServlet(null, "SRV_001", template,	erro.toString());
		}
		CSIDebug.println(DEBUG_TEXT+"montarTemplateTelaFrame() :: FIM");
		return stBuffer.toString();
	}
	
	/**
	 * Data page: translates eleven codes, builds the ECF table from ecfs, and sets the flags that
	 * tell the template whether to show the empty-list text and the success panel.
	 */
	public static String montarTemplateTelaDados(HttpServletRequest	request,
										 ParametrosClient			parametro,
										 String 					idSessao,
										 String 					ip,
							 	 		String []					msgErro,
							 	 		String 						codOpcaoMenu,
							 	 		ArrayList					ecfs,
							 	 		boolean						exibeTelaSucesso) throws ExcecaoServlet, 
																				  		 ExcecaoComunicacaoComServidor, 
																				         ExcecaoObjetoInexistente, 
																				         ExcecaoErroCAD, 
																				         ExcecaoEventoNaoAutorizado {
		CSIDebug.println(DEBUG_TEXT+"montarTemplateTelaDados() :: INICIO");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append("TelaDadosAutorizacaoECFs.html").toString();
		SessaoComponente sessao = sessaoComponente(parametro, idSessao);
		String lblLoja = "";
		String lblNroFab = "";
		String lblStatus = "";
		String lblData = "";
		String lblComentario = "";
		String lblStatusEL = "";
		String lblStatusLU = "";
		String lblInstrucoes = "";
		String lblBtnOK = "";
		String tabelaConsulta = "";
		String msgSucesso = "";
		String msgVazio = "";
		// The array size must match the number of codes assigned below; "BTN_OK" is a shared code
		// written as a literal rather than as a constant of this class.
		String[] codigosInternacionalizacao = new String[11];
		codigosInternacionalizacao[0] = LBL_LOJA;
		codigosInternacionalizacao[1] = LBL_NRO_FAB_ECF;
		codigosInternacionalizacao[2] = LBL_STATUS;
		codigosInternacionalizacao[3] = LBL_DATA;
		codigosInternacionalizacao[4] = LBL_COMENTARIO;
		codigosInternacionalizacao[5] = MSG_SUCESSO;
		codigosInternacionalizacao[6] = "BTN_OK";
		codigosInternacionalizacao[7] = OPCAO_STATUS_EM_LACRACAO;
		codigosInternacionalizacao[8] = OPCAO_STATUS_LIBERADO_USO;
		codigosInternacionalizacao[9] = LBL_INSTRUCOES;
		codigosInternacionalizacao[10] = MSG_VAZIO;
		try {
			// The lookup and all eleven busca calls share one try, so a single missing translation
			// aborts the page with "EX25".
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
			lblLoja = cte.busca(LBL_LOJA);
			lblNroFab = cte.busca(LBL_NRO_FAB_ECF);
			lblStatus = cte.busca(LBL_STATUS);
			lblData = cte.busca(LBL_DATA);
			lblComentario = cte.busca(LBL_COMENTARIO);
			lblStatusEL = cte.busca(OPCAO_STATUS_EM_LACRACAO);
			lblStatusLU = cte.busca(OPCAO_STATUS_LIBERADO_USO);
			lblInstrucoes = cte.busca(LBL_INSTRUCOES);
			lblBtnOK = cte.busca("BTN_OK");
			msgSucesso = cte.busca(MSG_SUCESSO);
			msgVazio = cte.busca(MSG_VAZIO);
		}catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(DEBUG_TEXT+"montarTemplateTelaDados() :: ERRO ::"+erro);
			throw new ExcecaoServlet(erro, "EX25","","");
		}
		// With ecfs null the table stays ""; an empty list also gives "" from
		// montarTabelaECFsAutorizaveis, so either case sets exibeVazio to "true".
		if (ecfs!=null)
			tabelaConsulta = montarTabelaECFsAutorizaveis(ecfs);
		String exibeVazio = "false";
		// The trim check also counts a table made only of whitespace as empty.
		if ((tabelaConsulta==null) || (tabelaConsulta.trim().length() == 0)) {
			exibeVazio = "true";
		}
		// The template receives the flags as the text "true" or "false", not as booleans.
		String exibeSucesso = "false";
		if (exibeTelaSucesso) {
			exibeSucesso = "true";
		}
		// Token 0 takes the generated table rows; tokens 9 and 23 take the success and error
		// servlet names that the page can call.
		String[] paramCODE = new String[] { 
											"#TBL_ECFS_AUTORIZAVEIS#",	//0
											"#IP#", 					//1
											"#PORTA#", 					//2
											"#NA_IDSESSAO#", 			//3
											"#IDSESSAO#",				//4
											"#SERVLET_AUTORIZACAO_ECFS#",//5
											"#OPCAO_MENU#",				//6
											"#COD_OPCAO_MENU#", 		//7
											"#EXIBESUCESSO#",			//8
											"#SERVLETAVISO#",			//9
											"#MENSAGEM_SUCESSO#",		//10
											"#FECHAR_JANELA#",			//11
											"#LB_BTNOK#",				//12
											"#LBL_LOJA#",				//13
											"#LBL_NRO_FAB_ECF#",		//14
											"#LBL_STATUS#",				//15
											"#LBL_DATA#",				//16
											"#LBL_COMENTARIO#",			//17
											"#STATUS_EM_LACRACAO#",     //18
											"#STATUS_LIBERADO_USO#",    //19
											"#INSTRUCOES#",				//20
											"#EXIBEVAZIO#",				//21
											"#MENSAGEM_VAZIO#",			//22
											"#SERVLETAVISOERRO#"};		//23				      
		// #FECHAR_JANELA# is always "false" on this page.
		String[] paramVALUE = new String[] { 
											tabelaConsulta, 	//0
											ip, 				//1
											ServletParametroSP.PORTA, 			//2
											ServletParametroSP.NA_IDSESSAO, 	//3
											idSessao, 			//4
											ServletFrameAutorizacaoECF.class.getName(), 	//5
											"OPCAO_MENU",   	//6
											codOpcaoMenu,   	//7
											exibeSucesso,   	//8
											ServletParametroSP.TELA_SUCESSO_SERVLET,	//9
											msgSucesso,			//10
											"false",	//11
											lblBtnOK,       	//12
											lblLoja,			//13
											lblNroFab,			//14
											lblStatus,			//15
											lblData,			//16
											lblComentario,		//17
											lblStatusEL,		//18
											lblStatusLU,		//19
											lblInstrucoes,      //20
											exibeVazio,			//21
											msgVazio,			//22
											ServletParametroSP.TELA_ERROSERVLET	//23
											};
		try {
			// Same replacement step as the frame page; a missing template becomes ExcecaoServlet
			// "SRV_001".
			String html = Library.getFileListReplace(paramCODE, paramVALUE,template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
			CSIDebug.println(DEBUG_TEXT+"montarTemplateTelaDados() :: ERRO :: "+e);
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		String temp = stBuffer.toString();
		CSIDebug.println(DEBUG_TEXT+"montarTemplateTelaDados() :: FIM");
		return temp;
	}
	
	/**
	 * Button page: translates the cancel and confirm labels and the two warnings for no ECFs and
	 * no selection, then fills the button template.
	 */
	public static String montarTemplateTelaBotoes(HttpServletRequest request,
												 ParametrosClient	parametro,
												 String 			idSessao,
												 String 			ip,
												 String []			msgErro,
												 String				codOpcaoMenu) throws ExcecaoServlet,
			 																		 ExcecaoComunicacaoComServidor,
			 																		 ExcecaoObjetoInexistente,
			 																		 ExcecaoErroCAD,
			 																		 ExcecaoEventoNaoAutorizado {
		CSIDebug.println(DEBUG_TEXT+"montarTemplateTelaBotoes() :: INICIO");
		StringBuffer stBuffer = new StringBuffer();
		String template = new StringBuffer().append(Constants.htmlPath).append("TelaBotoesAutorizacaoECFs.html").toString();
		//Pega informacoes de sessao
		SessaoComponente sessao = sessaoComponente(parametro, idSessao);
		String lblBtnCancelar = "";
		String lblBtnConfirmar = "";
		String msgNaoHaECFs = "";
		String msgNaoHaSel = "";
		// Four codes, read back by the four busca calls below; a missing one throws "EX25".
		String[] codigosInternacionalizacao = new String[4];
		codigosInternacionalizacao[0] = LBL_BTN_CANCELAR;
		codigosInternacionalizacao[1] = LBL_BTN_OK;
		codigosInternacionalizacao[2] = MSG_NAO_HA_ECFS;
		codigosInternacionalizacao[3] = MSG_NAO_HA_SELECIONADOS;
		try {
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
			lblBtnCancelar = cte.busca(LBL_BTN_CANCELAR);
			lblBtnConfirmar = cte.busca(LBL_BTN_OK);
			msgNaoHaECFs = cte.busca(MSG_NAO_HA_ECFS);
			msgNaoHaSel = cte.busca(MSG_NAO_HA_SELECIONADOS);
		}catch (ExcecaoObjetoInexistente erro){
			CSIDebug.println(DEBUG_TEXT+"montarTemplateTelaBotoes() :: ERRO :: "+erro);
			throw new ExcecaoServlet(erro, "EX25","","");
		}
		// #NA_ACAO# and #NA_FRAME_ALVO# receive the literal names "NA_ACAO" and "NA_FRAME_ALVO",
		// while the two NA_CAMPOALVO tokens take their names from ServletParametroSP.
		String[] paramCODE = 	new String[]{
			    					"#BACK_P2K#",						//0
			    					"#IP#",				    			//1
						    		"#PORTA#",					    	//2
									"#NA_IDSESSAO#",					//3
									"#NA_ACAO#",						//4
					    			"#IDSESSAO#",						//5
					    			"#SERVLET_AUTORIZACAO_ECFS#",		//6
					    			"#NA_CAMPOALVO#",					//7
					    			"#NA_CAMPOALVODESC#",				//8
					    			"#NA_FRAME_ALVO#",					//9
					    			"#OPCAO_MENU#",						//10
					    			"#COD_OPCAO_MENU#",					//11
					    			"#FECHAR_JANELA#",					//12
					    			"#BTN_CANCELAR#",					//13
					    			"#BTN_CONFIRMAR#",					//14
					    			"#MSG_NAO_HA_ECFS#",				//15
					    			"#MSG_NAO_HA_SELECIONADOS#"			//16						
				     		   	};
		// #FECHAR_JANELA# is again fixed to "false"; each value lines up by index with the token
		// above it.
		String[] paramVALUE = 	new String[]{
											ServletParametroSP.BACK_P2K,			//0
											ip,										//1
											ServletParametroSP.PORTA,				//2
											ServletParametroSP.NA_IDSESSAO,			//3
											"NA_ACAO",								//4
											idSessao,								//5
					      				    ServletFrameAutorizacaoECF.class.getName(),//6
					      				   	ServletParametroSP.NA_CAMPOALVO,		//7
					      				    ServletParametroSP.NA_CAMPOALVODESCRICAO,//8
					      				    "NA_FRAME_ALVO",						//9
					      				    "OPCAO_MENU",							//10
					      				    codOpcaoMenu,							//11
					      				    "false",								//12
					      				    lblBtnCancelar,							//13
					      				    lblBtnConfirmar,						//14
					      				    msgNaoHaECFs,							//15
					      				    msgNaoHaSel								//16
				   		      			};
		try{
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException e) {
		   CSIDebug.println(DEBUG_TEXT+"montarTemplateTelaBotoes() :: ERRO PATTERNS :: "+e);
		   throw new ExcecaoServlet(null, "SRV_001", template, e.toString());
		}
		String temp = stBuffer.toString();
		CSIDebug.println(DEBUG_TEXT+"montarTemplateTelaBotoes() :: FIM");
		return temp;

	}
	
	/**
	 * Error page: mensagens needs at least three slots (0 is the message code, 1 the original
	 * text, 2 the details), and clearFrames needs at least two (0 clears the menu frame, 1 the
	 * status bar, optional 2 the back flag).
	 */
	public static String montarTemplatePaginaErro(ParametrosClient parametro,
										  String[] mensagens,
										  boolean [] clearFrames,
										  String ip,
										  boolean fecharJanela,
										  String idSessao) throws ExcecaoServlet, ExcecaoComunicacaoComServidor {
		CSIDebug.println(DEBUG_TEXT+"montarTemplatePaginaErro() :: INICIO");
		StringBuffer stBuffer = new StringBuffer();
		// The template name comes from ServletParametroSP.TELACHAMAERRO, not from a file name
		// written in this class.
		String template = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.TELACHAMAERRO).toString();
		String mensagemErro = "";
		StringBuffer textoDetalhes = new StringBuffer();
		String lbBtnOk = "";
		String lbBtnMostrarDetalhes = "";
		String lbBtnEsconderDetalhes = "";
		SessaoComponente sessao = null;
		try {
			// Only ExcecaoErroCAD is wrapped here, into an ExcecaoLocal inside ExcecaoServlet; an
			// "EX23" ExcecaoServlet from a missing session and communication errors pass through
			// unchanged.
			sessao = sessaoComponente(parametro, idSessao);
		} catch (ExcecaoErroCAD erro) {
			CSIDebug.println(DEBUG_TEXT+"montarTemplatePaginaErro() :: ERRO ::"+erro);
			throw new ExcecaoServlet(new ExcecaoLocal("",erro),"");
		}
		String[] codigosInternacionalizacao = new String[1];
		String mensagem = mensagens[0];	
		// A null or blank code is replaced by "MSG_COD_ERRO_INEXISTENTE", so there is always a key
		// to translate.
		if ((mensagem == null) || (mensagem.trim().length() == 0)) {
			mensagem = "MSG_COD_ERRO_INEXISTENTE";
		}
		codigosInternacionalizacao[0] = mensagem;		
		try {
			// Everything in this try, including the "EX25" ExcecaoServlet thrown for a missing
			// translation, is caught by the catch (Exception) below, which swaps in the default
			// texts instead of failing.
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
			try {
				mensagemErro = cte.busca(mensagem);
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println(DEBUG_TEXT+"montarTemplatePaginaErro() :: ERRO INTERNACIONALIZACAO");
				throw new ExcecaoServlet(erro, "EX25","","");
			}
			// The original text is appended after the translated one; for example "Erro" plus
			// "timeout" becomes "Erro <BR><small>(timeout)</small>".
			if ((mensagens[1] != null) && (mensagens[1].length() > 0))
				//Adiciona a mensagem original no final da mensagem
				mensagemErro = new StringBuffer().append(mensagemErro).append(" <BR><small>(").append(mensagens[1]).append(")</small>").toString();
			// The button labels need a second getMsgs call, because the first call asked only for
			// the message code.
			codigosInternacionalizacao = new String[3];
			codigosInternacionalizacao[0] = "BTN_OK";
			codigosInternacionalizacao[1] = "BTN_MOSTRAR_DETALHES";
			codigosInternacionalizacao[2] = "BTN_ESCONDER_DETALHES";
			cte = parametro.getMsgs(codigosInternacionalizacao, sessao);			
			try {
				lbBtnOk = cte.busca("BTN_OK");
				lbBtnMostrarDetalhes = cte.busca("BTN_MOSTRAR_DETALHES");
				lbBtnEsconderDetalhes = cte.busca("BTN_ESCONDER_DETALHES");
			} catch (ExcecaoObjetoInexistente erro) {
				CSIDebug.println(DEBUG_TEXT+"montarTemplatePaginaErro() :: ERRO LBL BTNS");
				throw new ExcecaoServlet(erro, "EX25","","");
			}
		} catch (Exception ex) {
			// Fallback: every text comes from the ServletParametroSP defaults, and the details
			// start with the raw mensagens[0] followed by "_", so the original code stays visible;
			// a null code prints as "null".
			mensagemErro = ServletParametroSP.MSG_DEFAULT_SISTEMA_INDISPONIVEL;
			lbBtnOk = ServletParametroSP.LB_BTN_OK_DEFAULT;
			lbBtnMostrarDetalhes = ServletParametroSP.LB_BTN_MOSTRAR_DETALHES_DEFAULT;
			lbBtnEsconderDetalhes = ServletParametroSP.LB_BTN_ESCONDER_DETALHES_DEFAULT;
			textoDetalhes.append("Código do Erro Original:");
			textoDetalhes.append(mensagens[0]);
			textoDetalhes.append("_");
		}
		// Line breaks in the details become '_', so "a\nb" is shown as "a_b".
		if (mensagens[2] != null)
			textoDetalhes.append(mensagens[2].replace('\n','_'));
		String fecharJan;
		if (fecharJanela)
			fecharJan = "true";
		else
			fecharJan = "false";
		String clearFrameMenu = "false";
		String clearFrameStatusBar = "false";
		// Menu and status-bar flags are read from clearFrames[0] and [1]; note that
		// #CLEAR_STATUSBAR_FRAME# gets index 1 and #CLEAR_MENU_FRAME# gets index 0.
		if (clearFrames[0])
			clearFrameMenu = "true";
		if (clearFrames[1])
			clearFrameStatusBar = "true";
		String backHtml = "false";
		// The back flag is read only when the array has exactly three items; with two or with four
		// or more, backHtml stays "false".
		if (clearFrames.length == 3)
			backHtml = clearFrames[2]+"";
		String[] paramCODE = new String[] { 
								"#IP#", 					//0
								"#PORTA#", 					//1
								"#SERVLETERRO#", 			//2
								"#MENSAGEM_ERRO#",			//3
								"#NA_MENSAGEM_ERRO#",		//4
								"#DETALHES#",				//5
								"#NA_DETALHES#",			//6
								"#LB_BTNOK#",			//7
								"#NA_LB_BTNOK#",			//8
								"#LB_BTNMOSTRARDETALHES#",	//9
								"#NA_LB_BTNMOSTRARDETALHES#",//10
								"#LB_BTNESCONDERDETALHES#",	//11
								"#NA_LB_BTNESCONDERDETALHES#",//12
								"#CLEAR_STATUSBAR_FRAME#",	//13
								"#CLEAR_MENU_FRAME#",		//14
								"#TELA_VAZIA#",				//15
								"#FECHAR_PAGINA#",			//16
								"#NA_IDSESSAO#",			//17
								"#IDSESSAO#",				//18
								"#BACKHTML#"				//19

		 	};
		// The details are trimmed before use; each NA_ token gets its own name as a literal, which
		// the template can use as a field name.
		String[] paramVALUE = new String[] { 
								ip,   											//0
								ServletParametroSP.PORTA,						//1
								ServletParametroSP.TELA_ERROSERVLET,			//2
								mensagemErro,									//3
								"NA_MENSAGEM_ERRO",								//4
								textoDetalhes.toString().trim(),				//5
								"NA_DETALHES",									//6
								lbBtnOk,        	                            //7
								"NA_LB_BTNOK",									//8
								lbBtnMostrarDetalhes,							//9
								"NA_LB_BTNMOSTRARDETALHES",						//10
								lbBtnEsconderDetalhes,							//11
								"NA_LB_BTNESCONDERDETALHES",					//12
								clearFrameStatusBar,							//13
								clearFrameMenu,									//14
								"TelaVazia.html",								//15
								fecharJan,										//16
								ServletParametroSP.NA_IDSESSAO,					//17
								idSessao,										//18
								backHtml										//19
			};
		try {
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
		} catch (FileNotFoundException erro) {
			CSIDebug.println(DEBUG_TEXT+"montarTemplatePaginaErro() :: ERRO REPLACE");
			throw new ExcecaoServlet(null, "SRV_001", template, erro.toString());
		}
		CSIDebug.println(DEBUG_TEXT+"montarTemplatePaginaErro() :: FIM");
		return stBuffer.toString();
	}
	
	/**
	 * Wraps idSessao in a ChaveString and looks it up through the access-control client; a missing
	 * session becomes ExcecaoServlet "EX23", while other failures pass through as declared.
	 */
	private static SessaoComponente sessaoComponente(ParametrosClient parametro, String idSessao) throws ExcecaoErroCAD, 
	 												 										ExcecaoComunicacaoComServidor,
	 												 										ExcecaoServlet {
		CSIDebug.println(DEBUG_TEXT+"sessaoComponente() :: INICIO");
		SessaoComponente sessao = null;		
		try {
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) {
			CSIDebug.println(DEBUG_TEXT+"sessaoComponente() :: ERRO :: "+erro);
			throw new ExcecaoServlet(erro, "EX23","","");
		}
		CSIDebug.println(DEBUG_TEXT+"sessaoComponente() :: FIM");
		return sessao;
	}
	
    /**
     * Builds only <tr> rows, with no <table> wrapper; the data template places them at
     * #TBL_ECFS_AUTORIZAVEIS#. Each list element is cast to DadosEmissorCupomFiscal.
     */
    private static String montarTabelaECFsAutorizaveis(ArrayList ecfs)  {
    	
    	CSIDebug.println(DEBUG_TEXT+"montarTabelaECFsAutorizaveis() :: INICIO");
    	DadosEmissorCupomFiscal ecf = null;
    	StringBuffer tabelaHTML = new StringBuffer();
    	String td = "<td align='center'>";
    	String font = "<font face='Verdana,Arial,Helvetica' color='#000000' size='1'>";
    	String endline = "</font></td>";
        // A null or empty list skips the loop and returns "", which the data page reads as the
        // empty-list case.
        if ((ecfs != null) && 
            (ecfs.size() >0)){
        	
          	String id = "";
        	String loja = "";
        	String nroFabECF = "";
        	String status = "";
        	String data = "";
        	String comentario = "";
        	Iterator itECFs = ecfs.iterator(); 
        	// Row counter used for the checkbox element ids: the first row gets "a0", the second
        	// "a1", and so on.
        	int i = 0;
        	while (itECFs.hasNext()){
        		
        		ecf = (DadosEmissorCupomFiscal)itECFs.next();
        		// The identifier value is turned into text by appending it to a StringBuffer and
        		// then escaped, so the result is safe to place inside the single-quoted value
        		// attribute.
        		id = escapeHtml(new StringBuffer().append(ecf.getIdentificador().getValor()).append("").toString());
        		//Pegando a loja
        		loja = escapeHtml(ecf.getLoja().getValor());
        		//Pegando o nro de fabricacao do ECF
        		nroFabECF = escapeHtml(ecf.getNroFabricacao().getValor());
        		//Pegando o status do ECF
        		if (ecf.getStatus().getValor().equalsIgnoreCase("EL"))
        			status = "#STATUS_EM_LACRACAO#";
        		else if (ecf.getStatus().getValor().equalsIgnoreCase("LU"))
        			status = "#STATUS_LIBERADO_USO#";
        		//Pegando a data
        		//Preenche o campo Dia com o zero a esquerda e de tamanho dois
        		data = StringUtil.completaString(new StringBuffer().append(ecf.getDataUltimaAlteracao().getValor().getDia()).append("").toString(),2,'0',true);
        		// Day and month are padded on the left to two digits, so day 5 and month 3 print
        		// as "05/03/" followed by the year, which is appended without padding.
        		data	+= "/"; 							
        		//Preenche o campo Mes com o zero a esquerda e de tamanho dois
        		data 	+= StringUtil.completaString(new StringBuffer().append(ecf.getDataUltimaAlteracao().getValor().getMes()).append("").toString(),2,'0',true);
        		data 	+= "/";
        		data		+=	ecf.getDataUltimaAlteracao().getValor().getAno();
        		//Pegando o comentario
        		if ((ecf.getComentario().getValor()).trim().length() > 0)
        			comentario = escapeHtml(ecf.getComentario().getValor());
        		else
        			comentario = "&nbsp;";
        		//Montando o HTML da tabela			
        		tabelaHTML.append("<tr>");
        		// Each row has six cells: a checkbox, then store, manufacture number, status, date
        		// and comment, all centred and in the same small font.
        		tabelaHTML.append(td);
        		// All checkboxes share the name 'autorizados', so a form submit sends every
        		// checked identifier under that one name.
        		tabelaHTML.append("<input type='checkbox' name='autorizados' value='"+id+"' id='a"+i+"'/>");
        		tabelaHTML.append("</td>");
        		tabelaHTML.append(td+font);
        		tabelaHTML.append(loja);
        		tabelaHTML.append(endline);
        		tabelaHTML.append(td+font);
        		tabelaHTML.append(nroFabECF);
        		tabelaHTML.append(endline);
        		tabelaHTML.append(td+font);
        		tabelaHTML.append(status);
        		tabelaHTML.append(endline);
        		tabelaHTML.append(td+font);
        		tabelaHTML.append(data);
        		tabelaHTML.append(endline);
        		tabelaHTML.append(td+font);
        		tabelaHTML.append(comentario);
        		tabelaHTML.append(endline);
        		tabelaHTML.append("</tr>");
        		// Incremented only after the row is written, so the ids match the zero-based
        		// position in the list.
        		i++;
    		}
        }else
          CSIDebug.println(DEBUG_TEXT+"montarTabelaECFsAutorizaveis() :: TABELA VAZIA");
          
        CSIDebug.println(DEBUG_TEXT+"montarTabelaECFsAutorizaveis() :: FIM");
        return tabelaHTML.toString();
    }

    /**
     * Replaces the five HTML-significant characters with entities, e.g. a<b & 'c' becomes a&lt;b
     * &amp; &#39;c&#39;. Null comes back as null, and an empty string comes back as empty.
     */
    private static String escapeHtml(String valor) {
    	// Null passes through as null rather than as an empty string.
    	if (valor == null)
    		return null;
    	// The starting capacity is the input length; the buffer grows when entities make the
    	// output longer.
    	StringBuffer sb = new StringBuffer(valor.length());
    	for (int k = 0; k < valor.length(); k++) {
    		char c = valor.charAt(k);
    		// Checks one character at a time, so "&lt;" in the input becomes "&amp;lt;".
    		switch (c) {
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
