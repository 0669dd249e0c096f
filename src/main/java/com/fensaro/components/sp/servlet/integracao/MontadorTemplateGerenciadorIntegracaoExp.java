/*
 * Builds the HTML pages of the export-integration screen by loading templates from
 * Constants.htmlPath and replacing #...# placeholders with values. montadorTemplateConsulta fills
 * the frame page. montadorTemplateParamConsulta fills the parameter form with its procedure and
 * store combos. montadorTemplateResultConsulta and montadorTemplateResultProcedures fill the
 * result area. The two consulta page builders first resolve the session from idSessao and fetch
 * localized labels through it; all four methods pass parallel code and value arrays to
 * Library.getFileListReplace and turn a missing template into ExcecaoServlet SRV_001.
 */
package com.fensaro.components.sp.servlet.integracao;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.ExcecaoServlet;
import com.fensaro.components.sp.servlet.MontadorTemplate;
import com.fensaro.components.sp.servlet.ServletParametroSP;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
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
import java.util.Collection;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

/**
 * Trata os formularios apresentados ao usuário em tela.
 */

public class MontadorTemplateGerenciadorIntegracaoExp {
	
	/**
	 * These operation names are written into the generated pages: the frame page uses the
	 * parameter and result operations, and the parameter page uses the result and
	 * execute-procedures operations.
	 */
	static final String OPER_MONTAR_DADOS_CONSULTA 			= "OPER_MONTAR_DADOS_CONSULTA";
	static final String OPER_MONTAR_PARAMETROS_CONSULTA 	= "OPER_MONTAR_PARAMETROS_CONSULTA";
	static final String OPER_MONTAR_RESULTADO_CONSULTA 		= "OPER_MONTAR_RESULTADO_CONSULTA";
	static final String OPER_EXECUTAR_PROCEDURES 			= "OPER_EXECUTAR_PROCEDURES";
    
    
    /**
     * The private constructor means the class is only used through its static methods.
     */
    private MontadorTemplateGerenciadorIntegracaoExp(){}   
   
    /**
     * Produces the result template with an empty row in place of its single placeholder, giving
     * the result area before any procedure has run.
     */
    public static String montadorTemplateResultConsulta(
    		HttpServletRequest 	request,
    		ParametrosClient 	parametro,
    		String 				idSessao,
    		String 				ip,
    		String[] 			msgErro,
    		String 				codOpcaoMenu)
                throws          ExcecaoServlet,
                                ExcecaoComunicacaoComServidor,
                                ExcecaoObjetoInexistente,
                                ExcecaoErroCAD,
                                ExcecaoEventoNaoAutorizado {
        
        String temp = "";
        StringBuffer stBuffer = new StringBuffer();
              
        // Parâmetros da tela
        
        String lblResultadoConsulta = "";
        
        // Template para a montagem da tela        
        String template = Constants.htmlPath + "TelaIntegracaoExpResultConsulta.html";
        CSIDebug.println("MontadorTemplateGerenciadorIntegracaoExp::montadorTemplateResultConsulta::template=>" + template );
        
        // The string built here is one table row holding a single full-width cell with no content.
        lblResultadoConsulta = "<tr>";
        
        lblResultadoConsulta += "<td width=\"100%\">";	
        
		lblResultadoConsulta += "</td>";
		
		lblResultadoConsulta += "</tr>";	
       
        //Constantes Para Automatizar Troca
        String paramCODE[] = new String[1];
        String paramVALUE[] = new String[1];
        
        // Only one placeholder is replaced; the array indices pair each code with its value.
        paramCODE[0] = "#LBL_INTEGRACAO_EXP_RESULTADO_CONSULTA#";            
        paramVALUE[0] = lblResultadoConsulta;
        
        try{
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }catch(FileNotFoundException e){     
            // A missing template file becomes ExcecaoServlet SRV_001, carrying the template path
            // and the original exception text with a null cause.
            throw (new ExcecaoServlet(null,"SRV_001",template,e.toString()));
        }        
        
        temp = stBuffer.toString();                     
        CSIDebug.println("MontadorTemplateGerenciadorIntegracaoExp::montadorTemplateResultConsulta::Fim");               
        return temp;
    }
        
     
    /**
     * Builds the outer frame page: resolves the session, reads the localized title and fills
     * fifteen placeholders in TelaIntegracaoExpFrame.html.
     */
    public static String montadorTemplateConsulta(
    		HttpServletRequest 	request,
    		ParametrosClient 	parametro,
    		String 				idSessao,
			String 				ip,
			String				codOpcaoMenu)
                throws          ExcecaoServlet,
                                ExcecaoComunicacaoComServidor,
                                ExcecaoObjetoInexistente,
                                ExcecaoErroCAD,
                                ExcecaoEventoNaoAutorizado {
        
        String temp = "";
        StringBuffer stBuffer = new StringBuffer();
        SessaoComponente sessao = null;		
        String lblTitulo = "";             
        String htmlParam = "";
                
        // Template para a montagem da tela        
        htmlParam = Constants.htmlPath + "TelaIntegracaoExpFrame.html";	

        CSIDebug.println("ServletGerenciadorIntegracaoExp::montadorTemplateConsulta::template=>" + htmlParam );
        
       
        /**
         * Recupera a sessao login.
         */			
        try{
            // The session is looked up by idSessao wrapped as a ChaveString; an unknown session
            // surfaces as ExcecaoServlet EX23, and the session found is what getMsgs uses to
            // resolve the label texts.
            ChaveString chave = new ChaveString(idSessao);
            sessao = parametro.getClienteControleAcesso().buscaSessao(chave);
    	}catch(ExcecaoObjetoInexistente erro){
			throw(new ExcecaoServlet(erro,"EX23","",""));
        }
            
        ColecaoConstante cte = null;
        
        /**
         * Emissao do msg_txt de tela para internacionalizar
         */		
        String codigosInternacionalizacao[] = new String[3];
        
        codigosInternacionalizacao[0] 	= "LBL_INTEGRACAO_EXP_TITULO";        
            
        // A failed busca lookup for a requested code is printed and rethrown as ExcecaoServlet
        // EX25, so the page is never built without its title.
        cte = parametro.getMsgs(codigosInternacionalizacao, sessao);				
 
        try{
			lblTitulo = cte.busca("LBL_INTEGRACAO_EXP_TITULO");			
        }catch(ExcecaoObjetoInexistente erro){
            erro.printStackTrace();
			throw(new ExcecaoServlet(erro,"EX25","",""));
        }        

        // Fifteen placeholder and value pairs; the three servlet-name entries all receive
        // ServletGerenciadorIntegracaoExp's class name, so the parameter, result and navigation
        // frames are all served by that one servlet class.
        String paramCODE[] = new String[15];
        String paramVALUE[] = new String[15];
        
        paramCODE[0] = "#BACK_P2K#";            
        paramVALUE[0] = ServletParametroSP.BACK_P2K;
        
        paramCODE[1] = "#IP#";
        paramVALUE[1] = ip;        
        
        paramCODE[2] = "#PORTA#";
        paramVALUE[2] = ServletParametroSP.PORTA;
              
        paramCODE[3] = "#NA_IDSESSAO#";
        paramVALUE[3] = ServletParametroSP.NA_IDSESSAO;
        
        paramCODE[4] = "#IDSESSAO#";
        paramVALUE[4] = idSessao;
                
        paramCODE[5] = "#LBL_INTEGRACAO_EXP_TITULO#";            
        paramVALUE[5] = lblTitulo;
         
        paramCODE[6] = "#CONS_PARAM_INTEGRACAO_EXP_SERVLET#";            
        paramVALUE[6] = ServletGerenciadorIntegracaoExp.class.getName();
        
        paramCODE[7] = "#CONS_RESULT_INTEGRACAO_EXP_SERVLET#";            
        paramVALUE[7] = ServletGerenciadorIntegracaoExp.class.getName();
       
        paramCODE[8] = "#CONS_BTN_INTEGRACAO_EXP_SERVLET#";            
        paramVALUE[8] = ServletParametroSP.BTNS_BUSCAR_LIMPAR_CANCEL_SERVLET;
        
        paramCODE[9] = "#CONS_NAVEGACAO_INTEGRACAO_EXP#";            
        paramVALUE[9] = ServletGerenciadorIntegracaoExp.class.getName();
        
        paramCODE[10] = "#CONS_BARRA_STATUS_SP_SERVLET#";            
        paramVALUE[10] = ServletParametroSP.BARRA_STATUS_SP_SERVLET;
        
        // #OPCAO_MENU# receives the literal text OPCAO_MENU, while #COD_OPCAO_MENU# receives the
        // caller's menu code.
        paramCODE[11] = "#OPCAO_MENU#";
        paramVALUE[11] = "OPCAO_MENU";
        
        paramCODE[12] = "#COD_OPCAO_MENU#";
        paramVALUE[12] = codOpcaoMenu;
        
        paramCODE[13] = "#OPERACAO_RESULTADO_CONSULTA#";
        paramVALUE[13] = OPER_MONTAR_RESULTADO_CONSULTA;
        
        // #OPERACAO# gets OPER_MONTAR_PARAMETROS_CONSULTA here, whereas the parameter page writes
        // OPER_EXECUTAR_PROCEDURES into the same placeholder.
        paramCODE[14] = "#OPERACAO#";
        paramVALUE[14] = OPER_MONTAR_PARAMETROS_CONSULTA;
        
        try{        
            String html = Library.getFileListReplace(paramCODE,paramVALUE,htmlParam);
            stBuffer.append(html);
        }catch(FileNotFoundException e){     
            throw (new ExcecaoServlet(null,"SRV_001",htmlParam,e.toString()));
        }       
             
        temp = stBuffer.toString();                     
        CSIDebug.println("###### 03 Fim ######");               
        return temp;
    }    

   
    /**
     * Builds the parameter form: resolves the session, loads the stores the session may access,
     * reads three labels, turns each row of queryLight into a procedure option and fills 21
     * placeholders in TelaIntegracaoExpParamConsulta.html.
     */
    public static String montadorTemplateParamConsulta(
			HttpServletRequest request,
			ParametrosClient parametro,
			String idSessao,
			String ip,
			String codOpcaoMenu,
			ResultQueryLight queryLight)
		throws ExcecaoServlet,
				ExcecaoComunicacaoComServidor,
				ExcecaoObjetoInexistente,
				ExcecaoErroCAD,
				ExcecaoEventoNaoAutorizado {

		String temp = "";
		StringBuffer stBuffer = new StringBuffer();
		SessaoComponente sessao = null;
		QueryLineLigth queryLine = null;

		// optionsProc accumulates one option line per query row.
		String optionsProc = "";      
        
        //Attributos combo
        String lblProcedures                = "";
        String lblLojas                     = "";
        String lblDtMovimento               = "";
        
		String htmlParam = "";

           // Template para a montagem da tela        
		htmlParam = Constants.htmlPath + "TelaIntegracaoExpParamConsulta.html";	

		CSIDebug.println("ServletGerenciadorIntegracaoExp::montadorTemplateConsulta::template=>" + htmlParam );
        
       
		/**
		 * Recupera a sessao login.
		 */			
		try{
			ChaveString chave = new ChaveString(idSessao);
			sessao = parametro.getClienteControleAcesso().buscaSessao(chave);
		}catch(ExcecaoObjetoInexistente erro){
			throw(new ExcecaoServlet(erro,"EX23","",""));
		}
            
		CSIDebug.println("** MontadorTemplateGerenciadorIntegracaoExp:: montadorTemplateParamConsulta():: Vai pegar codigos e descricao das lojas");

		// The accessible stores come from the access-control client by session id and are
		// converted to an array for MontadorTemplate.criarHtmlComboLojas.
		Collection col = parametro.getClienteControleAcesso().getCodDescLojasAcesso(idSessao);
		CSIDebug.println("** MontadorTemplateGerenciadorIntegracaoExp:: montadorTemplateParamConsulta():: Peguei codigos e descricao das lojas");

		Object[] arrayLojas = col.toArray();
		CSIDebug.println("** MontadorTemplateGerenciadorIntegracaoExp:: montadorTemplateParamConsulta():: Terminei de pegar codigos e descricao das lojas");

    
		ColecaoConstante cte = null;
		
		/**
		 * Emissao do msg_txt de tela para internacionalizar
		 */		
		String codigosInternacionalizacao[] = new String[3];
		
		// All three codes are requested in a single getMsgs call; if any one of them cannot be
		// found, the page is aborted with EX25.
		codigosInternacionalizacao[0] 	= "CB_LBL_PROCEDURES";        
		codigosInternacionalizacao[1] 	= "CB_LBL_LOJAS";
		codigosInternacionalizacao[2] 	= "LBL_DT_MOVIMENTO";
			
		cte = parametro.getMsgs(codigosInternacionalizacao, sessao);				

		try{
			lblProcedures  = cte.busca("CB_LBL_PROCEDURES");                
			lblLojas 	   = cte.busca("CB_LBL_LOJAS");
			lblDtMovimento = cte.busca("LBL_DT_MOVIMENTO");
					 		
		}catch(ExcecaoObjetoInexistente erro){
			erro.printStackTrace();
			throw(new ExcecaoServlet(erro,"EX25","",""));
		}

		//Carrega o combo Procedures....
		if ( (queryLight != null) && (queryLight.getQtdeLines() > 0) ) {
			// Each row supplies columns 0, 1 and 2. The option value joins all three with colons,
			// the same code:field:name form that montadorTemplateResultProcedures parses, and the
			// visible text is name followed by the code in parentheses. Example: a row P1, X,
			// CARGA yields value P1:X:CARGA and text CARGA (P1).
			for(int i=0; i<(queryLight.getQtdeLines()); i++){
				queryLine = queryLight.getLine(i);
				optionsProc += "<option value=\""+ (String)queryLine.getElemento(0) + ":" + (String)queryLine.getElemento(1) +":"+(String)queryLine.getElemento(2) + "\">" + 
								(String)queryLine.getElemento(2) + " (" + (String)queryLine.getElemento(0) + ")" + "</option>\n";
			}
		}else{
			// With a null or empty result, the options placeholder receives the marker
			// NenhumResultado in angle brackets instead of any option.
			optionsProc = "<NenhumResultado>";
		}
	    
	    // Atributos combo - lojas
	    StringBuffer htmlComboLojas = new StringBuffer();
	    htmlComboLojas = MontadorTemplate.criarHtmlComboLojas(idSessao,parametro,arrayLojas,true);
	        	        	        

		// The first eleven pairs match the frame page, except #LBL_INTEGRACAO_EXP_TITULO#, which
		// here receives the procedures label. The extra pairs add the data-lookup servlet, both
		// combos and their labels, and the rest shift up by one index.
		String paramCODE[] = new String[21];
		String paramVALUE[] = new String[21];
        
		paramCODE[0] = "#BACK_P2K#";            
		paramVALUE[0] = ServletParametroSP.BACK_P2K;
        
		paramCODE[1] = "#IP#";
		paramVALUE[1] = ip;        
        
		paramCODE[2] = "#PORTA#";
		paramVALUE[2] = ServletParametroSP.PORTA;
              
		paramCODE[3] = "#NA_IDSESSAO#";
		paramVALUE[3] = ServletParametroSP.NA_IDSESSAO;
        
		paramCODE[4] = "#IDSESSAO#";
		paramVALUE[4] = idSessao;
                
		paramCODE[5] = "#LBL_INTEGRACAO_EXP_TITULO#";            
		paramVALUE[5] = lblProcedures;
         
		paramCODE[6] = "#CONS_PARAM_INTEGRACAO_EXP_SERVLET#";            
		paramVALUE[6] = ServletGerenciadorIntegracaoExp.class.getName();
                
		paramCODE[7] = "#CONS_RESULT_INTEGRACAO_EXP_SERVLET#";            
		paramVALUE[7] = ServletGerenciadorIntegracaoExp.class.getName();
       
		paramCODE[8] = "#CONS_BTN_INTEGRACAO_EXP_SERVLET#";            
		paramVALUE[8] = ServletParametroSP.BTNS_BUSCAR_LIMPAR_CANCEL_SERVLET;
        
		paramCODE[9] = "#CONS_NAVEGACAO_INTEGRACAO_EXP#";            
		paramVALUE[9] = ServletGerenciadorIntegracaoExp.class.getName();
        
		paramCODE[10] = "#CONS_BARRA_STATUS_SP_SERVLET#";            
		paramVALUE[10] = ServletParametroSP.BARRA_STATUS_SP_SERVLET;
		
		paramCODE[11] = "#CONS_BUSCA_DADOS_SERVLET#";            
		paramVALUE[11] = ServletGerenciadorIntegracaoExp.class.getName();

		paramCODE[12] = "#OPCAO_MENU#";
		paramVALUE[12] = "OPCAO_MENU";
        
		paramCODE[13] = "#COD_OPCAO_MENU#";
		paramVALUE[13] = codOpcaoMenu;
        
		paramCODE[14] = "#OPERACAO_RESULTADO_CONSULTA#";
		paramVALUE[14] = OPER_MONTAR_RESULTADO_CONSULTA;
        
		paramCODE[15] = "#OPERACAO#";
		// #OPERACAO# is set to OPER_EXECUTAR_PROCEDURES on this page.
		paramVALUE[15] = OPER_EXECUTAR_PROCEDURES;
        
		paramCODE[16] = "#CB_LBL_PROCEDURES#";
		paramVALUE[16] = lblProcedures;
	
		paramCODE[17] = "#SELECT_PROCEDURES_OPTIONS#";
		paramVALUE[17] = optionsProc;
        
        paramCODE[18] = "#CB_LBL_LOJAS#";            
        paramVALUE[18] = lblLojas;
       
        paramCODE[19] = "#LBL_DT_MOVIMENTO#";
        paramVALUE[19] = lblDtMovimento;
       
        // #SELECT_LOJAS_OPTIONS# receives the combo HTML that MontadorTemplate built from the
        // accessible stores.
        paramCODE[20] = "#SELECT_LOJAS_OPTIONS#";
        paramVALUE[20] = htmlComboLojas.toString();       
              
		try{        
			String html = Library.getFileListReplace(paramCODE,paramVALUE,htmlParam);
			stBuffer.append(html);
		}catch(FileNotFoundException e){     
			throw (new ExcecaoServlet(null,"SRV_001",htmlParam,e.toString()));
		}       
             
		temp = stBuffer.toString();                     
		return temp;
	}

 
    /**
     * Renders the execution outcome: for each entry of pProcedures it looks up the status in
     * pResultados by procedure name and lists it as OK or NÃO OK inside the result template.
     */
    public static String montadorTemplateResultProcedures(
    		HttpServletRequest 	request,
    		ParametrosClient 	parametro,
    		String 				idSessao,
    		String 				ip,
    		String[] 			msgErro,
    		String 				codOpcaoMenu,
			String[]			pProcedures,
			Hashtable			pResultados)
				throws          ExcecaoServlet,
								ExcecaoComunicacaoComServidor,
								ExcecaoObjetoInexistente,
								ExcecaoErroCAD,
								ExcecaoEventoNaoAutorizado {
        
        String temp = "";
        StringBuffer stBuffer = new StringBuffer();
              
        // Parâmetros da tela
		String lblResultadoConsulta = "";
        
        // Template para a montagem da tela        
		String template = Constants.htmlPath + "TelaIntegracaoExpResultConsulta.html";
		CSIDebug.println("MontadorTemplateGerenciadorIntegracaoExp::montadorTemplateResultProcedures::template=>" + template );

        // proceduresTela accumulates one list item per entry, in the order of pProcedures.
        String proceduresTela = "";
        // Cada item tem o formato "codigo:campo:nome"
        for (int i=0; i < pProcedures.length; i++)        	
		{
        	int index = 0;
			// procedure is the text before the first colon and nomeProcedure the text after the
			// second. For P1:X:CARGA the first colon is at 2, giving P1; the search from 3 finds
			// the colon at 4, giving CARGA. With only one colon, the second search returns -1 and
			// nomeProcedure becomes the whole entry. An entry with no colon makes substring(0,-1)
			// throw StringIndexOutOfBoundsException.
			index = pProcedures[i].indexOf(":");
			String procedure = pProcedures[i].substring(0,index);
			pProcedures[i].substring(index + 1);
			 
			index = pProcedures[i].indexOf(":",index + 1);
			String nomeProcedure = pProcedures[i].substring(index + 1);
			 
			// pResultados is keyed by procedure name, not by code, and its values are cast to
			// String.
			String resultado = (String) pResultados.get(nomeProcedure);
			
			CSIDebug.println("MontadorTemplateGerenciadorIntegracaoExp::montadorTemplateResultProcedures::status=>" + resultado);
			// Only the status 2 counts as success and shows a green OK; any other value shows a
			// red NÃO OK.
			if (resultado.equalsIgnoreCase("2"))
				resultado = "<font color=\"#00ff00\"><b>OK</b></font>";
			else
				resultado = "<font color=\"#ff0000\"><b>NÃO OK</b></font>";

			// Name and code are HTML-escaped before being placed in the list item, so characters
			// such as angle brackets appear as text.
			proceduresTela += "<li>"+ escaparHtml(nomeProcedure) + " (" + escaparHtml(procedure) + ")" + 
							" --  " + resultado + " </li>";				
        }
        
        // The list is wrapped in a single full-width row that replaces the same placeholder
        // montadorTemplateResultConsulta leaves empty.
        lblResultadoConsulta = "<tr>";
        
        lblResultadoConsulta += "<td width=\"100%\" style=\"font-family: Verdana; font-size: 10; text-weight: bold;\"><blockquote><br><br>";	
        
        lblResultadoConsulta += "Procedure(s) executadas:<br>";

        lblResultadoConsulta += "<ul>";
        lblResultadoConsulta += proceduresTela;
        lblResultadoConsulta += "</ul>";
		        
		lblResultadoConsulta += "</blockquote></td>";
		
		lblResultadoConsulta += "</tr>";	
       
        //Constantes Para Automatizar Troca
        String paramCODE[] = new String[1];
        String paramVALUE[] = new String[1];
        
        paramCODE[0] = "#LBL_INTEGRACAO_EXP_RESULTADO_CONSULTA#";            
        paramVALUE[0] = lblResultadoConsulta;
        
		try{
            String html = Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
        }catch(FileNotFoundException e){     
            throw (new ExcecaoServlet(null,"SRV_001",template,e.toString()));
        }        
        
        temp = stBuffer.toString();                     
        CSIDebug.println("MontadorTemplateGerenciadorIntegracaoExp::montadorTemplateResultConsulta::Fim");               
        return temp;
    }

    /**
     * Replaces ampersand, less-than, greater-than, double quote and single quote with their
     * character entities and copies every other character unchanged; for example a<b gains the
     * less-than entity in place of the bracket. A null input returns null.
     */
    private static String escaparHtml(String texto) {
        if (texto == null) {
            return null;
        }
        // The buffer's capacity starts at the input length and grows as escaped characters
        // lengthen the output.
        StringBuffer sb = new StringBuffer(texto.length());
        for (int i = 0; i < texto.length(); i++) {
            char c = texto.charAt(i);
            switch (c) {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                case '\'': sb.append("&#39;");  break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

}
