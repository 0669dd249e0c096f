/*
 * Builds the HTML screens for maintaining store groups. Each builder reads a template file under
 * Constants.htmlPath and replaces #TOKEN# markers with session, locale and query data. Each public
 * builder starts from the text of its template. Depending on the screen, it resolves the component
 * session from idSessao, fetches localized labels through ParametrosClient.getMsgs, derives
 * date-field positions from the session's date pattern and turns query rows into option lists. It
 * then hands two index-aligned token and value arrays to Library.getFileListReplace and returns
 * the filled page. The only shared state is the cached ServletGrupoLojas class, whose name is
 * written into several pages. Menu codes, parent-group codes and names, and the processing action
 * pass through escaparHtml before they reach the markup.
 */
package com.fensaro.components.sp.servlet.grupoLojas;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.ServletParametroSP;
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
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds no per-request state. Every builder is static and returns a complete HTML string built
 * from its arguments, the session and the template file, so separate requests never see each
 * other's values.
 */
public class MontadorTemplateGrupoLojas {

	/**
	 * These are operation names a page can send back. The builders write the same text into the
	 * templates as literal strings (for example "OPER_EXECUTAR_CONSULTA") rather than reading
	 * these constants, so changing a constant's value does not change what the pages receive.
	 */
	static final String OPER_MONTAR_DADOS_CONSULTA = "OPER_MONTAR_DADOS_CONSULTA";
	static final String OPER_MONTAR_PARAMETROS_CONSULTA = "OPER_MONTAR_PARAMETROS_CONSULTA";
	static final String OPER_EXECUTAR_CONSULTA = "OPER_EXECUTAR_CONSULTA";
	static final String OPER_MONTAR_RESULTADO_CONSULTA = "OPER_MONTAR_RESULTADO_CONSULTA";
	static final String OPER_MONTAR_BOTOES = "OPER_MONTAR_BOTOES";
	static final String OPER_PROCESSAR = "OPER_PROCESSAR";

	/**
	 * The private constructor stops anyone from creating an instance, since everything the class
	 * offers is reached through static methods.
	 */
	private MontadorTemplateGrupoLojas() 
	{
		
	}
	

	
	/**
	 * Caches the ServletGrupoLojas Class. The first builder that evaluates the conditional around
	 * carregarClasse fills it, and later evaluations reuse it. Only its getName() is written into
	 * pages, as the servlet the forms address. No lock guards it, so two first requests may each
	 * run Class.forName for the same name and store the result.
	 */
	static Class classeServletGrupoLojas;
    /**
     * Builds the outer frame page, TelaGrupoLojasFrame.html, which names the servlet and the
     * operation codes for the parameter, result and button frames. The session must be found first
     * because getMsgs takes it to choose the language. An unknown session id becomes
     * ExcecaoServlet EX23, a missing title translation becomes EX25, and a missing template
     * becomes SRV_001 with the template path.
     */
    public static String montadorTemplateConsulta( HttpServletRequest request,
                                                   ParametrosClient
                                                       parametro,
                                                   String idSessao, String ip,
                                                   String codOpcaoMenu )
        throws ExcecaoServlet,
               ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente,
               ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

        StringBuffer stBuffer = new StringBuffer(  );
        SessaoComponente sessao = null;
        String lblTitulo = "";
        // The template path is built by appending the file name directly to Constants.htmlPath,
        // with no separator inserted between them.
        String htmlParam = new StringBuffer().append(Constants.htmlPath).append("TelaGrupoLojasFrame.html").toString();
        String htmlNavegacao = "TelaGrupoLojasBotoes.html";
        CSIDebug.println( "ServletGrupoLojas::montadorTemplateGrupoLojas::template=>" +
                  htmlParam );
        // The menu option code comes from the caller and ends up inside markup, so it is
        // HTML-escaped before any replacement. A null code stays null.
        codOpcaoMenu = escaparHtml( codOpcaoMenu );

        try {
            sessao = parametro.getClienteControleAcesso(  ).buscaSessao( 
                         new ChaveString( idSessao ) );
        } catch ( ExcecaoObjetoInexistente erro ) {
            // A session id that no longer resolves is reported as EX23 with the original exception
            // attached, before any label lookup is attempted.
            throw new ExcecaoServlet( erro, "EX23", "", "" );
        }

        // The title is the only localized text this frame needs, so only slot 0 of the code array
        // is filled before it goes to getMsgs.
        String[] codigosInternacionalizacao = new String[3];
        codigosInternacionalizacao[0] = "LBL_GRUPO_LOJAS_TITULO";
        
        ColecaoConstante cte = parametro.getMsgs( codigosInternacionalizacao,
                                                  sessao );

        try {
            // When busca reports the title code as missing for this session, the stack trace is
            // printed and the error is re-raised as EX25 with the cause attached.
            lblTitulo = cte.busca( "LBL_GRUPO_LOJAS_TITULO" );
        } catch ( ExcecaoObjetoInexistente erro ) {
            	erro.printStackTrace();
				throw new ExcecaoServlet( erro, "EX25", "", "" );
        }

        // Each marker here pairs with the value at the same index in paramVALUE. Both arrays must
        // keep the same length and order, because inserting a marker without its value shifts
        // every later replacement onto the wrong text.
        String[] paramCODE =
            new String[] { "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#",
                           "#IDSESSAO#", "#LBL_GRUPO_LOJAS_TITULO#", 
                           "#CONS_PARAM_GRUPO_LOJAS_SERVLET#", "#CONS_RESULT_GRUPO_LOJAS_SERVLET#",
                           "#CONS_BTN_GRUPO_LOJAS_SERVLET#",
                           "#CONS_NAVEGACAO_GRUPO_LOJAS#",
                           "#CONS_BARRA_STATUS_SP_SERVLET#", "#OPCAO_MENU#",
                           "#COD_OPCAO_MENU#",
                           "#OPERACAO_RESULTADO_CONSULTA#", "#OPERACAO#", "#OPER_MONTAR_BOTOES#"};


        // The three servlet-name slots (parameter, result and button frames) all receive the same
        // ServletGrupoLojas class name. Evaluated left to right, the first conditional loads and
        // caches the class if needed, and the next two read the cache. Literals such as
        // "OPCAO_MENU" and "OPER_MONTAR_DADOS_CONSULTA" go in as parameter names and operation
        // codes, not as translated text.
        String[] paramVALUE = 
            new String[] { ServletParametroSP.BACK_P2K, ip, 
            			   ServletParametroSP.PORTA,
                           ServletParametroSP.NA_IDSESSAO, idSessao,
                           lblTitulo, ((classeServletGrupoLojas == null) ? 
                        		   (classeServletGrupoLojas = carregarClasse("com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas")) : 
                        			   classeServletGrupoLojas).getName(), ((classeServletGrupoLojas == null) ? 
                        					   (classeServletGrupoLojas = carregarClasse("com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas")) : 
                        						   classeServletGrupoLojas).getName(),  ServletParametroSP.BTNS_BUSCAR_LIMPAR_CANCEL_SERVLET,
            		               ((classeServletGrupoLojas == null) ? 
       		               				(classeServletGrupoLojas = carregarClasse("com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas")) : 
       		               					classeServletGrupoLojas).getName(),  ServletParametroSP.BARRA_STATUS_SP_SERVLET,
                           "OPCAO_MENU", codOpcaoMenu, 
                           "OPER_MONTAR_RESULTADO_CONSULTA", "OPER_MONTAR_DADOS_CONSULTA",
                           "OPER_MONTAR_BOTOES"
                         };

        try {
            // Reads the template and applies every token/value pair. A FileNotFoundException is
            // mapped to SRV_001 with the template path as detail, so the missing file can be
            // located from the error alone.
            String html = Library.getFileListReplace( paramCODE, paramVALUE,
                                                      htmlParam );
            stBuffer.append( html );
        } catch ( FileNotFoundException e ) {
            throw new ExcecaoServlet( null, "SRV_001", htmlParam,
                                      e.toString(  ) );
        }

        String temp = stBuffer.toString(  );

        return temp;
    }
    
    /**
     * Builds the result frame in its initial state. A single full-width table row with an empty
     * cell replaces #LBL_GRUPO_LOJAS_RESULTADO_CONSULTA# in TelaGrupoLojasResultConsulta.html.
     */
    public static String montadorTemplateResultConsulta( HttpServletRequest request,
    													 ParametrosClient parametro,
    													 String idSessao, String ip,
    													 String[] msgErro, String codOpcaoMenu )
        throws ExcecaoServlet,  ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente,
        ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

    	StringBuffer stBuffer = new StringBuffer(  );
    	SessaoComponente sessao = null;
    	String lblResultadoConsulta = "";
    	String template = new StringBuffer().append(Constants.htmlPath).append("TelaGrupoLojasResultConsulta.html").toString();
        CSIDebug.println( "ServletGrupoLojas::montadorTemplateResultConsulta::template=>" +
                		   template);
        // Concatenation produces exactly "<tr><td width=\"100%\"></td></tr>". Nothing is placed
        // between the opening and closing cell tags.
        lblResultadoConsulta = "<tr>";
        lblResultadoConsulta += "<td width=\"100%\">";
 

        lblResultadoConsulta += "</td>";
        lblResultadoConsulta += "</tr>";
		
        String[] paramCODE = new String[] { "#LBL_GRUPO_LOJAS_RESULTADO_CONSULTA#"};
                                            

        String[] paramVALUE =  new String[] { lblResultadoConsulta};

        // The only error this builder raises itself is SRV_001 for a missing template, carrying
        // that template's path.
        try {
            String html = Library.getFileListReplace( paramCODE, paramVALUE,
                                                      template );
            stBuffer.append( html );
        } catch ( FileNotFoundException e ) {
            throw new ExcecaoServlet( null, "SRV_001", template,
                                      e.toString(  ) );
        }

        
        
        String temp = stBuffer.toString(  );
        CSIDebug.println( 
            "MontadorTemplateGrupoLojas::montadorTemplateResultConsulta::Fim" );

        return temp;
    }
    
    
    /**
     * Builds the button frame. It computes the date-pattern positions for the page's date script,
     * fetches the include, alter and delete captions and their confirmation texts, and fills
     * TelaGrupoLojasBotoes.html. All steps share one try block. A missing session or missing
     * translation therefore both come out as EX25 with the cause's text as detail. A missing
     * stylesheet or template comes out as SRV_001 naming that file.
     */
    public static String montadorTemplateBotoes( HttpServletRequest request,
                                                 ParametrosClient parametro,
                                                 String idSessao, String ip,
                                                 String[] msgErro, String codOpcaoMenu )
        throws ExcecaoServlet,  ExcecaoComunicacaoComServidor,
               ExcecaoObjetoInexistente, ExcecaoErroCAD,
               ExcecaoEventoNaoAutorizado {

        StringBuffer stBuffer = new StringBuffer(  );
        SessaoComponente sessaoComp = null;
        MensagensPorArquivo msgPorArq = null;

        String mensagemErro = null;
        String mensagemDetalhes = null;
        String arquivo = null;
        String template = null;
        String estilo = null;
        String formataData = null;
        boolean mostraErro = false;

        try {
            // The template, the shared stylesheet and the IE date-formatting script are all
            // resolved under Constants.htmlPath. The latter two paths reach the page through
            // #ESTILO# and #FORMATA_DATA#.
            template = new StringBuffer().append(Constants.htmlPath).append("TelaGrupoLojasBotoes.html") .toString();
           
            estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS).toString();
            formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE).toString();
            CSIDebug.println( 
                "MontadorTemplateGrupoLojas::montadorTemplateBotoes::template->" +
                template );
            // The menu code is escaped inside the try block, before it is placed into the value
            // array further down.
            codOpcaoMenu = escaparHtml( codOpcaoMenu );

            // No local catch here. An unknown session id falls through to the outer
            // ExcecaoObjetoInexistente handler and becomes EX25, whereas montadorTemplateConsulta
            // reports EX23 for the same case.
            sessaoComp = parametro.getClienteControleAcesso(  ).buscaSessao( 
                             new ChaveString( idSessao ) );

            // Holds the state for scanning the date pattern. Positions are counted in the pattern
            // with its separators removed (index i minus the separators seen so far), and -1 means
            // that field letter never appeared. separadorData keeps the last separator found.
            // posSeparador has two slots, so the pattern may contain at most two characters other
            // than lowercase d, m and y; a third would index past the array and throw
            // ArrayIndexOutOfBoundsException.
            char separadorData = '0';
            int[] posSeparador = new int[2];
            int posDia = -1;
            int posMes = -1;
            int posAno = -1;
            int quantDigitosAno = 0;
            int quantSeparador = 0;
            int separador = 0;
            String padraoData = "";
            padraoData = sessaoComp.getParametrosInternacionalizacao(  )
                                   .getPadraoData(  );

            // Worked example with "dd/mm/yyyy": d at 0 sets posDia 0; '/' at 2 records 2 and
            // raises the count to 1; m at 3 sets posMes 3-1=2; '/' at 5 records 5-1=4; y at 6 sets
            // posAno 6-2=4; the four y's give quantDigitosAno 4. The result is day 0, month 2,
            // year 4, separators 2 and 4, and separator '/'.
            for ( int i = 0; i < padraoData.length(  ); i++ ) {
                char charLido = padraoData.charAt( i );

                // Only the first d and the first m are recorded. A repeated d or m matches no
                // branch, because the last branch excludes d, m and y. Every y is counted, which
                // is how the page learns whether the year has two or four digits.
                if ( (charLido == 'd') && (posDia == -1) ) {
                    posDia = i - quantSeparador;
                } else if ( (charLido == 'm') && (posMes == -1) ) {
                    posMes = i - quantSeparador;
                } else if ( charLido == 'y' ) {
                    quantDigitosAno++;

                    if ( posAno == -1 ) {
                        posAno = i - quantSeparador;
                    }
                } else if ( !((charLido == 'd') || (charLido == 'm') ||
                             (charLido == 'y')) ) {
                    // Matching is case-sensitive. Any character outside lowercase d, m and y,
                    // including an uppercase M, takes a separator slot and shifts the later
                    // positions.
                    posSeparador[separador++] = i - quantSeparador;
                    separadorData = padraoData.charAt( i );
                    quantSeparador++;
                }
            }

            // With fewer than two separators the unused slot stays 0. A pattern like "ddmmyyyy"
            // therefore sends 0 for both separator positions and the initial '0' as the separator
            // character.
            int posSeparador1 = posSeparador[0];
            int posSeparador2 = posSeparador[1];
            
			String lblBotaoIncluir = "";
			String lblBotaoAlterar = "";
			String lblBotaoExcluir = "";
			
			String msgConfirmacaoIncluir = "";
			String msgConfirmacaoAlterar = "";
			String msgConfirmacaoExcluir = "";
						
            CSIDebug.println("MontadorTemplateGrupoLojas::montarTemplateBotoes():: montando os codigos de internacionalizacao");
			// Six codes are fetched in a single getMsgs call. Slots 0 to 2 are button captions and
			// slots 3 to 5 confirmation prompts; below they are read back by code, not by
			// position.
			String[] codigosInternacionalizacao = new String[6];
			codigosInternacionalizacao[0] = "LBL_GRUPO_LOJAS_BTN_INCLUIR";
			codigosInternacionalizacao[1] = "LBL_GRUPO_LOJAS_BTN_ALTERAR";
			codigosInternacionalizacao[2] = "LBL_GRUPO_LOJAS_BTN_EXCLUIR";
			codigosInternacionalizacao[3] = "MSG_CONFIRMACAO_002";
			codigosInternacionalizacao[4] = "MSG_CONFIRMACAO_003";
			codigosInternacionalizacao[5] = "MSG_CONFIRMACAO_004";			
			
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);	
			
						// This is the optional error block. msgErro[0] is a message code fetched
						// separately through getMsgs with 5 as its first argument, msgErro[1] is
						// appended to the translated text, and msgErro[2] becomes the detail. A
						// non-null array therefore needs at least three entries. A code with no
						// translation makes busca fail into the EX25 handler.
						if (msgErro != null) 
						{
							mostraErro = true;
					
							String[] codigosInternacionalizacaoErro = new String[1];
							codigosInternacionalizacaoErro[0] = msgErro[0];						      
							ColecaoConstante cteErro = parametro.getMsgs(5,
																		 codigosInternacionalizacaoErro,
																		 sessaoComp);
							
							CSIDebug.println("MontadorTemplateGrupoLojas::montarTemplateBotoes::Codigo: " + msgErro[0]);
						
							// Example: with msgErro {"E1", ": 42", "det"}, mensagemErro becomes
							// the translation of E1 followed by ": 42", and mensagemDetalhes
							// becomes "det".
							mensagemErro = cteErro.busca(msgErro[0]);
							mensagemErro = mensagemErro + msgErro[1];
							mensagemDetalhes = msgErro[2];
					
						}
						
						// If any of these six lookups finds no translation, the
						// ExcecaoObjetoInexistente reaches the outer handler and is turned into
						// EX25 with the exception text as detail.
						lblBotaoIncluir = cte.busca("LBL_GRUPO_LOJAS_BTN_INCLUIR");
						lblBotaoAlterar = cte.busca("LBL_GRUPO_LOJAS_BTN_ALTERAR");
            			lblBotaoExcluir = cte.busca("LBL_GRUPO_LOJAS_BTN_EXCLUIR");        			
						
            			msgConfirmacaoIncluir = cte.busca("MSG_CONFIRMACAO_002");
						msgConfirmacaoAlterar = cte.busca("MSG_CONFIRMACAO_003");
						msgConfirmacaoExcluir = cte.busca("MSG_CONFIRMACAO_004");
						
						// These two lines write straight to standard output, not through CSIDebug.
						System.out.println("**** BOTAO => "+lblBotaoAlterar);
						System.out.println("**** MSG CONFIRMACAO => "+msgConfirmacaoAlterar);							
                
            CSIDebug.println("MontadorTemplateGrupoLojas::montarTemplateBotoes()::Executando o mapeamento");

            // These are the button template's markers. #SEPARADOR_DATA#, #POS_SEPARADOR_1# and
            // #POS_SEPARADOR_2# each appear twice and are paired with identical values, so the
            // duplicated pairs yield the same text as a single pair.
            String[] paramCODE = new String[] { 
            						"#BACK_P2K#",  
            						"#IP#", 
            						"#PORTA#", 
            						"#NA_IDSESSAO#", 
            						"#NA_ACAO#", 
            						"#IDSESSAO#",
            						"#CONS_BUSCA_DADOS_SERVLET#", 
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
            						"#CONS_FRAMES_RELATORIO_SERVLET#",
            						"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
            						"#TITULO_RELATORIO#",	
            						"#OPCAO_MENU#", 
            						"#OPCAO_MENU_MAN_RI#",
					                "#OPERACAO#",
									"#SERVLET_ALVO#",
									"#LBL_GRUPO_LOJAS_BTN_INCLUIR#",
									"#LBL_GRUPO_LOJAS_BTN_ALTERAR#",
									"#LBL_GRUPO_LOJAS_BTN_EXCLUIR#",
									"#MSG_CONFIRMACAO_002#",
									"#MSG_CONFIRMACAO_003#",
									"#MSG_CONFIRMACAO_004#"
                                   };


            // Values line up index by index with paramCODE. By position, #MAX_TAMANHO_DATA#
            // receives the pattern length and #TAMANHO_DATA# the length plus 2, so "dd/mm/yyyy"
            // gives 10 and 12 respectively. Literals such as "NA_ACAO", "SERVLET_ALVO" and
            // "OPER_EXECUTAR_CONSULTA" are inserted as plain text.
            String[] paramVALUE = new String[] { 	ServletParametroSP.BACK_P2K,  
            									 	ip, 
            									 	ServletParametroSP.PORTA, 
            									 	ServletParametroSP.NA_IDSESSAO,  
            									 	"NA_ACAO", 
            									 	idSessao, 
            									 	((classeServletGrupoLojas == null) ? 
        		               									(classeServletGrupoLojas = carregarClasse("com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas")) : 
        		               										classeServletGrupoLojas).getName(),  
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
			                              		String.valueOf(padraoData.length(  )), 
			                              		String.valueOf(padraoData.length(  ) + 2),
         		                              	formataData, estilo,
         		                              	ServletParametroSP.FRAMES_RELATORIO_SERVLET,
         		                              	ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
												"TITULO_RELATORIO", 
												"OPCAO_MENU", codOpcaoMenu, 
												"OPER_EXECUTAR_CONSULTA",
												"SERVLET_ALVO",
												lblBotaoIncluir,
												lblBotaoAlterar,
												lblBotaoExcluir,
												msgConfirmacaoIncluir,
												msgConfirmacaoAlterar,
												msgConfirmacaoExcluir
																					
                                            };

            // arquivo records which file is being opened, so the SRV_001 detail names the
            // stylesheet if that read fails and the template otherwise. The stylesheet is read
            // first, so a missing stylesheet stops the build before the template is opened.
            arquivo = estilo;
            String css = Library.getFile( arquivo );

            arquivo = template;

            String html = Library.getFileListReplace( paramCODE, paramVALUE,
                                                      template );
            stBuffer.append( html );
        } catch ( FileNotFoundException e ) {
            // FileNotFoundException from either read is reported with the path held in arquivo at
            // that moment. The path is null only if the failure happened before the stylesheet
            // assignment.
            throw new ExcecaoServlet( null, "SRV_001", arquivo,
                                      e.toString(  ) );
        } catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(null, "EX25", "", e.toString());

		}

        String temp = stBuffer.toString(  );
        return temp;
    }
    
    
    /**
     * Builds the child-group picker, TelaGrupoLojasCaixaGrupos.html. It holds one <option> per row
     * of queryGrupos, showing "code - description" with the code as the value, plus the parent
     * group's escaped code and name. A missing session becomes EX23, a missing translation EX25,
     * and a missing stylesheet or template SRV_001. Other declared exceptions from the session or
     * message services propagate as thrown.
     */
    public static String montadorTemplateCaixaGrupos( ParametrosClient
            parametro,
            					   String idSessao, String ip, String codOpcaoMenu, String pCodGrupo,
            					   String pNomGrupo,
            					   ResultQueryLight queryGrupos)
		throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente,
		ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		SessaoComponente sessaoComp = null;
		QueryLineLigth queryLine = null;
		char separadorData = '0';
		int[] posSeparador = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		boolean mostraErro = false;
		Data dataTransacao = null;

		
        StringBuffer stBuffer = new StringBuffer();
		String html = null;
		String mensagemErro = "";
		String mensagemDetalhes = "";
		String htmlResultConsulta = "";
        String template = new StringBuffer().append(Constants.htmlPath).append("TelaGrupoLojasCaixaGrupos.html")
        		 .toString();
        String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS)
        		.toString();      
        String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE)
        		.toString();
		String arquivo = "";
		String css = "";
		String padraoData = "";
		String indiceSessaoRegistro = null;
		String lblTitulo = null;
		String lblConsultaVazia = null;
		String dataCorrente = null;
		String lblTituloConsulta = null;
		String lblMsgDataInvalida = null;
		String lblSubgruposDisp = null;
		Data data1 = null;
		Data data2 = null;
		Data data3 = null;
					
        String[] codigosInternacionalizacao = new String[4];
        String itensGrupos = "";
        CSIDebug.println(
        			"MontadorTemplateGrupoLojas::montadorTemplateCaixaGrupos::template->" + template);
        // The three caller-supplied strings are escaped before use. The query columns placed into
        // options further down are inserted exactly as read.
        codOpcaoMenu = escaparHtml(codOpcaoMenu);
        pCodGrupo = escaparHtml(pCodGrupo);
        pNomGrupo = escaparHtml(pNomGrupo);
        try {

			try
			{ 
			sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro)
			{
			throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			// This is the same separator-stripped position scan as in montadorTemplateBotoes. The
			// pattern must again hold at most two characters other than lowercase d, m and y.
			padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
			for (int i = 0; i < padraoData.length(); i++)
			{
			char charLido = padraoData.charAt(i);
			
			if ((charLido == 'd') && (posDia == -1))
			{
			posDia = i - quantSeparador;
			} else if ((charLido == 'm') && (posMes == -1))
			{
			posMes = i - quantSeparador;
			} else if (charLido == 'y')
			{
			quantDigitosAno++;
			
			if (posAno == -1)
			{
			posAno = i - quantSeparador;
			}
			} else if (!((charLido == 'd') || (charLido == 'm') || (charLido == 'y')))
			{
					posSeparador[separador++] = i - quantSeparador;
					separadorData = padraoData.charAt(i);
					quantSeparador++;
			}
			}

			int posSeparador1 = posSeparador[0];
			int posSeparador2 = posSeparador[1];
			
			// A null result or zero lines leaves itensGrupos as an empty string, so the
			// option-list marker is replaced by nothing. Column 0 is taken as the group code and
			// column 1 as its description.
			if (queryGrupos != null && queryGrupos.getQtdeLines() > 0)
			{
		    	for(int i=0; i<queryGrupos.getQtdeLines(); i++)
				{
			   		queryLine = queryGrupos.getLine(i);
			   		
		    		String codGrupo = (String)queryLine.getElemento(0);
		    		String descGrupo = (String)queryLine.getElemento(1);
		    		
		    		// Example: the row ("7", "Norte") appends <option value="7">7 -
		    		// Norte</option>. Options are appended in query order.
		    		itensGrupos += "<option value=\""+ codGrupo +"\">"+ codGrupo +" - "+ descGrupo +"</option>";
		    	}
	    	}	    	
		
			// Today's date is formatted with the session's own locale parameters, so its layout
			// follows the same padraoData scanned above.
			dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());

			CSIDebug.println("MontadorTemplateGrupoLojas:: montadorTemplateCaixaGrupos():: montando os codigos de internacionalizacao");
			// Codes 2 and 3 also name template markers below ("#MSG_DT_INVALIDA#",
			// "#LBL_SUBGRUPOS_DISP#"). Changing a code here therefore changes which marker gets
			// replaced as well as which text is fetched.
			codigosInternacionalizacao[0] = "LBL_GRUPO_LOJAS_TITULO";
			codigosInternacionalizacao[1] = "LBL_GRUPO_LOJAS_VAZIA";
			codigosInternacionalizacao[2] = "MSG_DT_INVALIDA";
			codigosInternacionalizacao[3] = "LBL_SUBGRUPOS_DISP";

						
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);

			try
			{
				lblTitulo = cte.busca(codigosInternacionalizacao[0]);
				lblConsultaVazia = cte.busca(codigosInternacionalizacao[1]);
				lblMsgDataInvalida = cte.busca(codigosInternacionalizacao[2]);
				lblSubgruposDisp = cte.busca(codigosInternacionalizacao[3]);
			} catch (ExcecaoObjetoInexistente erro)
			{
				CSIDebug.println("MontadorTemplateGrupoLojas::montadorTemplateCaixaGrupos():: ERRO:: " + erro);
				erro.printStackTrace();
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}			

			CSIDebug.println(
			"MontadorTemplateGrupoLojas::montadorTemplateCaixaGrupos()::Executando o mapeamento");
			
			// This token list repeats the button screen's date markers and adds result, title,
			// group-list and parent-group markers. Its order must match paramVALUE exactly.
			String paramCODE[] = {		"#BACK_P2K#", 
							      		"#IP#", 
							      		"#PORTA#", 
							      		"#NA_IDSESSAO#", 
							      		"#NA_ACAO#", 
						                "#IDSESSAO#",
						                "#CONS_BUSCA_DADOS_SERVLET#", 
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
	                                    "#LBL_GRUPO_LOJAS_RESULTADO_CONSULTA#", 
										"#LBL_GRUPO_LOJAS_CONSULTA_VAZIA#",
										"#CONS_FRAMES_RELATORIO_SERVLET#",
										"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
						                "#TITULO#",
										"#TITULO_RELATORIO#",
										"#OPCAO_MENU#", 
										"#OPCAO_MENU_MAN_RI#", 
										"#DATA#",
					                    "#OPERACAO#",
						                "#SERVLET_ALVO#",
						                "#LBL_GRUPO_LOJAS_TITULO_CONSULTA#",
						                "#"+codigosInternacionalizacao[2]+"#",
						                "#"+codigosInternacionalizacao[3]+"#",
						                "#ITENS_SUBGRUPOS_DISP#",
						                "#COD_GRUPO_PAI#",
						                "#NOM_GRUPO_PAI#"
									};

			// As in the button screen, #MAX_TAMANHO_DATA# receives the pattern length and
			// #TAMANHO_DATA# the length plus 2. #OPERACAO# is set to the literal OPER_PROCESSAR,
			// and the escaped parent code and name fill the last two markers.
			String[] paramVALUE = new String[] {  
									   ServletParametroSP.BACK_P2K, 
									   ip, 
									   ServletParametroSP.PORTA, 
									   ServletParametroSP.NA_IDSESSAO, 
									   "NA_ACAO", 
									   idSessao, 
									   ((classeServletGrupoLojas == null) ? 
		               						(classeServletGrupoLojas = carregarClasse("com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas")) : 
		               							classeServletGrupoLojas).getName(), 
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
									   String.valueOf(padraoData.length(  )), 
									   String.valueOf(padraoData.length(  ) + 2), 
									   formataData, 
									   estilo, 
									   htmlResultConsulta,
									   lblConsultaVazia,
									   ServletParametroSP.FRAMES_RELATORIO_SERVLET,
									   ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
									   lblTitulo, "TITULO_RELATORIO", "OPCAO_MENU", codOpcaoMenu, 
									   dataCorrente, "OPER_PROCESSAR", "SERVLET_ALVO",
									   lblTituloConsulta, lblMsgDataInvalida, lblSubgruposDisp,
									   itensGrupos, pCodGrupo, pNomGrupo
									   
									   
									};
									
			// The stylesheet is read before the template. arquivo is switched between the two
			// reads so that SRV_001 names whichever file could not be found.
			arquivo = estilo;
			css = Library.getFile(arquivo);
			
			arquivo = template;
			
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
			
         } catch (FileNotFoundException e) {
             throw new ExcecaoServlet( null, "SRV_001", arquivo,
                                      e.toString(  ) );
         } 	
		
		return stBuffer.toString(  );
	}
    
        
    /**
     * Builds the store picker, TelaGrupoLojasCaixaLojas.html. Only stores whose number is a key in
     * lojasComAcesso are listed. lojasComAcesso must be non-null whenever queryLojas has rows, and
     * each row's store number must be non-null, because Hashtable.containsKey throws
     * NullPointerException for a null key. Errors map as in montadorTemplateCaixaGrupos: EX23 for
     * the session, EX25 for labels and SRV_001 for files.
     */
    public static String montadorTemplateCaixaLojas(  ParametrosClient parametro,
    					   String idSessao, String ip, String codOpcaoMenu, String pCodGrupo,
    					   String pNomGrupo,
    					   ResultQueryLight queryLojas, Hashtable lojasComAcesso)
        throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		SessaoComponente sessaoComp = null;
		QueryLineLigth queryLine = null;
		char separadorData = '0';
		int[] posSeparador = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		boolean mostraErro = false;
		Data dataTransacao = null;

		
        StringBuffer stBuffer = new StringBuffer();
		String html = null;
		String mensagemErro = "";
		String mensagemDetalhes = "";
		String htmlResultConsulta = "";
        String template = new StringBuffer().append(Constants.htmlPath).append("TelaGrupoLojasCaixaLojas.html")
        		 .toString();
        String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS)
        		.toString();      
        String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE)
        		.toString();
		String arquivo = "";
		String css = "";
		String padraoData = "";
		String indiceSessaoRegistro = null;
		String lblTitulo = null;
		String lblConsultaVazia = null;
		String dataCorrente = null;
		String lblTituloConsulta = null;
		String lblMsgDataInvalida = null;
		String lblLojasDisp = null;
		Data data1 = null;
		Data data2 = null;
		Data data3 = null;

        String[] codigosInternacionalizacao = new String[4];
        String itensLojas = "";
        CSIDebug.println(
        			"MontadorTemplateGrupoLojas::montadorTemplateCaixaLojas::template->" + template);
        // The menu code and the parent group's code and name are escaped once, here, before the
        // try block. The store columns are not escaped.
        codOpcaoMenu = escaparHtml(codOpcaoMenu);
        pCodGrupo = escaparHtml(pCodGrupo);
        pNomGrupo = escaparHtml(pNomGrupo);
        try {
			try
			{
				sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro)
			{
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			// Scans the date pattern into separator-free positions, using the same rules and the
			// same two-separator limit as the other screens.
			padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
			for (int i = 0; i < padraoData.length(); i++)
			{
				char charLido = padraoData.charAt(i);
				
				if ((charLido == 'd') && (posDia == -1))
				{
					posDia = i - quantSeparador;
				} else if ((charLido == 'm') && (posMes == -1))
				{
					posMes = i - quantSeparador;
				} else if (charLido == 'y')
				{
					quantDigitosAno++;
					
					if (posAno == -1)
					{
						posAno = i - quantSeparador;
					}
				} else if (!((charLido == 'd') || (charLido == 'm') || (charLido == 'y')))
				{
					posSeparador[separador++] = i - quantSeparador;
					separadorData = padraoData.charAt(i);
					quantSeparador++;
				}
			}
			
			// With fewer than two separators in the pattern, the unused positions are sent as 0.
			int posSeparador1 = posSeparador[0];
			int posSeparador2 = posSeparador[1];			
		
			String codEmpresa = "";
			String numLoja = "";
			String nomLoja = "";			
			
			// Columns are read as company code (0), store number (1) and store name (2). The
			// company code is read but plays no part in the filter or the option text.
			if (queryLojas != null && queryLojas.getQtdeLines() > 0)
			{
		    	for(int i=0; i<queryLojas.getQtdeLines(); i++)
				{
			   		queryLine = queryLojas.getLine(i);
			   		
		    		codEmpresa = (String)queryLine.getElemento(0);
		    		numLoja = (String)queryLine.getElemento(1);
		    		nomLoja = (String)queryLine.getElemento(2);
		    		
		    		// The filter uses the store number alone. Example: with rows ("1","10","A")
		    		// and ("1","11","B") and only "10" in lojasComAcesso, the result is a single
		    		// <option value="10">10 - A</option>.
		    		if(lojasComAcesso.containsKey(numLoja))
		    			itensLojas += "<option value=\""+ numLoja +"\">"+ numLoja +" - "+ nomLoja +"</option>";
		    	}
	    	}	    	
		
			// The current date is rendered in the session's date pattern for the #DATA# marker.
			dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());

			CSIDebug.println("MontadorTemplateGrupoLojas:: montadorTemplateCaixaLojas():: montando os codigos de internacionalizacao");
			codigosInternacionalizacao[0] = "LBL_GRUPO_LOJAS_TITULO";
			codigosInternacionalizacao[1] = "LBL_GRUPO_LOJAS_VAZIA";
			codigosInternacionalizacao[2] = "MSG_DT_INVALIDA";
			// Slot 3 differs from the group picker (LBL_LOJAS_DISP), and its code also becomes the
			// marker "#LBL_LOJAS_DISP#" in paramCODE.
			codigosInternacionalizacao[3] = "LBL_LOJAS_DISP";
			
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);
			try
			{
				lblTitulo = cte.busca(codigosInternacionalizacao[0]);
				lblConsultaVazia = cte.busca(codigosInternacionalizacao[1]);
				lblMsgDataInvalida = cte.busca(codigosInternacionalizacao[2]);
				lblLojasDisp = cte.busca(codigosInternacionalizacao[3]);
			} catch (ExcecaoObjetoInexistente erro)
			{
				CSIDebug.println("MontadorTemplateGrupoLojas::montadorTemplateCaixaLojas():: ERRO:: " + erro);
				erro.printStackTrace();
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}			

			CSIDebug.println(
			"MontadorTemplateGrupoLojas::montadorTemplateCaixaLojas()::Executando o mapeamento");
			
			// These are the same markers as the group picker, except #ITENS_LOJAS_DISP# replaces
			// the group-list marker. The order must stay in step with paramVALUE.
			String paramCODE[] = {		"#BACK_P2K#", 
							      		"#IP#", 
							      		"#PORTA#", 
							      		"#NA_IDSESSAO#", 
							      		"#NA_ACAO#", 
						                "#IDSESSAO#",
						                "#CONS_BUSCA_DADOS_SERVLET#", 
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
	                                    "#LBL_GRUPO_LOJAS_RESULTADO_CONSULTA#", 
										"#LBL_GRUPO_LOJAS_CONSULTA_VAZIA#",
										"#CONS_FRAMES_RELATORIO_SERVLET#",
										"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
						                "#TITULO#",
										"#TITULO_RELATORIO#",
										"#OPCAO_MENU#", 
										"#OPCAO_MENU_MAN_RI#", 
										"#DATA#",
					                    "#OPERACAO#",
						                "#SERVLET_ALVO#",
						                "#LBL_GRUPO_LOJAS_TITULO_CONSULTA#",
						                "#"+codigosInternacionalizacao[2]+"#",
						                "#"+codigosInternacionalizacao[3]+"#",
						                "#ITENS_LOJAS_DISP#",
						                "#COD_GRUPO_PAI#",
						                "#NOM_GRUPO_PAI#"
									};

			// Values align with paramCODE by index. itensLojas holds only the stores that passed
			// the access filter, and may be empty.
			String[] paramVALUE = new String[] {  
									   ServletParametroSP.BACK_P2K, ip, 
									   ServletParametroSP.PORTA, 
									   ServletParametroSP.NA_IDSESSAO, 
									   "NA_ACAO", 
									   idSessao, 
									   ((classeServletGrupoLojas == null) ? 
		               						(classeServletGrupoLojas = carregarClasse("com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas")) : 
		               							classeServletGrupoLojas).getName(), 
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
									   String.valueOf(padraoData.length(  )), 
									   String.valueOf(padraoData.length(  ) + 2),
									   formataData, 
									   estilo, 
									   htmlResultConsulta,
									   lblConsultaVazia,
									   ServletParametroSP.FRAMES_RELATORIO_SERVLET,
									   ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
									   lblTitulo, "TITULO_RELATORIO", "OPCAO_MENU", codOpcaoMenu, 
									   dataCorrente, "OPER_PROCESSAR", "SERVLET_ALVO",
									   lblTituloConsulta, lblMsgDataInvalida, lblLojasDisp,
									   itensLojas, pCodGrupo, pNomGrupo																			   
									   
									};
									
			// The stylesheet is read first and then the template. arquivo follows each read so
			// that SRV_001 reports the right path.
			arquivo = estilo;
			css = Library.getFile(arquivo);
			
			arquivo = template;
			
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);			
			
         } catch (FileNotFoundException e) {
             throw new ExcecaoServlet( null, "SRV_001", arquivo,
                                      e.toString(  ) );
         } 	
		
		return stBuffer.toString(  );
    }
        
    
    /**
     * Builds the association editor, TelaGrupoLojasExecucaoConsulta.html, with four lists: child
     * groups and stores already associated with the parent, and those still available. The
     * associated lists are built first and remembered in two Hashtables. The available lists then
     * skip anything already associated; if that order were swapped, an associated item would also
     * appear as available.
     */
    public static String montadorTemplateExecucaoConsulta( HttpServletRequest request,
                                                 ParametrosClient parametro,
                                                 String idSessao, String ip,
                                                 String codOpcaoMenu, String pCodGrupo,
            					   				 String pNomGrupo, ResultQueryLight queryGrupos, 
            					   				 ResultQueryLight queryLojas, ResultQueryLight queryGruposAsso, 
            					   				 ResultQueryLight queryLojasAsso)
        throws ExcecaoServlet,  ExcecaoComunicacaoComServidor,
               ExcecaoObjetoInexistente, ExcecaoErroCAD,
               ExcecaoEventoNaoAutorizado {

		// getSession(true) creates an HttpSession when the request has none. The returned session
		// is not kept.
		request.getSession( true );
		codOpcaoMenu = escaparHtml(codOpcaoMenu);
		pCodGrupo = escaparHtml(pCodGrupo);
		pNomGrupo = escaparHtml(pNomGrupo);
		SessaoComponente sessaoComp = null;
		QueryLineLigth queryLine = null;
		char separadorData = '0';
		int[] posSeparador = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		boolean mostraErro = false;
		Data dataTransacao = null;

		
        StringBuffer stBuffer = new StringBuffer();
		String html = null;
		String mensagemErro = "";
		String mensagemDetalhes = "";
		String htmlResultConsulta = "";
        String template = new StringBuffer().append(Constants.htmlPath).append("TelaGrupoLojasExecucaoConsulta.html")
        		 .toString();
        String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS)
        		.toString();      
        String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE)
        		.toString();
		String arquivo = "";
		String css = "";
		String padraoData = "";
		String indiceSessaoRegistro = null;
		String lblTitulo = null;
		String lblConsultaVazia = null;
		String dataCorrente = null;
		String lblTituloConsulta = null;
		String lblMsgDataInvalida = null;
		String lblSubgruposDisp = null;
		String lblSubgruposAsso = null;
		String lblLojasDisp = null;
		String lblLojasAsso = null;		
		Data data1 = null;
		Data data2 = null;
		Data data3 = null;
					
        String[] codigosInternacionalizacao = new String[7];
        String itensGrupos = "";
        String itensLojas = "";
        String itensGruposAsso = "";
        String itensLojasAsso = "";
        
        // These lookup sets are used for exclusion. Groups are keyed by child group code; stores
        // are keyed by company code and store number joined with ':'.
        Hashtable itensGruposAssoAux = new Hashtable();
        Hashtable itensLojasAssoAux = new Hashtable();
        
        CSIDebug.println(
        			"MontadorTemplateGrupoLojas::montadorTemplateExecucao::template->" + template);
        try {
			try
			{ 
				sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
			} catch (ExcecaoObjetoInexistente erro)
			{
				throw new ExcecaoServlet(erro, "EX23", "", "");
			}

			padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
			for (int i = 0; i < padraoData.length(); i++)
			{
				char charLido = padraoData.charAt(i);
				
				if ((charLido == 'd') && (posDia == -1))
				{
					posDia = i - quantSeparador;
				} else if ((charLido == 'm') && (posMes == -1))
				{
					posMes = i - quantSeparador;
				} else if (charLido == 'y')
				{
					quantDigitosAno++;
					
					if (posAno == -1)
					{
						posAno = i - quantSeparador;
					}
				} else if (!((charLido == 'd') || (charLido == 'm') || (charLido == 'y')))
				{
					posSeparador[separador++] = i - quantSeparador;
					separadorData = padraoData.charAt(i);
					quantSeparador++;
				}
			}
			
			int posSeparador1 = posSeparador[0];
			int posSeparador2 = posSeparador[1];
			
			String codGrupoFilho = "";
			String descGrupoFilho = "";
			String codEmpresaFilho = "";
			String numLojaFilho = "";
			String nomLojaFilho = "";
			
			// Rows of associated child groups are read as sequence (0), parent code (1), child
			// code (4) and child description (5). Hashtable.put throws NullPointerException for a
			// null key or value, so columns 4 and 5 must be non-null in this overload.
			if (queryGruposAsso != null && queryGruposAsso.getQtdeLines() > 0)
			{
		    	for(int i=0; i<queryGruposAsso.getQtdeLines(); i++)
				{
			   		queryLine = queryGruposAsso.getLine(i);
			   		
			   		String seqRel = (String)queryLine.getElemento(0);
		    		String codGrupo = (String)queryLine.getElemento(1);
		    		codGrupoFilho = (String)queryLine.getElemento(4);
		    		descGrupoFilho = (String)queryLine.getElemento(5);
		    		
		    		// Example: child "12" with description "Norte" yields value "12:Norte" and
		    		// label "(12)Norte".
		    		itensGruposAsso += "<option value=\""+ codGrupoFilho +":"+ descGrupoFilho +"\">"+ "("+ codGrupoFilho +")"+ descGrupoFilho +"</option>";
		    		itensGruposAssoAux.put(codGrupoFilho, descGrupoFilho);
		    	}
	    	}
			
			// Rows of associated stores are read as sequence (0), parent code (1), company (2),
			// store number (3) and store name (5).
			if (queryLojasAsso != null && queryLojasAsso.getQtdeLines() > 0)
			{
		    	for(int i=0; i<queryLojasAsso.getQtdeLines(); i++)
				{
			   		queryLine = queryLojasAsso.getLine(i);
			   		
			   		String seqRel = (String)queryLine.getElemento(0);
		    		String codGrupo = (String)queryLine.getElemento(1);		    		
		    		codEmpresaFilho = (String)queryLine.getElemento(2);
		    		numLojaFilho = (String)queryLine.getElemento(3);
		    		nomLojaFilho = (String)queryLine.getElemento(5);
		    		
		    		itensLojasAsso += "<option value=\""+ codEmpresaFilho +":"+ numLojaFilho +":"+ nomLojaFilho +"\">"+ "("+ numLojaFilho +")"+  nomLojaFilho +"</option>";
		    		// Example: company "1" and store "10" with name "A" give option value "1:10:A"
		    		// and the exclusion key "1:10". Column 5 must be non-null because it is stored
		    		// as the Hashtable value.
		    		itensLojasAssoAux.put(codEmpresaFilho+":"+numLojaFilho, nomLojaFilho);
		    	}
	    	}
			
			// Available groups read code (0) and description (1). A group already present as an
			// associated child code is left out.
			if (queryGrupos != null && queryGrupos.getQtdeLines() > 0)
			{
		    	for(int i=0; i<queryGrupos.getQtdeLines(); i++)
				{
			   		queryLine = queryGrupos.getLine(i);
			   		
		    		String codGrupo = (String)queryLine.getElemento(0);
		    		String descGrupo = (String)queryLine.getElemento(1);

					// Example: if "12" was associated, the row ("12","Norte") is skipped. The row
					// ("13","Sul") becomes <option value="13:Sul">(13)Sul</option>.
					if(!itensGruposAssoAux.containsKey(codGrupo))
			    		itensGrupos += "<option value=\""+ codGrupo +":"+ descGrupo +"\">"+ "("+ codGrupo +")"+  descGrupo +"</option>";
		    	}
	    	}
			
			// Available stores are excluded by the combined company and store key, not by store
			// number alone.
			if (queryLojas != null && queryLojas.getQtdeLines() > 0)
			{
		    	for(int i=0; i<queryLojas.getQtdeLines(); i++)
				{
			   		queryLine = queryLojas.getLine(i);
			   		
		    		String codEmpresa = (String)queryLine.getElemento(0);
		    		String numLoja = (String)queryLine.getElemento(1);
		    		String nomLoja = (String)queryLine.getElemento(2);
		    		
					// Example: with "1:10" associated, the row ("1","10","A") is skipped and the
					// row ("2","10","B") is kept, because its key "2:10" differs.
					if(!itensLojasAssoAux.containsKey(codEmpresa+":"+numLoja))
			    		itensLojas += "<option value=\""+ codEmpresa +":"+ numLoja +":"+ nomLoja +"\">"+ "("+ numLoja +")"+ nomLoja +"</option>";
		    	}
	    	}
			
			// The current date is formatted through the session's locale parameters for #DATA#.
			dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());

			CSIDebug.println("MontadorTemplateGrupoLojas:: montadorTemplateExecucao():: montando os codigos de internacionalizacao");
			// Seven codes are fetched at once. Slots 2 to 6 are also turned into marker names
			// below, so the template must contain a marker spelled like each code.
			codigosInternacionalizacao[0] = "LBL_GRUPO_LOJAS_TITULO";
			codigosInternacionalizacao[1] = "LBL_GRUPO_LOJAS_VAZIA";
			codigosInternacionalizacao[2] = "MSG_DT_INVALIDA";
			codigosInternacionalizacao[3] = "LBL_SUBGRUPOS_DISP";
			codigosInternacionalizacao[4] = "LBL_SUBGRUPOS_ASSO";
			codigosInternacionalizacao[5] = "LBL_LOJAS_DISP";
			codigosInternacionalizacao[6] = "LBL_LOJAS_ASSO";			
			
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);

			try
			{
				lblTitulo = cte.busca(codigosInternacionalizacao[0]);
				lblConsultaVazia = cte.busca(codigosInternacionalizacao[1]);
				lblMsgDataInvalida = cte.busca(codigosInternacionalizacao[2]);
				lblSubgruposDisp = cte.busca(codigosInternacionalizacao[3]);
				lblSubgruposAsso = cte.busca(codigosInternacionalizacao[4]);
				lblLojasDisp = cte.busca(codigosInternacionalizacao[5]);
				lblLojasAsso = cte.busca(codigosInternacionalizacao[6]);
			} catch (ExcecaoObjetoInexistente erro)
			{
				CSIDebug.println("MontadorTemplateGrupoLojas::montadorTemplateExecucao():: ERRO:: " + erro);
				erro.printStackTrace();
				throw new ExcecaoServlet(erro, "EX25", "", "");
			}			

			CSIDebug.println(
			"MontadorTemplateGrupoLojas::montadorTemplateExecucao()::Executando o mapeamento");
			
			// The four option lists follow the label markers, and the parent group's code and name
			// close the list. Each position must match paramVALUE.
			String paramCODE[] = {		"#BACK_P2K#", 
							      		"#IP#", 
							      		"#PORTA#", 
							      		"#NA_IDSESSAO#", 
							      		"#NA_ACAO#", 
						                "#IDSESSAO#",
						                "#CONS_BUSCA_DADOS_SERVLET#", 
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
	                                    "#LBL_GRUPO_LOJAS_RESULTADO_CONSULTA#", 
										"#LBL_GRUPO_LOJAS_CONSULTA_VAZIA#",
										"#CONS_FRAMES_RELATORIO_SERVLET#",
										"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
						                "#TITULO#",
										"#TITULO_RELATORIO#",
										"#OPCAO_MENU#", 
										"#OPCAO_MENU_MAN_RI#", 
										"#DATA#",
					                    "#OPERACAO#",
						                "#SERVLET_ALVO#",
						                "#LBL_GRUPO_LOJAS_TITULO_CONSULTA#",
						                "#"+codigosInternacionalizacao[2]+"#",
						                "#"+codigosInternacionalizacao[3]+"#",
						                "#"+codigosInternacionalizacao[4]+"#",
						                "#"+codigosInternacionalizacao[5]+"#",
						                "#"+codigosInternacionalizacao[6]+"#",
						                "#ITENS_SUBGRUPOS_DISP#",
						                "#ITENS_SUBGRUPOS_ASSO#",
						                "#ITENS_LOJAS_DISP#",
						                "#ITENS_LOJAS_ASSO#",
						                "#COD_GRUPO_PAI#",
						                "#NOM_GRUPO_PAI#"						                
									};

			// The last eight values are, in order, the available groups, associated groups,
			// available stores, associated stores, parent code and parent name. They must stay in
			// the same order as their markers.
			String[] paramVALUE = new String[] {  
									   ServletParametroSP.BACK_P2K, 
									   ip, 
									   ServletParametroSP.PORTA, 
									   ServletParametroSP.NA_IDSESSAO, 
									   "NA_ACAO", 
									   idSessao, 
									   ((classeServletGrupoLojas == null) ? 
		               						(classeServletGrupoLojas = carregarClasse("com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas")) : 
		               							classeServletGrupoLojas).getName(), 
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
									   String.valueOf(padraoData.length(  )), 
									   String.valueOf(padraoData.length(  ) + 2),
									   formataData, 
									   estilo, 
									   htmlResultConsulta,
									   lblConsultaVazia,
									   ServletParametroSP.FRAMES_RELATORIO_SERVLET,
									   ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
									   lblTitulo, "TITULO_RELATORIO", "OPCAO_MENU", codOpcaoMenu, 
									   dataCorrente, "OPER_PROCESSAR", "SERVLET_ALVO",
									   lblTituloConsulta, lblMsgDataInvalida, lblSubgruposDisp,
									   lblSubgruposAsso, lblLojasDisp, lblLojasAsso, itensGrupos, itensGruposAsso, 
									   itensLojas, itensLojasAsso, pCodGrupo, pNomGrupo							   
									   
									};
									
			// arquivo names the stylesheet and then the template, so a missing file is identified
			// in SRV_001.
			arquivo = estilo;
			css = Library.getFile(arquivo);
			
			arquivo = template;
			
			html = Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
			
         			
         } catch (FileNotFoundException e) {
             throw new ExcecaoServlet( null, "SRV_001", arquivo,
                                      e.toString(  ) );
         } 	
		
		return stBuffer.toString(  );
    }
    
    /**
     * This overload works like the first but takes two extra strings, inserted unescaped into
     * #GRUPOS_TESTE# and #LOJAS_TESTE#. It also checks every query column for null and uses ""
     * instead, so a null column no longer reaches Hashtable.put as null. A null child code becomes
     * the key "" and a null company and store become ":".
     */
    public static String montadorTemplateExecucaoConsulta( HttpServletRequest request,
            ParametrosClient parametro,
            String idSessao, String ip,
            String codOpcaoMenu, String pCodGrupo,
			 String pNomGrupo, ResultQueryLight queryGrupos, 
			 ResultQueryLight queryLojas, ResultQueryLight queryGruposAsso, 
			 ResultQueryLight queryLojasAsso, String gruposTeste, String lojasTeste)
throws ExcecaoServlet,  ExcecaoComunicacaoComServidor,
	ExcecaoObjetoInexistente, ExcecaoErroCAD,
	ExcecaoEventoNaoAutorizado {
		// An HttpSession is created when absent, before any escaping or lookup in this overload.
		request.getSession( true );
		SessaoComponente sessaoComp = null;
		QueryLineLigth queryLine = null;
		char separadorData = '0';
		int[] posSeparador = new int[2];
		int posDia = -1;
		int posMes = -1;
		int posAno = -1;
		int quantDigitosAno = 0;
		int quantSeparador = 0;
		int separador = 0;
		boolean mostraErro = false;
		Data dataTransacao = null;
		
			
		StringBuffer stBuffer = new StringBuffer();
		String html = null;
		String mensagemErro = "";
		String mensagemDetalhes = "";
		String htmlResultConsulta = "";
		String template = new StringBuffer().append(Constants.htmlPath).append("TelaGrupoLojasExecucaoConsulta.html")
				 .toString();
		String estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS)
				.toString();      
		String formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE)
				.toString();
		String arquivo = "";
		String css = "";
		String padraoData = "";
		String indiceSessaoRegistro = null;
		String lblTitulo = null;
		String lblConsultaVazia = null;
		String dataCorrente = null;
		String lblTituloConsulta = null;
		String lblMsgDataInvalida = null;
		String lblSubgruposDisp = null;
		String lblSubgruposAsso = null;
		String lblLojasDisp = null;
		String lblLojasAsso = null;		
		Data data1 = null;
		Data data2 = null;
		Data data3 = null;
			
		String[] codigosInternacionalizacao = new String[7];
		String itensGrupos = "";
		String itensLojas = "";
		String itensGruposAsso = "";
		String itensLojasAsso = "";

		Hashtable itensGruposAssoAux = new Hashtable();
		Hashtable itensLojasAssoAux = new Hashtable();

		String codGrupoFilho = "";
		String descGrupoFilho = "";
		String codEmpresaFilho = "";
		String numLojaFilho = "";
		String nomLojaFilho = "";

		CSIDebug.println("MontadorTemplateGrupoLojas::montadorTemplateExecucao::**TESTE GRUPO/LOJAS COM ACESSO**");

		// Escaping runs after the local declarations but before the try block, so every later use
		// sees the escaped menu code and parent values.
		codOpcaoMenu = escaparHtml(codOpcaoMenu);
		pCodGrupo = escaparHtml(pCodGrupo);
		pNomGrupo = escaparHtml(pNomGrupo);

		CSIDebug.println(
					"MontadorTemplateGrupoLojas::montadorTemplateExecucao::template->" + template);
	try {
		try
		{ 
		sessaoComp = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro)
		{
		throw new ExcecaoServlet(erro, "EX23", "", "");
		}

		// The date pattern is scanned exactly as in the other builders, so it again needs at most
		// two characters outside lowercase d, m and y.
		padraoData = sessaoComp.getParametrosInternacionalizacao().getPadraoData();
		for (int i = 0; i < padraoData.length(); i++)
		{
		char charLido = padraoData.charAt(i);
		
		if ((charLido == 'd') && (posDia == -1))
		{
		posDia = i - quantSeparador;
		} else if ((charLido == 'm') && (posMes == -1))
		{
		posMes = i - quantSeparador;
		} else if (charLido == 'y')
		{
		quantDigitosAno++;
		
		if (posAno == -1)
		{
		posAno = i - quantSeparador;
		}
		} else if (!((charLido == 'd') || (charLido == 'm') || (charLido == 'y')))
		{
		posSeparador[separador++] = i - quantSeparador;
		separadorData = padraoData.charAt(i);
		quantSeparador++;
		}
		}
		
		int posSeparador1 = posSeparador[0];
		int posSeparador2 = posSeparador[1];

		// Each iteration starts from "" for each child column, so a null column in one row never
		// carries over the previous row's value.
		if (queryGruposAsso != null && queryGruposAsso.getQtdeLines() > 0)
		{
			for(int i=0; i<queryGruposAsso.getQtdeLines(); i++)
			{
				queryLine = queryGruposAsso.getLine(i);
				
				String seqRel = (String)queryLine.getElemento(0);
				String codGrupo = (String)queryLine.getElemento(1);
				
				// A null child code stays "". Two such rows both map to key "", where the second
				// put overwrites the first, though both options are still appended.
				codGrupoFilho = "";
				if(queryLine.getElemento(4) != null)
					codGrupoFilho = (String)queryLine.getElemento(4);
				
				descGrupoFilho = "";
				if(queryLine.getElemento(5) != null)
					descGrupoFilho =	(String)queryLine.getElemento(5);
				
				itensGruposAsso += "<option value=\""+ codGrupoFilho +":"+ descGrupoFilho +"\">"+ "("+ codGrupoFilho +")"+ descGrupoFilho +"</option>";
				// Duplicate child codes keep only the last description in the set. Exclusion tests
				// keys only, so the overwrite does not change which available groups are dropped.
				itensGruposAssoAux.put(codGrupoFilho, descGrupoFilho);
			}
		}

		if (queryLojasAsso != null && queryLojasAsso.getQtdeLines() > 0)
		{
			for(int i=0; i<queryLojasAsso.getQtdeLines(); i++)
			{
				queryLine = queryLojasAsso.getLine(i);
				
				String seqRel = (String)queryLine.getElemento(0);
				String codGrupo = (String)queryLine.getElemento(1);
				
				// Null store columns become "". A row missing both company and store is therefore
				// stored under the key ":".
				codEmpresaFilho = "";
				if(queryLine.getElemento(2) != null)
					codEmpresaFilho = (String)queryLine.getElemento(2);
				
				numLojaFilho = "";
				if(queryLine.getElemento(3) != null)
					numLojaFilho = (String)queryLine.getElemento(3);
				
				nomLojaFilho = "";
				if(queryLine.getElemento(5) != null)
					nomLojaFilho = (String)queryLine.getElemento(5);
				
				itensLojasAsso += "<option value=\""+ codEmpresaFilho +":"+ numLojaFilho +":"+ nomLojaFilho +"\">"+ "("+ numLojaFilho +")"+  nomLojaFilho +"</option>";
				// The key is built from the null-guarded company and store values, so it matches
				// the keys computed for available stores further down.
				itensLojasAssoAux.put(codEmpresaFilho+":"+numLojaFilho, nomLojaFilho);
			}
		}

		// Available groups use the same null guards. A row with a null code becomes "" and is
		// dropped if any associated row also had a null child code.
		if (queryGrupos != null && queryGrupos.getQtdeLines() > 0)
		{
			for(int i=0; i<queryGrupos.getQtdeLines(); i++)
			{
				queryLine = queryGrupos.getLine(i);
				
				String codGrupo = "";
					if(queryLine.getElemento(0) != null)
						codGrupo = (String)queryLine.getElemento(0);
				
				String descGrupo = "";
					if(queryLine.getElemento(1) != null)
						descGrupo = (String)queryLine.getElemento(1);

				// Exclusion uses the null-guarded code, so "" matches an associated "" key.
				if(!itensGruposAssoAux.containsKey(codGrupo))
					itensGrupos += "<option value=\""+ codGrupo +":"+ descGrupo +"\">"+ "("+ codGrupo +")"+  descGrupo +"</option>";
			}
		}
		
		// Available store columns are read with the same null guards before the key check.
		if (queryLojas != null && queryLojas.getQtdeLines() > 0)
		{
			for(int i=0; i<queryLojas.getQtdeLines(); i++)
			{
				queryLine = queryLojas.getLine(i);
				
				String codEmpresa = "";
					if(queryLine.getElemento(0) != null)
						codEmpresa =(String)queryLine.getElemento(0);
				
				String numLoja = "";
					if(queryLine.getElemento(1) != null)
						numLoja =	(String)queryLine.getElemento(1);
				
				String nomLoja = "";
					if(queryLine.getElemento(2) != null)
						nomLoja =(String)queryLine.getElemento(2);

				// Example: with "2:10" associated, the row ("2","10","B") is skipped. A row with
				// null company and store builds ":" and is skipped whenever ":" was stored above.
				if(!itensLojasAssoAux.containsKey(codEmpresa+":"+numLoja))
					itensLojas += "<option value=\""+ codEmpresa +":"+ numLoja +":"+ nomLoja +"\">"+ "("+ numLoja +")"+ nomLoja +"</option>";
			}
		}
			
		dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString(new Data());
		
		CSIDebug.println("MontadorTemplateGrupoLojas:: montadorTemplateExecucao():: montando os codigos de internacionalizacao");
		// These are the same seven codes as the first overload, and slots 2 to 6 again double as
		// marker names.
		codigosInternacionalizacao[0] = "LBL_GRUPO_LOJAS_TITULO";
		codigosInternacionalizacao[1] = "LBL_GRUPO_LOJAS_VAZIA";
		codigosInternacionalizacao[2] = "MSG_DT_INVALIDA";
		codigosInternacionalizacao[3] = "LBL_SUBGRUPOS_DISP";
		codigosInternacionalizacao[4] = "LBL_SUBGRUPOS_ASSO";
		codigosInternacionalizacao[5] = "LBL_LOJAS_DISP";
		codigosInternacionalizacao[6] = "LBL_LOJAS_ASSO";			
		
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);

		try
		{
			lblTitulo = cte.busca(codigosInternacionalizacao[0]);
			lblConsultaVazia = cte.busca(codigosInternacionalizacao[1]);
			lblMsgDataInvalida = cte.busca(codigosInternacionalizacao[2]);
			lblSubgruposDisp = cte.busca(codigosInternacionalizacao[3]);
			lblSubgruposAsso = cte.busca(codigosInternacionalizacao[4]);
			lblLojasDisp = cte.busca(codigosInternacionalizacao[5]);
			lblLojasAsso = cte.busca(codigosInternacionalizacao[6]);
		} catch (ExcecaoObjetoInexistente erro)
		{
			CSIDebug.println("MontadorTemplateGrupoLojas::montadorTemplateExecucao():: ERRO:: " + erro);
			erro.printStackTrace();
			throw new ExcecaoServlet(erro, "EX25", "", "");
		}			

		CSIDebug.println(
		"MontadorTemplateGrupoLojas::montadorTemplateExecucao()::Executando o mapeamento");
		
		// This token list is the first overload's list plus two trailing test markers, which pair
		// with the last two entries of paramVALUE.
		String paramCODE[] = {		"#BACK_P2K#", 
									"#IP#", 
									"#PORTA#", 
									"#NA_IDSESSAO#", 
									"#NA_ACAO#", 
									"#IDSESSAO#",
									"#CONS_BUSCA_DADOS_SERVLET#", 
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
									"#LBL_GRUPO_LOJAS_RESULTADO_CONSULTA#", 
									"#LBL_GRUPO_LOJAS_CONSULTA_VAZIA#",
									"#CONS_FRAMES_RELATORIO_SERVLET#",
									"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
									"#TITULO#",
									"#TITULO_RELATORIO#",
									"#OPCAO_MENU#", 
									"#OPCAO_MENU_MAN_RI#", 
									"#DATA#",
									"#OPERACAO#",
									"#SERVLET_ALVO#",
									"#LBL_GRUPO_LOJAS_TITULO_CONSULTA#",
									"#"+codigosInternacionalizacao[2]+"#",
									"#"+codigosInternacionalizacao[3]+"#",
									"#"+codigosInternacionalizacao[4]+"#",
									"#"+codigosInternacionalizacao[5]+"#",
									"#"+codigosInternacionalizacao[6]+"#",
									"#ITENS_SUBGRUPOS_DISP#",
									"#ITENS_SUBGRUPOS_ASSO#",
									"#ITENS_LOJAS_DISP#",
									"#ITENS_LOJAS_ASSO#",
						            "#COD_GRUPO_PAI#",
						            "#NOM_GRUPO_PAI#",						                
						            "#GRUPOS_TESTE#",
						            "#LOJAS_TESTE#"
								};

		// The values match the first overload except for the last two. gruposTeste and lojasTeste
		// are inserted exactly as given.
		String[] paramVALUE = new String[] {  
							   ServletParametroSP.BACK_P2K, 
							   ip, 
							   ServletParametroSP.PORTA, 
							   ServletParametroSP.NA_IDSESSAO, 
							   "NA_ACAO", 
							   idSessao, 
							   ((classeServletGrupoLojas == null) ? 
									(classeServletGrupoLojas = carregarClasse("com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas")) : 
										classeServletGrupoLojas).getName(), 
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
							   String.valueOf(padraoData.length(  )), 
							   String.valueOf(padraoData.length(  ) + 2),
							   formataData, 
							   estilo, 
							   htmlResultConsulta,
							   lblConsultaVazia,
							   ServletParametroSP.FRAMES_RELATORIO_SERVLET,
							   ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
							   lblTitulo, "TITULO_RELATORIO", "OPCAO_MENU", codOpcaoMenu, 
							   dataCorrente, "OPER_PROCESSAR", "SERVLET_ALVO",
							   lblTituloConsulta, lblMsgDataInvalida, lblSubgruposDisp,
							   lblSubgruposAsso, lblLojasDisp, lblLojasAsso, itensGrupos, itensGruposAsso, 
							   itensLojas, itensLojasAsso, pCodGrupo, pNomGrupo,							   
							   gruposTeste, lojasTeste
		};
								
		// The stylesheet is read before the template, with arquivo tracking the path for the
		// SRV_001 detail.
		arquivo = estilo;
		css = Library.getFile(arquivo);
		
		arquivo = template;
		
		html = Library.getFileListReplace(paramCODE, paramVALUE, template);
		stBuffer.append(html);
		
	
		} catch (FileNotFoundException e) {
		    throw new ExcecaoServlet( null, "SRV_001", arquivo,
		                             e.toString(  ) );
		} 	

		return stBuffer.toString(  );
	}
        
     
	
	
	
    /**
     * Builds the parameter screen, TelaGrupoLojasParamConsulta.html. It supplies date metadata,
     * the title, date and group-name labels, an optional error message and a <select> option list
     * built from queryLight. As in montadorTemplateBotoes, a single outer handler turns a missing
     * session or translation into EX25 and a missing file into SRV_001.
     */
    public static String montadorTemplateParamConsulta(  HttpServletRequest request,
            ParametrosClient parametro,
            String idSessao, String ip,
            String[] msgErro, String codOpcaoMenu,
            ResultQueryLight queryLight)
        throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
    	    	
        StringBuffer stBuffer = new StringBuffer();
        SessaoComponente sessaoComp = null;
        QueryLineLigth queryLine = null;
        MensagensPorArquivo msgPorArq = null;

        String mensagemErro = null;
        String mensagemDetalhes = null;
        String arquivo = null;
        String template = null;
        String estilo = null;
        String formataData = null;
        String opcoesSelectGrupos = null;
        boolean mostraErro = false;
        
        try {
            template = new StringBuffer().append(Constants.htmlPath).append("TelaGrupoLojasParamConsulta.html")
            .toString();
           
            estilo = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.ESTILO_CSS)
            .toString();
            
            formataData = new StringBuffer().append(Constants.htmlPath).append(ServletParametroSP.FORMATA_DATA_IE)
            .toString();
            
            CSIDebug.println( 
                "MontadorTemplateGrupoLojas::montadorTemplateParamConsulta::template->" +
                template );
            codOpcaoMenu = escaparHtml( codOpcaoMenu );

            // No local catch surrounds this call. An unknown session therefore ends in the outer
            // EX25 handler.
            sessaoComp = parametro.getClienteControleAcesso(  ).buscaSessao( 
                             new ChaveString( idSessao ) );

            char separadorData = '0';
            int[] posSeparador = new int[2];
            int posDia = -1;
            int posMes = -1;
            int posAno = -1;
            int quantDigitosAno = 0;
            int quantSeparador = 0;
            int separador = 0;
            String padraoData = "";
            padraoData = sessaoComp.getParametrosInternacionalizacao(  )
                                   .getPadraoData(  );

            // Scans the date pattern into separator-free positions. For "dd/mm/yyyy" that gives
            // day 0, month 2, year 4 and separators 2 and 4.
            for ( int i = 0; i < padraoData.length(  ); i++ ) {
                char charLido = padraoData.charAt( i );

                if ( (charLido == 'd') && (posDia == -1) ) {
                    posDia = i - quantSeparador;
                } else if ( (charLido == 'm') && (posMes == -1) ) {
                    posMes = i - quantSeparador;
                } else if ( charLido == 'y' ) {
                    quantDigitosAno++;

                    if ( posAno == -1 ) {
                        posAno = i - quantSeparador;
                    }
                } else if ( !((charLido == 'd') || (charLido == 'm') ||
                             (charLido == 'y')) ) {
                    posSeparador[separador++] = i - quantSeparador;
                    separadorData = padraoData.charAt( i );
                    quantSeparador++;
                }
            }

            int posSeparador1 = posSeparador[0];
            int posSeparador2 = posSeparador[1];
            
            String msgDataInvalida = "";
            String erroData = "";
            String lblData = "";
            String lblTitulo = "";
            String lblTipoRegistro = "";
            String htmlTipoRegistro = "";
            
            // Today's date is formatted in the session's pattern and fills #DATA#.
            String dataCorrente = sessaoComp.getParametrosInternacionalizacao().dataToString( new Data());
            
            CSIDebug.println("MontadorTemplateGrupoLojas::montarTemplateParamConsulta():: montando os codigos de internacionalizacao");
			// ERRO_MSG_DATA_INVALIDA fills the #MSG_DT_INVALIDA# marker, while #ERRO_DATA#
			// receives erroData, which is still the empty string.
			String[] codigosInternacionalizacao = new String[4];
			codigosInternacionalizacao[0] = "LBL_GRUPO_LOJAS_TITULO";
			codigosInternacionalizacao[1] = "ERRO_MSG_DATA_INVALIDA";
			codigosInternacionalizacao[2] = "LB_DATA";
			codigosInternacionalizacao[3] = "LBL_GRUPO_NOME";
			
			ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessaoComp);	
			
						// The error block has the same shape as in the button screen: msgErro
						// needs at least three entries, with the code in [0], the suffix in [1]
						// and the detail in [2].
						if (msgErro != null) 
						{
							mostraErro = true;
					
							String[] codigosInternacionalizacaoErro = new String[1];
							codigosInternacionalizacaoErro[0] = msgErro[0];						      
							ColecaoConstante cteErro = parametro.getMsgs(5,
																		 codigosInternacionalizacaoErro,
																		 sessaoComp);
							
							CSIDebug.println("MontadorTemplateGrupoLojas::montarTemplateParamConsulta::Codigo: " + msgErro[0]);
						
							mensagemErro = cteErro.busca(msgErro[0]);
							mensagemErro = mensagemErro + msgErro[1];
							mensagemDetalhes = msgErro[2];
					
						}
						
						// With no rows, opcoesSelectGrupos remains null instead of empty.
						if (queryLight != null && queryLight.getQtdeLines() > 0)
						{
							opcoesSelectGrupos = "";
					    	for(int i=0; i<queryLight.getQtdeLines(); i++)
							{
						   		queryLine = queryLight.getLine(i);
					    		// Column 0 becomes the option value and column 1 the visible text.
					    		// For example, ("7","Norte") produces <option
					    		// value="7">Norte</option>, unescaped.
					    		opcoesSelectGrupos += "<option value=\""+ (String)queryLine.getElemento(0) +"\">"+ (String)queryLine.getElemento(1) +"</option>";
					    	}
				    	}			 
				    	
            
						// Each busca that finds no translation ends in the outer handler as EX25.
						lblTitulo = cte.busca("LBL_GRUPO_LOJAS_TITULO");
						msgDataInvalida = cte.busca("ERRO_MSG_DATA_INVALIDA");
            			lblData = cte.busca("LB_DATA");
            			lblTipoRegistro = cte.busca("LBL_GRUPO_NOME");
            			
			            
               
            CSIDebug.println("MontadorTemplateGrupoLojas::montarTemplateParamConsulta()::Executando o mapeamento");
            
            // Here #LBL_DATA# sits right after the servlet name and #ERRO_DATA# before
            // #PADRAO_DATA#, so the index pairing differs from the other screens. Entries must be
            // edited in step with paramVALUE.
            String[] paramCODE = new String[] {  
					"#BACK_P2K#",  
					"#IP#", 
					"#PORTA#", 
					"#NA_IDSESSAO#", 
					"#NA_ACAO#", 
					"#IDSESSAO#",
					"#CONS_BUSCA_DADOS_SERVLET#", 
					"#LBL_DATA#",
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
					"#FORMATA_DATA#", 
					"#ESTILO#", 
					"#MSG_DT_INVALIDA#",
					"#CONS_FRAMES_RELATORIO_SERVLET#",
					"#CONS_FRAMES_RELAT_EMAIL_SERVLET#",
					"#LBL_GRUPO_LOJAS_TITULO#",	
					"#TITULO_RELATORIO#",
					"#OPCAO_MENU#", 
					"#OPCAO_MENU_MAN_RI#", 
					"#DATA#", 
					"#OPERACAO#",
					"#SERVLET_ALVO#",
					"#LBL_GRUPO_NOME#",
					"#CB_SELECT_TIPO_REGISTRO#",
					"#OPCOES_SELECT_GRUPOS#"
					
					
} ;



            // By position, #MAX_TAMANHO_DATA# again receives the pattern length and #TAMANHO_DATA#
            // the length plus 2. #CB_SELECT_TIPO_REGISTRO# receives htmlTipoRegistro, which is
            // still the empty string.
            String[] paramVALUE = new String[] { 	ServletParametroSP.BACK_P2K,  
            										ip, 
            										ServletParametroSP.PORTA, 
            										ServletParametroSP.NA_IDSESSAO,  
            										"NA_ACAO", 
            										idSessao, 
            										((classeServletGrupoLojas == null) ? 
														(classeServletGrupoLojas = carregarClasse("com.fensaro.components.sp.servlet.grupoLojas.ServletGrupoLojas")) : 
															classeServletGrupoLojas).getName(),
            										lblData,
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
			                              			String.valueOf(padraoData.length(  )), 
			                              			String.valueOf(padraoData.length(  ) + 2),
         		                              		formataData, estilo,
         		                              		msgDataInvalida,
         		                              		ServletParametroSP.FRAMES_RELATORIO_SERVLET,
         		                              		ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET,
													lblTitulo,
													"TITULO_RELATORIO", 
													"OPCAO_MENU", codOpcaoMenu, 
													dataCorrente, 
													"OPER_EXECUTAR_CONSULTA","SERVLET_ALVO",
													lblTipoRegistro,
													htmlTipoRegistro,
													opcoesSelectGrupos
													
																					
                                            };

            // The stylesheet is read before the template so that arquivo names whichever file is
            // missing.
            arquivo = estilo;
            String css = Library.getFile( arquivo );

            arquivo = template;

            String html = Library.getFileListReplace( paramCODE, paramVALUE,
                                                      template );
            stBuffer.append( html );
        } catch ( FileNotFoundException e ) {
            // SRV_001 carries the path that was being read when the file turned out to be missing.
            throw new ExcecaoServlet( null, "SRV_001", arquivo,
                                      e.toString(  ) );
        } catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoServlet(null, "EX25", "", e.toString());

		}

        String temp = stBuffer.toString(  );
        return temp;
    }	
    
    /**
     * Builds the result frame shown after a processing step. It reuses
     * TelaGrupoLojasResultConsulta.html and fills its one marker with a row announcing success for
     * the given action.
     */
    public static String montadorTemplateResultProcessamento( HttpServletRequest request,
			 ParametrosClient parametro,
			 String idSessao, String ip,
			 String[] msgErro, String acao )
throws ExcecaoServlet,  ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente,
ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {

		StringBuffer stBuffer = new StringBuffer(  );
		SessaoComponente sessao = null;
		String lblResultadoConsulta = "";
		String template = new StringBuffer().append(Constants.htmlPath).append("TelaGrupoLojasResultConsulta.html").toString();
		CSIDebug.println( "ServletGrupoLojas::montadorTemplateResultConsulta::template=>" +
					template);
		lblResultadoConsulta = "<tr>";
		lblResultadoConsulta += "<td width=\"100%\">";

		// The action is escaped before insertion. Example: acao "INCLUIR" gives
		// "[INCLUIR]<br><br>Processado com sucesso.", and a null acao comes back from escaparHtml
		// as null, which concatenation renders as "[null]".
		lblResultadoConsulta += "["+escaparHtml(acao)+"]<br><br>Processado com sucesso.";
		lblResultadoConsulta += "</td>";
		lblResultadoConsulta += "</tr>";

		String[] paramCODE = new String[] { "#LBL_GRUPO_LOJAS_RESULTADO_CONSULTA#"};

		// The row is the only replacement made. The other arguments do not appear in the output.
		String[] paramVALUE =  new String[] { lblResultadoConsulta};

		try {
			String html = Library.getFileListReplace( paramCODE, paramVALUE,
			      template );
			stBuffer.append( html );
		} catch ( FileNotFoundException e ) {
			throw new ExcecaoServlet( null, "SRV_001", template,
			      e.toString(  ) );
		}

		String temp = stBuffer.toString(  );
		CSIDebug.println( 
		"MontadorTemplateGrupoLojas::montadorTemplateResultConsulta::Fim" );

		return temp;
	}    


    /**
     * Replaces the five characters that carry meaning in HTML text and attribute values with
     * entities and copies everything else. Example: a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. A
     * null input returns null rather than "".
     */
    private static String escaparHtml( String valor )
    {
        if ( valor == null )
        {
            return null;
        }
        // The buffer starts at the input length and grows as entities lengthen the output. An
        // empty input returns "".
        StringBuffer saida = new StringBuffer( valor.length(  ) );
        for ( int i = 0; i < valor.length(  ); i++ )
        {
            char c = valor.charAt( i );
            switch ( c )
            {
                // Ampersand has its own case, so an entity already present in the input, such as
                // &lt;, becomes &amp;lt; and displays as its literal text.
                case '&': saida.append( "&amp;" ); break;
                case '<': saida.append( "&lt;" ); break;
                case '>': saida.append( "&gt;" ); break;
                case '"': saida.append( "&quot;" ); break;
                case '\'': saida.append( "&#39;" ); break;
                default: saida.append( c );
            }
        }
        return saida.toString(  );
    }

    /**
     * Loads a class by its fully qualified name for the servlet-name cache used by every builder.
     * Class.forName also initializes the class when this call loads it.
     */
    static Class carregarClasse( final String pNomeClasse )
    {
        try
        {
            // Uses Class.forName with a single argument, which resolves the name through the class
            // loader of this class.
            return Class.forName(pNomeClasse);
        }
        catch( final ClassNotFoundException e )
        {
			// A missing class becomes NoClassDefFoundError, an Error outside every builder's
			// throws clause, so it passes through the ExcecaoServlet mapping to the caller.
			throw new NoClassDefFoundError(e.getMessage());
        }
    }
            
}
