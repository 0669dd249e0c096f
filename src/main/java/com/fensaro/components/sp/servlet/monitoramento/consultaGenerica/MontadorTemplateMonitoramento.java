/*
 * Builds the HTML pages of a monitoring query screen from template files: the outer frame, the
 * parameter form, a paged result list, a single-record detail view and a one-cell result pane.
 * Each public builder resolves the component session from idSessao through parametro. It fetches
 * localized labels with parametro.getMsgs and ColecaoConstante.busca, then passes two
 * position-paired arrays (#TOKEN# placeholders and their values) with a template path to
 * Library.getFileListReplace, returning the text it produces. Three builders also derive
 * date-field positions from the session's date pattern for the templates. The execution builder
 * keeps its page number and row offset in HTTP session attributes between requests, and the
 * private helpers render option lists and a JavaScript array, escaping stored text first.
 */
package com.fensaro.components.sp.servlet.monitoramento.consultaGenerica;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.monitoramento.ConsultaGenerica;
import com.fensaro.info.monitoramento.OrigemRequisicao;
import com.fensaro.info.monitoramento.ProcessoPrincipal;
import com.fensaro.info.monitoramento.TipoOcorrencia;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Holds only static members; callers use the builders directly, and the private constructor below
 * keeps the class from being instantiated.
 */
public class MontadorTemplateMonitoramento {

	/**
	 * Operation codes visible within the package. The builders write the same text as string
	 * literals into the #OPERACAO# and #OPERACAO_RESULTADO_CONSULTA# values, so a renamed code
	 * must be changed in both places.
	 */
	final static String OPER_DETALHAR_CONSULTA 			= "OPER_DETALHAR_CONSULTA";
	final static String OPER_EXECUTAR_CONSULTA 			= "OPER_EXECUTAR_CONSULTA";
	final static String OPER_MONTAR_DADOS_CONSULTA 		= "OPER_MONTAR_DADOS_CONSULTA";
	final static String OPER_MONTAR_PARAMETROS_CONSULTA = "OPER_MONTAR_PARAMETROS_CONSULTA";	
	final static String OPER_MONTAR_RESULTADO_CONSULTA 	= "OPER_MONTAR_RESULTADO_CONSULTA";
	final static String OPER_PAGINAR_CONSULTA 			= "OPER_PAGINAR_CONSULTA";
	
	/**
	 * No instances are needed because every method is static.
	 */
	private MontadorTemplateMonitoramento(){

	}

	/**
	 * Escapes the five HTML-special characters so that stored text cannot open tags or leave a
	 * quoted attribute. Null gives null, and "a<b" gives "a&lt;b". '&' is replaced per character,
	 * so entities already present in the input are escaped again.
	 */
	private static String escaparHtml(String texto) {
		if (texto == null) {
			return null;
		}
		// The buffer starts at the input length and grows as five- or six-character entities
		// replace single characters.
		StringBuffer sb = new StringBuffer(texto.length());
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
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

	private static String escaparJs(String texto) {
		if (texto == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(texto.length());
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\u003C"); break;
				case '>': sb.append("\\u003E"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Produces JavaScript source that declares arrMonitoramento with one string per
	 * TipoOcorrencia, in vector order, formatted as process/severity/code/description. For
	 * example, process 3, severity 2, code 10 and description Falha give
	 * arrMonitoramento[0]='3/2/10/Falha'. The parameter form uses this array through the
	 * #LBL_MONITORAMENTO_ARRAY# placeholder.
	 */
	private static String criarHtmArrayOcorrencia(Vector colTpOcorrencia) throws ExcecaoServlet {
		String htmlArrayMonitoramento = null;
		// Separate long counter for the array index, advanced in step with i.
		long indice = 0;

		try {
		
		// The whole body is inside the try, so any runtime failure is reported as the same servlet
		// error, for example a vector element that is not a TipoOcorrencia.
		CSIDebug.println("MontadorTemplateMonitoramento::criarHtmArrayOcorrencia::inicio");
			
		// Monta o array para o javaScript
		htmlArrayMonitoramento = "var arrMonitoramento = new Array ();\n";
		htmlArrayMonitoramento += "// CodigoProcessoPrincipal/CodigoSeveridade/CodigoTipoOcorrencia/DescricaoTipoOcorrencia\n";
		
		for(int i=0; i<colTpOcorrencia.size(); i++) {
			TipoOcorrencia tpOcorrencia = (TipoOcorrencia) colTpOcorrencia.elementAt(i);
			// Only the description passes through escaparJs; the process id, severity and code are
			// concatenated as they come, so they are expected not to contain quotes or line
			// breaks. The slash joins the four parts, so a slash inside the description is
			// indistinguishable from the separator to a reader that splits on it.
			htmlArrayMonitoramento += "arrMonitoramento[" + indice + "]='" 	+ tpOcorrencia.getIdfProcessoPrincipal() + "/" 
																			+ tpOcorrencia.getSeveridade() + "/" 
																			+ tpOcorrencia.getCodigo() + "/" 
																			+ escaparJs(String.valueOf(tpOcorrencia.getDescricao())) + "'\n";
	
			indice++;
		}


		// Se nao encontrou nada, retorna nulo
		if(htmlArrayMonitoramento.trim().length()==0) {
			htmlArrayMonitoramento = null;
		}

		CSIDebug.println("MontadorTemplateMonitoramento::criarHtmArrayOcorrencia::fim");
		
		// Retorna o html
		return htmlArrayMonitoramento;

		} catch(Exception e) {
			// Wraps every failure in code EX25 and keeps only the exception's text, not the
			// exception itself, as cause.
			throw new ExcecaoServlet(null, "EX25", "", e.toString());
		}
	}

	/**
	 * Renders one option element per OrigemRequisicao for the requester list box. The option value
	 * is getOrigem() as given, and the visible text is the description in lower case,
	 * HTML-escaped. An empty vector yields null instead of an empty string.
	 */
	private static String criarHtmListBoxOrigemRequisicao(Vector colOrigemRequisicao) throws ExcecaoServlet {
		String htmlListBox = null;
		String descricaoOrigem = null;
		
		try {
		
			CSIDebug.println("MontadorTemplateMonitoramento::criarHtmListBox::inicio");
			
			htmlListBox = "";
			
			for(int i=0; i<colOrigemRequisicao.size(); i++) {
				OrigemRequisicao origemRequisicao = (OrigemRequisicao) colOrigemRequisicao.elementAt(i);
				descricaoOrigem = origemRequisicao.getDescricao();
				
				// The description is lower-cased before escaping; a null description makes
				// toLowerCase throw, which the catch below turns into EX25.
				htmlListBox += "<option value=\"" + origemRequisicao.getOrigem() + "\">" + escaparHtml(descricaoOrigem.toLowerCase()) + "</option>";
			}
			
			// Se nao encontrou nada, retorna nulo
			if(htmlListBox.trim().length() == 0) {
				htmlListBox = null;
		   }
	
			CSIDebug.println("MontadorTemplateMonitoramento::criarHtmListBox::fim");
						
			// Retorna o html
			return htmlListBox;
		
		} 	
		catch(Exception e) {
			// Any failure, including a wrong element type in the vector, is reported as EX25 with
			// the exception text.
			throw new ExcecaoServlet(null, "EX25", "", e.toString());
		}

	}


	/**
	 * Renders one option element per ProcessoPrincipal for the main-process list box, with
	 * getIdfProcPrincipal() as the value and the HTML-escaped description as the text. An empty
	 * vector yields null.
	 */
	private static String criarHtmListBoxProcessoPrincipal(Vector colProcessoPrincipal) throws ExcecaoServlet {
		String htmlListBox = "";
	
		try {
			CSIDebug.println("MontadorTemplateMonitoramento::criarHtmListBox::inicio");

			for(int i=0; i<colProcessoPrincipal.size(); i++) {
				ProcessoPrincipal processoPrincipal = (ProcessoPrincipal) colProcessoPrincipal.elementAt(i);
				// String.valueOf converts the description to text before escaping; the option
				// value is inserted without escaping.
				htmlListBox += "<option value=\"" + processoPrincipal.getIdfProcPrincipal() + "\">" + escaparHtml(String.valueOf(processoPrincipal.getDescricao())) + "</option>";
			}
			
			// Se nao encontrou nada, retorna nulo
			if(htmlListBox.trim().length() == 0) {
				htmlListBox = null;
		   }

			CSIDebug.println("MontadorTemplateMonitoramento::criarHtmListBox::fim");

		// Retorna o html
		return htmlListBox;
		}
		catch(Exception e) {
			// Any failure while rendering is reported as EX25 with the exception text.
			throw new ExcecaoServlet(null, "EX25", "", e.toString());
		}
		
	}

	/**
	 * Builds the outer frame page for the query screen. The frame only needs the session, the
	 * title label and routing values: the parameter and result servlet names, the navigation page
	 * name and the operation codes the inner frames should request first.
	 */
	public static String montadorTemplateConsulta(	HttpServletRequest request, 
													ParametrosClient parametro, 
													String idSessao, 
													String ip,
													String codOpcaoMenu) 
													throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
	
		StringBuffer stBuffer = new StringBuffer();
		SessaoComponente sessao 	= null;
		// The frame template is read from Constants.htmlPath, while htmlNavegacao is a bare file
		// name handed to the template as a value, not read here.
		String template = Constants.htmlPath + "TelaMonitoramentoFrameConsultaGenerica.html";
		String htmlNavegacao = "TelaMonitoramentoNavegacaoConsultaGenerica.html";
	
		
		CSIDebug.println("ServletConsultaGenerica::montadorTemplateConsultaGenerica::template=>" + template); 
		// ****************************    
		// *** Busca a sessao    		***
		// ***************************
	
		try {
			// An unknown session id surfaces as ExcecaoObjetoInexistente and is reported as EX23;
			// other exceptions from the lookup propagate through the throws clause.
			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch(ExcecaoObjetoInexistente erro) {
			throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		// Monta os codigos de internacionalizacao
		String[] codigosInternacionalizacao = new String[1];
		String lblTitulo = "";

		codigosInternacionalizacao[0]	= "LBL_MONITORAMENTO_CONSULTA_GENERICA_MSG_TITULO";
				
		// Busca as constantes do componente
		ColecaoConstante cte = null;
		// Only the title code is requested, so busca below can find only that key; a missing
		// translation raises ExcecaoObjetoInexistente, reported as EX25.
		cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
		try {
			lblTitulo			= cte.busca("LBL_MONITORAMENTO_CONSULTA_GENERICA_MSG_TITULO");
		} catch (ExcecaoObjetoInexistente erro ) {
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}
		
		//
		// Monta variaveis do Template
		//
		String[] paramCODE = {	"#BACK_P2K#",                   			
								"#IP#",        								
	             				"#PORTA#",                  	 		
	             				"#NA_IDSESSAO#",                	
	             				"#IDSESSAO#",						
								"#LBL_MONITORAMENTO_CONSULTA_GENERICA_MSG_TITULO#",               			
	             				"#CONS_PARAM_MONITORAMENTO_CONSULTA_GENERICA_SERVLET#",
	             				"#CONS_RESULT_MONITORAMENTO_CONSULTA_GENERICA_SERVLET#",	
	             				"#CONS_NAVEGACAO_MONITORAMENTO_CONSULTA_GENERICA#",
								"#CONS_BTN_MONITORAMENTO_CONSULTA_GENERICA_SERVLET#",
								"#CONS_BARRA_STATUS_SP_SERVLET#",
								"#OPCAO_MENU#",
								"#COD_OPCAO_MENU#",
								"#OPERACAO_RESULTADO_CONSULTA#",
								"#OPERACAO#"
	             			};

		//
		// Monta Template
		//
		String paramVALUE[] = {	ServletParametroSP.BACK_P2K,
								ip,
								ServletParametroSP.PORTA,
								ServletParametroSP.NA_IDSESSAO,
								idSessao,
								lblTitulo,
								ServletConsultaGenerica.class.getName(),
								ServletConsultaGenerica.class.getName(),
								htmlNavegacao,
								ServletParametroSP.BTNS_BUSCAR_LIMPAR_CANCEL_SERVLET,
								ServletParametroSP.BARRA_STATUS_SP_SERVLET,
		    		    		"OPCAO_MENU",
				                codOpcaoMenu,
				                "OPER_MONTAR_RESULTADO_CONSULTA",
				                "OPER_MONTAR_DADOS_CONSULTA"
							};	
		
		
		// Monta o html (apendando o arquivo)
		try {
			// The placeholder and value arrays above are paired by index, so adding or removing a
			// placeholder needs the matching value at the same position in the other array. Here
			// #OPERACAO_RESULTADO_CONSULTA# gets OPER_MONTAR_RESULTADO_CONSULTA and #OPERACAO#
			// gets OPER_MONTAR_DADOS_CONSULTA.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
	
		} catch(FileNotFoundException e) {
			// A missing template is reported as SRV_001 with the template path as detail.
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());					
		}

		String temp = stBuffer.toString();
		return temp;
	}
	

	/**
	 * Builds the detail page for one occurrence, the first element of colConsulta. It fills twelve
	 * value cells, with their twelve localized labels, plus the shared date-pattern, style and
	 * report placeholders. Pagination values are fixed, since only one record is shown.
	 */
	public static String montadorTemplateDetalhamentoConsulta(HttpServletRequest request, 
																	   	ParametrosClient parametro, 
																	   	String idSessao, 
																	   	String ip, 
																		String codOpcaoMenu,
																		Vector	  colConsulta) 
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{

			SessaoComponente sessaoComp 	= null;
			// Creates the HTTP session if the request has none yet.
			request.getSession(true);
			ConsultaGenerica consulta      = null;	
			// indicePaginacao and paginaTotal stay 0 in this method and reach the template as the
			// text 0.
			long indicePaginacao = 	0;
			float paginaTotal    = 0;
			// Default separator when the date pattern contains no separator character.
			char  separadorData  = '0';
			int[] posSeparador 		= new int[2];
			int posDia        		= -1;
			int posMes        		= -1;
			int posAno        		= -1;
			int quantDigitosAno 	= 0;
			int quantSeparador 		= 0;
			int separador 			= 0;
			
			StringBuffer stBuffer = new StringBuffer();
			String html           = null;
			String htmlResultConsulta = "";
			String template       = Constants.htmlPath + "TelaMonitoramentoDetalhamentoConsultaGenerica.html";
			String estilo	      = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
			String formataData    = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
		    String arquivo        = "";
			String padraoData 		= "";
			String comandoPagAnterior = "ANTE";
			String comandoPagProximo = "PROX";
			String estadoObjAnte  =  "ON";
			String estadoObjProx  =  "ON";
			
			String lblTabela1     = null;	
			String lblTabela2     = null;	
			String lblTabela3     = null;	
			String lblTabela4     = null;	
			String lblTabela5     = null;	
			String lblTabela6     = null;	
			String lblTabela7     = null;	
			String lblTabela8     = null;	
			String lblTabela9     = null;	
			String lblTabela10    = null;	
			String lblTabela11    = null;	
			String lblTabela12    = null;	
			// Each result cell defaults to "-", which is what the page shows when colConsulta is
			// empty.
			String lblResultadoTabela1 = "-";
			String lblResultadoTabela2 = "-";
			String lblResultadoTabela3 = "-";
			String lblResultadoTabela4 = "-";
			String lblResultadoTabela5 = "-";
			String lblResultadoTabela6 = "-";
			String lblResultadoTabela7 = "-";
			String lblResultadoTabela8 = "-";
			String lblResultadoTabela9 = "-";
			String lblResultadoTabela10 = "-";
			String lblResultadoTabela11 = "-";
			String lblResultadoTabela12 = "-";
			String lblTitulo = null;
			String lblConsultaVazia = null;
			String dataCorrente = null;

			CSIDebug.println("MontadorTemplateMonitoramento::montadorTemplateDetalhamentoConsultaGenerica::template->" + template);

			//
			// Busca a sessao
			//
			try {
				// An unknown session id is reported as EX23.
				sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro) {
				throw new ExcecaoServlet(erro, "EX23", "", "");			
			}

			//
			// Busca o padrao de data e calcula a posicao dos separadores
			//
			padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
			// Scans the date pattern once to find where day, month and year start in the pattern
			// with separators removed, where the separators fall, and how many y characters it
			// has. Tracing dd/mm/yyyy: d at 0 gives posDia 0; '/' at 2 records separator position
			// 2 and the separator '/'; m at 3 minus one separator gives posMes 2; '/' at 5 minus
			// one gives separator position 4; y at 6 minus two gives posAno 4; and four y's give
			// quantDigitosAno 4. Only lowercase d, m and y count as fields, and any other
			// character, uppercase M included, counts as a separator.
			for (int i = 0; i < padraoData.length(); i++) {
				char charLido = padraoData.charAt(i);
				if (charLido == 'd'){
					if (posDia == -1){
						posDia = i - quantSeparador;
					}
				} else if (charLido == 'm'){
					if (posMes == -1){
						posMes = i - quantSeparador;
					}
				} else if (charLido == 'y'){
					quantDigitosAno++;
					if (posAno == -1){
						posAno = i - quantSeparador;
					}
				} else if (charLido != 'd' && charLido != 'm' && charLido != 'y') {
					// posSeparador has room for two entries, so the pattern may hold at most two
					// separator characters; a third would index past the array.
					posSeparador[separador++] = i - quantSeparador;
					separadorData = padraoData.charAt(i);
					quantSeparador++;
				}
			}
			// When the pattern has fewer than two separators, the unused positions stay 0.
			int posSeparador1 = posSeparador[0];
			int posSeparador2 = posSeparador[1];
			
			// *************************    
			// *** Montando a tabela ***
			// ************************* 		  
			if ( colConsulta.size() > 0 ){
				consulta = (ConsultaGenerica)colConsulta.elementAt(0);
					
				// Maps the severity code to fixed text: 1 Informativo, 2 Alerta, 3 Erro, while 4,
				// 5 and any other value leave "-". The code 1 is compared without trim, unlike the
				// others.
				if  ( consulta.getSeveridadeOcorrencia().equalsIgnoreCase("1") ) 
					lblResultadoTabela11 = "Informativo";
				else if ( consulta.getSeveridadeOcorrencia().trim().equalsIgnoreCase("2") )
					lblResultadoTabela11 = "Alerta";  
				else if ( consulta.getSeveridadeOcorrencia().trim().equalsIgnoreCase("3") )
					lblResultadoTabela11 = "Erro";  
				else if ( consulta.getSeveridadeOcorrencia().trim().equalsIgnoreCase("4") )
					lblResultadoTabela11 = "-";  
				else if ( consulta.getSeveridadeOcorrencia().trim().equalsIgnoreCase("5") )
					lblResultadoTabela11 = "-";  
					
					// Stored values are HTML-escaped because they are placed directly into page
					// markup; a null getter result stays null after escaping.
					lblResultadoTabela1  = escaparHtml(consulta.getIdfProcPrincipal());
					lblResultadoTabela2  = escaparHtml(consulta.getCodTipoOcorrencia());
					lblResultadoTabela3  = escaparHtml(consulta.getDescProcPrincipal());
					lblResultadoTabela4  = escaparHtml(consulta.getDataHoraOcorrencia());
					lblResultadoTabela5  = escaparHtml(consulta.getDescTipoOcorrencia()); 
					lblResultadoTabela6  = escaparHtml(consulta.getIdfLocalizacao()); 
					lblResultadoTabela7  = escaparHtml(consulta.getIdfMaquinaOcorrencia()); 
					lblResultadoTabela8  = escaparHtml(consulta.getMensagemOcorrencia());
					lblResultadoTabela9  = escaparHtml(consulta.getNomeSistema());
					lblResultadoTabela10 = escaparHtml(consulta.getOrigemMensagem());
					lblResultadoTabela12 = escaparHtml(consulta.getStatus());
			}
		
			//
			// Data corrente
			//
			dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());	
		
			//
			// Busca os labels de retorno da servlet de parametros
			//	
			CSIDebug.println("MontadorTemplateMonitoramento:: montadorTemplateDetalhamentoConsultaGenerica():: montando os codigos de internacionalizacao");		
			
			// All fourteen labels are requested in one getMsgs call and then read back one by one
			// by code.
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
					   		   		  	    
			// Busca as constantes do componente
			ColecaoConstante cte = null;
				
			cte = parametro.getMsgs( codigosInternacionalizacao, sessaoComp);

			//
			// Atribui uma variavel para cada valor do array de retorno
			//
			try {
				// Any label missing from the returned collection aborts the page with EX25, after
				// logging and printing the stack trace.
				lblTabela1     = cte.busca("LBL_MONITORAMENTO_TBL1");
				lblTabela2     = cte.busca("LBL_MONITORAMENTO_TBL2");
				lblTabela3     = cte.busca("LBL_MONITORAMENTO_TBL3");
				lblTabela4     = cte.busca("LBL_MONITORAMENTO_TBL4");
				lblTabela5     = cte.busca("LBL_MONITORAMENTO_TBL5");			
				lblTabela6     = cte.busca("LBL_MONITORAMENTO_TBL6");
				lblTabela7     = cte.busca("LBL_MONITORAMENTO_TBL7");
				lblTabela8     = cte.busca("LBL_MONITORAMENTO_TBL8");
				lblTabela9     = cte.busca("LBL_MONITORAMENTO_TBL9");
				lblTabela10    = cte.busca("LBL_MONITORAMENTO_TBL10");			
				lblTabela11    = cte.busca("LBL_MONITORAMENTO_TBL11");
				lblTabela12    = cte.busca("LBL_MONITORAMENTO_TBL12");
				lblTitulo 	   = cte.busca("LBL_MONITORAMENTO_CONSULTA_GENERICA_MSG_TITULO");
				lblConsultaVazia = cte.busca("LBL_MONITORAMENTO_CONSULTA_VAZIA");
			} catch (ExcecaoObjetoInexistente erro)
				{
					CSIDebug.println("MontadorTemplateMonitoramento::montadorTemplateDetalhamentoConsultaGenerica():: ERRO:: " + erro);
					erro.printStackTrace();
					throw new ExcecaoServlet(erro, "EX25", "", "");
				}

			// 
			// Mapeia componentes do template
			//
			CSIDebug.println("MontadorTemplateMonitoramento::montadorTemplateDetalhamentoConsultaGenerica()::Executando o mapeamento");
			// Pairs by index with the value array below. The three separator placeholders appear
			// twice in both arrays, so the pairing stays aligned; removing one pair means removing
			// it from both arrays.
			String[] paramCODE = {	"#BACK_P2K#",
									"#IP#",        								
		             				"#PORTA#",                  	 		
		             				"#NA_IDSESSAO#",
		             				"#NA_ACAO#",
		             				"#IDSESSAO#",
		             				
									"#CONS_BUSCA_DADOS_SERVLET#",     					      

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
	    	    



									// Faz parte da validacao das datas  - inicio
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
									// Faz parte da validacao das datas  - fim									
									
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
				                	"#OPCAO_MENU_MAN_RI#",
									"#DATA#",
									"#OPERACAO#",	
									"#SERVLET_ALVO#",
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

				// Values for the placeholders above, in the same order. #MAX_TAMANHO_DATA# gets
				// the pattern length and #TAMANHO_DATA# gets the length plus 2; for dd/mm/yyyy
				// these are 10 and 12. #LBL_MONITORAMENTO_RESULTADO_CONSULTA# gets an empty string
				// here, and #OPERACAO# gets OPER_DETALHAR_CONSULTA.
				String paramVALUE[] = {	ServletParametroSP.BACK_P2K,
										ip,
										ServletParametroSP.PORTA,
										ServletParametroSP.NA_IDSESSAO,
										"NA_ACAO",
										idSessao,

										ServletConsultaGenerica.class.getName(),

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
					                	codOpcaoMenu,
					                	dataCorrente,
					                	"OPER_DETALHAR_CONSULTA",
					                	"SERVLET_ALVO",
										lblResultadoTabela1,
										lblResultadoTabela2,
										lblResultadoTabela3,
										lblResultadoTabela4,
										lblResultadoTabela5,
										lblResultadoTabela6,
										lblResultadoTabela7,
										lblResultadoTabela8,
										lblResultadoTabela9,
										lblResultadoTabela10,
										lblResultadoTabela11,
										lblResultadoTabela12
									};

				// Monta o html (apendando o arquivo)
				try {
					// arquivo is set before each read, so the SRV_001 error below names whichever
					// file, stylesheet or template, could not be found.
					arquivo = estilo;
					Library.getFile(arquivo);

					arquivo = template;
					html = Library.getFileListReplace(paramCODE, paramVALUE, template);
					stBuffer.append(html);

				} catch(FileNotFoundException e) {
					throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());					
				}
			
		return stBuffer.toString();
	}	
	

	/**
	 * Builds the paged result list, with eight rows per page. It reads the page command from the
	 * request and the last position from the HTTP session, moves and clamps the position, stores
	 * it back, then renders only the rows of the current page. Each call depends on the state the
	 * previous call left in the session.
	 */
	public static String montadorTemplateExecucaoConsulta(HttpServletRequest request, 
																   	ParametrosClient parametro, 
																   	String idSessao, 
																   	String ip, 
																	String codOpcaoMenu,
																	Vector	colConsulta) 
																	throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{

	SessaoComponente sessaoComp 	= null;
	// The HTTP session is created if absent, since it carries the page number and row offset
	// between requests.
	HttpSession sessao = request.getSession(true);
	ConsultaGenerica consulta      = null;	
	// Page size used both for counting pages and for moving the row offset.
	int tamanhoPagina = 8;
	long indicePaginacao = 	0;
	long indiceRegistro = 0;
	long qtdRegistro = 0;
	float paginaTotal    = 0;
	float aux    = 0;
	
	
	char  separadorData  = '0';
	int[] posSeparador 		= new int[2];
	int posDia        		= -1;
	int posMes        		= -1;
	int posAno        		= -1;
	int quantDigitosAno 	= 0;
	int quantSeparador 		= 0;
	int separador 			= 0;
	
	StringBuffer stBuffer = new StringBuffer();
	String html           = null;
	String htmlResultConsulta = "";
	String template       = Constants.htmlPath + "TelaMonitoramentoExecucaoConsultaGenerica.html";
	String estilo	      = Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
	String formataData    = Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
    String arquivo        = "";
	String padraoData 		= "";
	String comandoPagAnterior = "ANTE";
	String comandoPagProximo = "PROX";
	String estadoObjAnte  =  "ON";
	String estadoObjProx  =  "ON";
	String comandoPaginacao = null;
	String indiceSessaoPaginacao = null;
	String indiceSessaoRegistro = null;
	String descricaoSeveridade = null;
	String bgColor = null;
	Data dataOcorrencia = null;
	Hora horaOcorrencia = null;
	
	CSIDebug.println("MontadorTemplateMonitoramento::montadorTemplateExecucaoConsultaGenerica::template->" + template);

	//
	// Busca a sessao
	//
	try {
		// Inside this try, an unknown session id raises ExcecaoObjetoInexistente, which the catch
		// at the end reports as EX25, not EX23 as in the other builders.
		sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

		//
		// Busca o padrao de data e calcula a posicao dos separadores
		//
		padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
		// Same date-pattern scan as in the detail page: for dd/mm/yyyy it yields day 0, month 2,
		// year 4, separators at 2 and 4, and four year digits. At most two separator characters
		// fit in posSeparador.
		for (int i = 0; i < padraoData.length(); i++) {
			char charLido = padraoData.charAt(i);
			if (charLido == 'd'){
				if (posDia == -1){
					posDia = i - quantSeparador;
				}
			} else if (charLido == 'm'){
				if (posMes == -1){
					posMes = i - quantSeparador;
				}
			} else if (charLido == 'y'){
				quantDigitosAno++;
				if (posAno == -1){
					posAno = i - quantSeparador;
				}
			} else if (charLido != 'd' && charLido != 'm' && charLido != 'y') {
				posSeparador[separador++] = i - quantSeparador;
				separadorData = padraoData.charAt(i);
				quantSeparador++;
			}
		}
		
		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];
		
		// A missing comandoPaginacao parameter becomes an empty string, which matches neither
		// command, so the stored position is shown again unchanged.
		if (request.getParameter("comandoPaginacao") != null)
			comandoPaginacao = request.getParameter("comandoPaginacao");
		else
			comandoPaginacao = "";
				
		// getValue and putValue are the older servlet API names for reading and writing session
		// attributes; both values are stored as strings.
		if (sessao.getValue("indiceRegistroConsultaGenerica") != null)
			indiceSessaoRegistro = (String) sessao.getValue("indiceRegistroConsultaGenerica");
		else
			indiceSessaoRegistro = "";

		if (sessao.getValue("indicePaginacaoConsultaGenerica") != null)
			indiceSessaoPaginacao = (String) sessao.getValue("indicePaginacaoConsultaGenerica");
		else
			indiceSessaoPaginacao = "";
									
		// Without a stored page number the list starts at page 1, row 0. Otherwise both stored
		// strings are parsed, and the row offset is expected to be present whenever the page
		// number is.
		if ( indiceSessaoPaginacao == null || indiceSessaoPaginacao.trim().length() == 0 ){
			indicePaginacao = 1;
			indiceRegistro = 0;
		}
		else{
			indicePaginacao = Integer.parseInt(indiceSessaoPaginacao);
			indiceRegistro = Long.parseLong(indiceSessaoRegistro);
		}		
		
		// Page count rounds up, so a partial last page counts: 20 records give 20 / 8 = 2.5, then
		// ceil 3 pages, and 16 records give exactly 2.
		qtdRegistro = colConsulta.size();
				
		aux = (float)qtdRegistro;
		// Uma pagina parcial tambem conta
		paginaTotal = (float) Math.ceil(aux / tamanhoPagina);
		
		// Commands are compared without regard to case. ANTE moves back one page and eight rows,
		// and PROX moves forward one page and eight rows. For example, starting at page 1, row 0
		// with 20 records, PROX gives page 2, row 8.
		if (comandoPaginacao.equalsIgnoreCase(comandoPagAnterior)){
			indicePaginacao--;
			indiceRegistro = indiceRegistro - tamanhoPagina;
		}
		else if (comandoPaginacao.equalsIgnoreCase(comandoPagProximo)){
			indicePaginacao++;
			indiceRegistro = indiceRegistro + tamanhoPagina;
		}
		
		// The page is clamped to at least 1 first; the ON/OFF text goes to the template and
		// controls the previous button.
		if ( indicePaginacao <= 1 ){
			indicePaginacao = 1;
			estadoObjAnte = "OFF";
		}
		else
			estadoObjAnte = "ON";
	
		// Then the page is capped at the page count, turning the next button OFF on the last page.
		// For example, with 20 records, page 3 of 3 turns it OFF. With no records paginaTotal is
		// 0, so the page ends as 0 with both buttons OFF.
		if ( indicePaginacao >= paginaTotal ){
			indicePaginacao = (long)paginaTotal;
			estadoObjProx = "OFF";
		}
		else
			estadoObjProx = "ON";

		// The row offset is clamped separately to the range 0 to qtdRegistro, as the page number
		// does not bound it.
		if ( indiceRegistro <= 0 ){
			indiceRegistro = 0;
		}		
			
		if ( indiceRegistro > qtdRegistro ){
			indiceRegistro = qtdRegistro;
		}				
		
		// Stores the adjusted position for the next request; these strings are what the parsing
		// above reads back.
		sessao.putValue("indicePaginacaoConsultaGenerica", String.valueOf(indicePaginacao));
		sessao.putValue("indiceRegistroConsultaGenerica", String.valueOf(indiceRegistro));

		// *************************    
		// *** Montando a tabela ***
		// ************************* 	
		if ( colConsulta.size() > 0 ){
	 
				// Walks the whole vector but renders only indices from indiceRegistro up to
				// indiceRegistro + 7. For example, offset 8 shows rows 8 to 15, and offset 16 with
				// 20 records shows rows 16 to 19.
				for(int i=0; i<colConsulta.size(); i++) {
					if ( i >= indiceRegistro && i < (indiceRegistro + tamanhoPagina) ) {    
						consulta = (ConsultaGenerica) colConsulta.elementAt(i);	    
					
						// Row background starts white each row; severity 2 turns it to #FFFFCC and
						// severity 3 to #FFCCCC.
						bgColor = "#FFFFFF";
					
	    				if  ( consulta.getSeveridadeOcorrencia().equalsIgnoreCase("1") ) 
		    				descricaoSeveridade = "Informativo";
		    			else if ( consulta.getSeveridadeOcorrencia().trim().equalsIgnoreCase("2") ){
		    				descricaoSeveridade = "Alerta";  
		    				bgColor = "#FFFFCC";
		    			}
		    			else if ( consulta.getSeveridadeOcorrencia().trim().equalsIgnoreCase("3") ){
		    				descricaoSeveridade = "Erro";  
		    				bgColor = "#FFCCCC";
		    			}
		    			else if ( consulta.getSeveridadeOcorrencia().trim().equalsIgnoreCase("4") )
		    				descricaoSeveridade = "-";  
		    			else if ( consulta.getSeveridadeOcorrencia().trim().equalsIgnoreCase("5") )
		    				descricaoSeveridade = "-"; 
				
					 	// The timestamp is read by fixed character positions: year 0-4, month 5-7,
					 	// day 8-10, hour 11-13, minute 14-16, second 17-19, so separators are
					 	// expected at the other positions. The Data constructor receives day,
					 	// month, year in that order. A shorter string, or non-digits in those
					 	// positions, makes substring or parseInt throw.
					 	dataOcorrencia = new Data( 	Integer.parseInt(consulta.getDataHoraOcorrencia().substring(8,10)), 
													Integer.parseInt(consulta.getDataHoraOcorrencia().substring(5,7)),
										    		Integer.parseInt(consulta.getDataHoraOcorrencia().substring(0,4)) );
						
						horaOcorrencia = new Hora(Integer.parseInt(consulta.getDataHoraOcorrencia().substring(11,13)), 
													Integer.parseInt(consulta.getDataHoraOcorrencia().substring(14,16)),
										    		Integer.parseInt(consulta.getDataHoraOcorrencia().substring(17,19)) );     		  		
					
						htmlResultConsulta += "<tr>\n";
							// The sequence number sits inside a JavaScript string within an HTML
							// onclick attribute, so it is escaped for JavaScript first and then
							// for HTML. The browser decodes the HTML entities before running the
							// script, leaving a valid JavaScript literal.
							htmlResultConsulta += "<td align=\"left\" \tbgcolor=\"" + bgColor + "\"><img border=\"0\" src=\"http://#IP#:#PORTA#/p2k/bin/imagens/pixel.gif\" width=\"1\" height=\"20\" align=\"middle\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\"><a href=\"#\" onclick=\"javascript:detalhaConsulta('"+ escaparHtml(escaparJs(String.valueOf(consulta.getSeqOcorrencia()))) +"')\">" + escaparHtml(consulta.getDescProcPrincipal()) + "</a></font></td>\n";								
							// Date and time are re-rendered with the session's formatting
							// settings, not shown in the stored layout.
							htmlResultConsulta += "<td align=\"left\" \tbgcolor=\"" + bgColor + "\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;" + sessaoComp.getParametrosInternacionalizacao().dataToString(dataOcorrencia) + " " + sessaoComp.getParametrosInternacionalizacao().horaToString(horaOcorrencia) + "</font></td>\n";
							htmlResultConsulta += "<td align=\"left\" \tbgcolor=\"" + bgColor + "\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;" + escaparHtml(consulta.getDescTipoOcorrencia()) + "</font></td>\n";
							htmlResultConsulta += "<td align=\"center\" bgcolor=\"" + bgColor + "\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;" + escaparHtml(consulta.getIdfLocalizacao()) + "</font></td>\n";
							htmlResultConsulta += "<td align=\"left\" \tbgcolor=\"" + bgColor + "\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;" + descricaoSeveridade + "</font></td>\n";
							htmlResultConsulta += "<td align=\"left\" \tbgcolor=\"" + bgColor + "\"><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;" + escaparHtml(consulta.getStatus()) + "</font></td>\n";
						htmlResultConsulta += "</tr>\n";		
					}
				}	
		}
		else {
			// With no records, a single row spanning all six columns holds the empty-result label
			// placeholder.
			htmlResultConsulta += "<tr>\n";
				htmlResultConsulta += "<td colspan=\"6\" bgcolor=\"#FFFFFF\"><br><br><font face=\"Verdana,Arial,Helvetica\" size=\"2\">&nbsp;#LBL_MONITORAMENTO_CONSULTA_VAZIA#</font><br><br><br></td>\n";
			htmlResultConsulta += "</tr>\n";
		}
			

		// Labels start empty and are filled from the localized message collection below.
		String lblTabela1     = "";	
		String lblTabela2     = "";	
		String lblTabela3     = "";	
		String lblTabela4     = "";	
		String lblTabela5     = "";	
		String lblTabela6     = "";	
		String lblTabela7     = "";	
		String lblTabela8     = "";	
		String lblTabela9     = "";	
		String lblTabela10    = "";	
		String lblTabela11    = "";	
		String lblTabela12    = "";	
		String lblTitulo = "";
		String lblConsultaVazia = "";
		

		//
		// Data corrente
		//
		String dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());	
	
		//
		// Busca os labels de retorno da servlet de parametros
		//	
		CSIDebug.println("MontadorTemplateMonitoramento:: montarTemplateParamConsultaGenerica():: montando os codigos de internacionalizacao");		
		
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
						   		   		  	    
		// Busca as constantes do componente
		ColecaoConstante cte = null;
			
		// Fetches the fourteen labels in one call. A code missing from the result makes busca
		// throw ExcecaoObjetoInexistente, which the catch at the end reports as EX25.
		cte = parametro.getMsgs( codigosInternacionalizacao, sessaoComp);

		//
		// Atribui uma variavel para cada valor do array de retorno
		//
		lblTabela1     = cte.busca("LBL_MONITORAMENTO_TBL1");
		lblTabela2     = cte.busca("LBL_MONITORAMENTO_TBL2");
		lblTabela3     = cte.busca("LBL_MONITORAMENTO_TBL3");
		lblTabela4     = cte.busca("LBL_MONITORAMENTO_TBL4");
		lblTabela5     = cte.busca("LBL_MONITORAMENTO_TBL5");			
		lblTabela6     = cte.busca("LBL_MONITORAMENTO_TBL6");
		lblTabela7     = cte.busca("LBL_MONITORAMENTO_TBL7");
		lblTabela8     = cte.busca("LBL_MONITORAMENTO_TBL8");
		lblTabela9     = cte.busca("LBL_MONITORAMENTO_TBL9");
		lblTabela10    = cte.busca("LBL_MONITORAMENTO_TBL10");			
		lblTabela11    = cte.busca("LBL_MONITORAMENTO_TBL11");
		lblTabela12    = cte.busca("LBL_MONITORAMENTO_TBL12");
		lblTitulo 	   = cte.busca("LBL_MONITORAMENTO_CONSULTA_GENERICA_MSG_TITULO");
		lblConsultaVazia = cte.busca("LBL_MONITORAMENTO_CONSULTA_VAZIA");

		// 
		// Mapeia componentes do template
		//
		CSIDebug.println("MontadorTemplateMonitoramento::montarTemplateParamConsultaGenerica()::Executando o mapeamento");
		// Same placeholders as the detail page, minus the twelve per-field result cells, paired by
		// index with the values below.
		String[] paramCODE = {	"#BACK_P2K#",
								"#IP#",        								
				 				"#PORTA#",                  	 		
				 				"#NA_IDSESSAO#",
				 				"#NA_ACAO#",
				 				"#IDSESSAO#",
				 				
								"#CONS_BUSCA_DADOS_SERVLET#",     					      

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
									


								// Faz parte da validacao das datas  - inicio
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
								// Faz parte da validacao das datas  - fim									
								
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
									"#OPCAO_MENU_MAN_RI#",
								"#DATA#",
								"#OPERACAO#",
								"#SERVLET_ALVO#"
					 };

			// Values in placeholder order. Here #LBL_MONITORAMENTO_RESULTADO_CONSULTA# receives
			// the rendered rows, the page number and rounded-down page count fill the pagination
			// fields, and #OPERACAO# gets OPER_PAGINAR_CONSULTA.
			String paramVALUE[] = {	ServletParametroSP.BACK_P2K,
									ip,
									ServletParametroSP.PORTA,
									ServletParametroSP.NA_IDSESSAO,
									"NA_ACAO",
									idSessao,

									ServletConsultaGenerica.class.getName(),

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
	        	        	        codOpcaoMenu,
	        	        	        dataCorrente,
									"OPER_PAGINAR_CONSULTA",
									"SERVLET_ALVO"
							};	
			
			

			// Monta o html (apendando o arquivo)
			arquivo = estilo;
			// arquivo is set before each read, so the SRV_001 error names the file that was not
			// found.
			Library.getFile(arquivo);

			arquivo = template;
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);					

			stBuffer.append(html);

		} catch (FileNotFoundException e) {
			// A missing stylesheet or template is reported as SRV_001 with the file path.
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		} catch (ExcecaoObjetoInexistente erro) {
			// A missing session or label is reported as EX25.
			throw new ExcecaoServlet(erro, "EX25", "", "");			
		} catch ( Exception erro ){
			erro.printStackTrace();
		}		
	
		return stBuffer.toString();
	}


	/**
	 * Builds the query parameter form. It gets date-validation values, a refresh interval, and the
	 * occurrence array plus the two list boxes rendered from the given vectors. msgErro, when not
	 * null, carries an error code, a text suffix and a third element, so it must hold at least
	 * three entries.
	 */
	public static String montadorTemplateParamConsulta(	HttpServletRequest request, 
														ParametrosClient parametro, 
														String idSessao, 
														String ip, 
	    												String[] msgErro,
														String codOpcaoMenu,
														Vector	colTpOcorrencia,
														Vector	colProcessoPrincipal,
														Vector  colOrigens) 
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{

	SessaoComponente sessaoComp 	= null;
	StringBuffer stBuffer = new StringBuffer();
	MensagensPorArquivo msgPorArq = null;

	// Variaveis para validade das datas - inicio	
	char  separadorData  = '0';
	int[] posSeparador 		= new int[2];
 	int posDia        		= -1;
 	int posMes        		= -1;
 	int posAno        		= -1;
	int quantDigitosAno 	= 0;
	int quantSeparador 		= 0;
	int separador 			= 0;
	// Variaveis para validade das datas - fim	

	String mensagemErro = null;
	String htmlListBoxProcessoPrincipal 	= null;
    String htmlListBoxOrigemRequisicao 		= null;
	String htmlArrayOcorrencia 				= null;
	String arquivo        					= null;
    String lblData       					= null;
	String lblTpOcorrencia 					= null;
	String lblProcessoPrincipal 			= null;
	String lblSeveridade 					= null;
	String lblClienteRemoto    				= null;
	String lblTipoSeveridade1 				= null;
	String lblTipoSeveridade2 				= null;
	String lblTipoSeveridade3 				= null;
	String lblTipoSeveridade4 				= null;
	String lblTipoSeveridade5 				= null;			
	String lblErro   						= null;
	String lblTipoErro1 					= null;
	String lblTipoErro2 					= null;
	String lblTipoErro3 					= null;
	String lblPeriodoConsulta 				= null;
	String lblPeriodoConsultaDe 			= null;
	String lblPeriodoConsultaA  			= null;
	String lblDataInicial					= null;
	String lblDataFinal  					= null;
	String lblTitulo                        = null;
	
	String msgDataInvalida = null; // Validade da data - inicio
	String erroData			= null;
	String padraoData 		= null;
	String dataCorrente		= null; // Validade da data - fim	
	
	String template 		= null;
	String estilo 			= null;
	String formataData 		= null;
	
	// Faz parte do refresh - Inicio
	String tempoSegundos = null;
	String lblRefresh = null;
	// Faz parte do refresh - Fim

	CSIDebug.println("MontadorTemplateMonitoramento::montadorTemplateParamConsultaGenerica::template->" + template); 
	// Template, stylesheet and date-formatting script paths all live under Constants.htmlPath.
	template       					= Constants.htmlPath + "TelaMonitoramentoParamConsultaGenerica.html";
	estilo	       					= Constants.htmlPath + ServletParametroSP.ESTILO_CSS;
	formataData	       				= Constants.htmlPath + ServletParametroSP.FORMATA_DATA_IE;
		
	try {
		sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));

		//
		// Busca o padrao de data e calcula a posicao dos separadores - Faz parte da validacao das datas  - inicio
		//
		padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
		// Date-pattern scan shared with the other builders: for dd/mm/yyyy it yields day 0, month
		// 2, year 4, separators at 2 and 4, and four year digits, with at most two separator
		// characters allowed.
		for (int i = 0; i < padraoData.length(); i++) {
		   char charLido = padraoData.charAt(i);
		   if (charLido == 'd'){
				if (posDia == -1){
				   posDia = i - quantSeparador;
		   		}
			} else if (charLido == 'm'){
			   if (posMes == -1){
					posMes = i - quantSeparador;
				}
			} else if (charLido == 'y'){
			   quantDigitosAno++;
			   if (posAno == -1){
					posAno = i - quantSeparador;
				}
			} else if (charLido != 'd' && charLido != 'm' && charLido != 'y') {
			   posSeparador[separador++] = i - quantSeparador;
			   separadorData = padraoData.charAt(i);
			   quantSeparador++;
		   }
		}
		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];
		// Faz parte da validacao das datas - fim
		
		arquivo = "MsgsUplMonitoramento";
					 	
		// arquivo holds the message file name at this point, so a failure to read it is reported
		// as SRV_001 naming that file.
		msgPorArq 	= new MensagensPorArquivo(arquivo);
		tempoSegundos  = msgPorArq.getDescricao("CONST_TEMPORIZADOR_EXECUCAO_CONSULTA");
		// A missing or blank timer constant falls back to 60; the value goes to
		// #LBL_MONITORAMENTO_TEMPORIZADOR#, the page reload interval in seconds.
		if(tempoSegundos == null || tempoSegundos.trim().length() == 0) {
			tempoSegundos = "60";
	   	}
	   			
	
		// A null vector skips its helper, and the list-box helpers also return null for an empty
		// vector, so the matching placeholder value is null in both cases.
		if(colTpOcorrencia != null) {
			htmlArrayOcorrencia = criarHtmArrayOcorrencia(colTpOcorrencia);
		}

		if(colProcessoPrincipal != null) {
			htmlListBoxProcessoPrincipal = criarHtmListBoxProcessoPrincipal(colProcessoPrincipal);
		}

		if(colOrigens != null) {
			htmlListBoxOrigemRequisicao = criarHtmListBoxOrigemRequisicao(colOrigens);
		}



		//
		// Data corrente
		//
		dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());	
	
		//
		// Busca os labels de retorno da servlet de parametros
		//	
		CSIDebug.println("MontadorTemplateMonitoramento:: montarTemplateParamConsultaGenerica():: montando os codigos de internacionalizacao");		
		
		// Twenty-two label codes, fetched together in a single getMsgs call below.
		String[] codigosInternacionalizacao = new String[22];
		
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
				// Faz parte da validacao das datas - inicio
				codigosInternacionalizacao[18] = "ERRO_MSG_DATA_INVALIDA";
				codigosInternacionalizacao[19] = "LBL_MONITORAMENTO_DATA_INICIAL";
				codigosInternacionalizacao[20] = "LBL_MONITORAMENTO_DATA_FINAL";
				// Faz parte da validacao das datas - fim
				codigosInternacionalizacao[21] = "LBL_MONITORAMENTO_REFRESH";
		    	    		    		    		   		  	    
		// Busca as constantes do componente
		ColecaoConstante cte = null;
			
		cte = parametro.getMsgs( codigosInternacionalizacao, sessaoComp);
		
		// The error text is looked up by the code in msgErro[0] through the getMsgs overload that
		// takes an extra numeric argument, and msgErro[1] is appended to it. A code the lookup
		// cannot find throws ExcecaoObjetoInexistente, reported as EX25.
		if(msgErro != null) {
			String[] codigosInternacionalizacaoErro = new String[1];
			codigosInternacionalizacaoErro[0] = msgErro[0];
		
			
			ColecaoConstante cteErro = null;
			cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro, sessaoComp); 
			CSIDebug.println("MontadorTemplateMonitoramento::montarTemplateParamConsultaGenerica::Codigo: " + msgErro[0]);
			mensagemErro = cteErro.busca(msgErro[0]);
			
			mensagemErro += msgErro[1];
	
			String msg2 = msgErro[2];
		}

		//
		// Atribui uma variavel para cada valor do array de retorno
		//

		lblData                 =  cte.busca("LB_DATA");
		// Each busca throws ExcecaoObjetoInexistente for a code the collection lacks, which the
		// catch below reports as EX25.
		lblTpOcorrencia         =  cte.busca("LBL_MONITORAMENTO_TIPO_OCORRENCIA");
		lblProcessoPrincipal    =  cte.busca("LBL_MONITORAMENTO_PROCESSO_PRINCIPAL");
		lblSeveridade           =  cte.busca("LBL_MONITORAMENTO_SEVERIDADE");
		lblClienteRemoto        =  cte.busca("LBL_MONITORAMENTO_CLIENTE_REMOTE");
		lblTipoSeveridade1      =  cte.busca("LBL_MONITORAMENTO_SEVERIDADE1");
		lblTipoSeveridade2      =  cte.busca("LBL_MONITORAMENTO_SEVERIDADE2");
		lblTipoSeveridade3      =  cte.busca("LBL_MONITORAMENTO_SEVERIDADE3");
		lblTipoSeveridade4      =  cte.busca("LBL_MONITORAMENTO_SEVERIDADE4");
		lblTipoSeveridade5      =  cte.busca("LBL_MONITORAMENTO_SEVERIDADE5");			
		lblErro                 =  cte.busca("LBL_MONITORAMENTO_ERROS");
		lblTipoErro1            =  cte.busca("LBL_MONITORAMENTO_DESC_TIPO_ERRO1");
		lblTipoErro2            =  cte.busca("LBL_MONITORAMENTO_DESC_TIPO_ERRO2");
		lblTipoErro3            =  cte.busca("LBL_MONITORAMENTO_DESC_TIPO_ERRO3");
		lblPeriodoConsulta      =  cte.busca("LBL_MONITORAMENTO_PERIODO_CONSULTA");
		lblPeriodoConsultaDe    =  cte.busca("LBL_MONITORAMENTO_PERIODO_CONSULTA_DE");
		lblPeriodoConsultaA     =  cte.busca("LBL_MONITORAMENTO_PERIODO_CONSULTA_A");
		lblTitulo 			    =  cte.busca("LBL_MONITORAMENTO_CONSULTA_GENERICA_MSG_TITULO");
		// Faz parte da validacao da datas - inicio
		msgDataInvalida         =  cte.busca("ERRO_MSG_DATA_INVALIDA");
		lblDataInicial 			=  cte.busca("LBL_MONITORAMENTO_DATA_INICIAL");
		lblDataFinal 			=  cte.busca("LBL_MONITORAMENTO_DATA_FINAL");
		// Faz parte da validacao da datas - fim
		// Faz parte do refresh - inicio
		lblRefresh				=  cte.busca("LBL_MONITORAMENTO_REFRESH");
		// Faz parte do refresh - fim

		
		// 
		// Mapeia componentes do template
		//
		CSIDebug.println("MontadorTemplateMonitoramento::montarTemplateParamConsultaGenerica()::Executando o mapeamento");
		// Placeholders for the form, paired by index with the values below. Besides the labels
		// they include the occurrence array, the two list boxes, the duplicated separator entries,
		// the refresh label and the timer, so both arrays must change together.
		String[] paramCODE = 	{	"#BACK_P2K#",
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
								// Faz parte da validacao da datas - inicio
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
							   	"#ERRO_DATA#",
								"#PADRAO_DATA#",
								"#MAX_TAMANHO_DATA#",
								"#TAMANHO_DATA#",
								// Faz parte da validacao da datas - fim
								
								"#FORMATA_DATA#",
								"#ESTILO#", 								
								
								// Faz parte da validacao da datas - inicio								
							 	"#MSG_DT_INVALIDA#",
								// Faz parte da validacao da datas - fim
								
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
								"#LBL_MONITORAMENTO_TEMPORIZADOR#"   // Tempo de recarregamento da pagina, em segundos
							};

			// Values in placeholder order. #OPERACAO# gets OPER_EXECUTAR_CONSULTA, and the last
			// two entries carry the refresh label and the reload interval in seconds.
			String paramVALUE[] = {	ServletParametroSP.BACK_P2K,
									ip,
									ServletParametroSP.PORTA,
									ServletParametroSP.NA_IDSESSAO,
									"NA_ACAO",
									idSessao,
									ServletConsultaGenerica.class.getName(),

									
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
									// Faz parte da validacao das datas - inicio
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
									erroData,
									padraoData,
									String.valueOf(padraoData.length()),
									String.valueOf(padraoData.length() + 2),
									// Faz parte da validacao das datas - fim
									formataData,
									estilo,
									// Faz parte da validacao das datas - inicio
									msgDataInvalida,
									// Faz parte da validacao das datas - fim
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

			// Monta o html (apendando o arquivo)
			arquivo = estilo;
			// arquivo is set before each read so that SRV_001 names the stylesheet or template
			// that was not found.
			Library.getFile(arquivo);

			arquivo = template;
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
	   
		} 
		catch(FileNotFoundException e) {
			// A missing file or an invalid message file is reported as SRV_001 with the file name
			// held in arquivo.
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		} 
		catch(ExcecaoArquivoInvalido e) {		
			throw new ExcecaoServlet(null, "SRV_001", arquivo, e.toString());
		} 
		catch(ExcecaoObjetoInexistente e) {		
			// A missing session, error code or label is reported as EX25 with the exception text.
			throw new ExcecaoServlet(null, "EX25", "", e.toString());
		} 

	return stBuffer.toString();
	}

	/**
	 * Builds the result pane by filling its one placeholder with a fixed single-row, single-cell
	 * table. It reads no session and no labels, so its only failure is a missing template.
	 */
	public static String montadorTemplateResultConsulta( 	HttpServletRequest request, 
															ParametrosClient parametro, 
															String idSessao, 
															String ip, 
															String[] msgErro,
															String codOpcaoMenu)
															throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
    											

		StringBuffer stBuffer = new StringBuffer();
	
		String lblResultadoConsulta = "";
		String template = Constants.htmlPath + "TelaMonitoramentoResultConsultaGenerica.html";
	
		CSIDebug.println("ServletConsultaGenerica::montadorTemplateResultConsultaGenerica::template=>" + template); 
		
		// The cell is written with no content, so the pane starts blank.
		lblResultadoConsulta = "<tr>";
			lblResultadoConsulta += "<td width=\"100%\">";
				
			lblResultadoConsulta += "</td>";
		lblResultadoConsulta += "</tr>";
		
		//
		// monta parametros para o replace
		//
		String paramCODE[] = {
								"#LBL_MONITORAMENTO_RESULTADO_CONSULTA_GENERICA#"
						 };			
		
	
		String paramVALUE[] = {	lblResultadoConsulta 
							};
	
		
		

		// Monta o html (apendando o arquivo)
		try {
			// The one placeholder is paired with the one value; a missing template is reported as
			// SRV_001 with its path.
			String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
			
		} catch(FileNotFoundException e) {
			throw new ExcecaoServlet(null, "SRV_001", template, e.toString());					
		} 

		String temp = stBuffer.toString();
		CSIDebug.println("MontadorTemplateMonitoramento::montadorTemplateResultConsultaGenerica::Fim");	
		return temp;	
	}	

}
