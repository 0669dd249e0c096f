/*
 * Builds the HTML for servlet screens by loading a template file from under Constants.htmlPath and
 * replacing placeholder tokens with computed values. Each method first resolves the caller's
 * SessaoComponente from idSessao. That session is needed to fetch localized texts through
 * parametro.getMsgs, and the texts are then read by code with cte.busca. The method then builds a
 * placeholder array and a value array and passes both, with the template path, to
 * Library.getFileListReplace, returning the resulting text. The report-parameters screen also
 * queries merchandising levels into a sorted option list and adds a store combo. Failures are
 * rethrown as ExcecaoServlet with codes EX23, CONS21, EX25 or SRV_001.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * Builds HTML templates for the servlet screens.
 */
public class MontadorTemplate {

	/**
	 * Monta template parâmetros do relatório de produtos de peso variável
	 */
	public static String montarTemplateParamRelProdPesoVariavel(HttpServletRequest request, ParametrosClient parametro, String idSessao, String ip, Object[] lojas, String[] msgErro, String codOpcaoMenu) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		String mensagemErro = "";
        CSIDebug.println("** MontadorTemplate::montarTemplateParamRelProdPesoVariavel():: inicio");
  		StringBuffer stBuffer    = new StringBuffer();
  		// This path is the file read at the end and the name reported in the SRV_001 error when it
  		// cannot be opened.
  		String template    = Constants.htmlPath+ServletParametroSP.TELA_PARAM_REL_PROD_PESO_VAR        ;
  		CSIDebug.println("** MontadorTemplate::montarTemplateParamRelProdPesoVariavel():: Template "+template);
  		String estilo      = Constants.htmlPath+ServletParametroSP.ESTILO_CSS ;
  		String arquivo     = "";
        
        SessaoComponente sessao = null;
  		// The session must be resolved before anything else, because every getMsgs call below
  		// takes it. An unknown idSessao stops the method here with EX23.
  		try{
  			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
  		}
  		catch (ExcecaoObjetoInexistente erro) {
  			throw  new ExcecaoServlet (erro,"EX23","","");
  		}
  		
  		Collection conj;
  		Iterator conjNiveisMercadologico;
  		String linha = "";
  		String valoresNiveis[];
  		ArrayList niveis;
  		try 
		{
			// Fetches every merchandising level. A null result and an empty collection are handled
			// differently: null yields a single placeholder option, while empty leaves linha as
			// the empty string.
			conj = parametro.getClienteCadastroNivelMercadologico().busca();
			CSIDebug.println("Realizou a busca...");
			if(conj != null)
			{
				CSIDebug.println("conjNiveisMercadologico != null");
				conjNiveisMercadologico = conj.iterator();
				niveis = new ArrayList();
				CSIDebug.println("Insere todos os niveis em um array");
				while(conjNiveisMercadologico.hasNext())
				{
					// A fresh two-slot array is allocated per level because each one is stored in
					// the list; reusing one array would make every list entry show the last level.
					valoresNiveis = new String[2];
					NivelMercadologico nivelMercadologico = (NivelMercadologico)conjNiveisMercadologico.next();
					// The order is kept as text so it can be used directly as the option value,
					// which is why the comparator parses it back to a number.
					valoresNiveis[0] = String.valueOf(nivelMercadologico.getOrdemNivel());
					valoresNiveis[1] = StringUtil.allTrim(nivelMercadologico.getNome());
					niveis.add(valoresNiveis);
				}
				CSIDebug.println("Ordena o array list");
				// Sorts ascending by the numeric order rather than by text. For orders "10" and
				// "9", a text sort would put "10" first, but parseInt puts 9 first.
				// Collections.sort is stable, so levels with equal order keep the sequence the
				// search returned them in.
				Collections.sort(niveis, new Comparator() {
					public boolean equals(Object obj) 
					{
						return equals(obj);
					}
					public int compare(Object obj1, Object obj2) 
					{
						String[] object1 = (String[]) obj1;
						String[] object2 = (String[]) obj2;
						// Returns 1, -1 or 0 from the parsed orders; a non-numeric order would
						// raise NumberFormatException out of the sort.
						if(Integer.parseInt(object1[0]) > Integer.parseInt(object2[0]))
							return 1;
						else if(Integer.parseInt(object1[0]) < Integer.parseInt(object2[0]))
							return -1;
						return 0;
					}
				});
				CSIDebug.println("Monta linha");
				// Concatenates one OPTION per level in sorted order. For levels with order 1 named
				// "A" and order 3 named "B", linha becomes " <OPTION VALUE=1> 1 - A <OPTION
				// VALUE=3> 3 - B". This string fills the #SELECT_NIVEL# placeholder.
				for(int i=0;i<niveis.size();i++)
				{
					String[] linhaValores = (String[])niveis.get(i);
					linha += " <OPTION VALUE="+linhaValores[0]+"> "+linhaValores[0]+" - "+linhaValores[1];
				}
			}
			else
				linha=" <OPTION VALUE=a> ";
		} 
		catch (ExcecaoObjetoInexistente erro) {
			erro.printStackTrace();
			// A failed level search aborts the page with code CONS21 after printing the stack
			// trace.
			throw new ExcecaoServlet(erro, "CONS21", "", "");
		}
  		StringBuffer htmlComboLojas = new StringBuffer(); 
  		// The store combo HTML goes into the #CB_SELECT_LOJA# placeholder.
  		htmlComboLojas = criarHtmlComboLojas(idSessao, parametro, lojas, true);
  		String lblLoja = "";
  		String lblMercadologicos ="";
  		String lblNivelQuebra = "";
  		String lblBtnOk ="";
  		String lblCancel ="";
  		String lblParametros ="";
  		
  		String valBtnOk= ""; 
  		String valBtnCancel= "";
  		String msgConfirmaGeracao= "";
  		String msgConfirmaEmail= "";
  		String titulo= "";
 		
 		//Constantes para as mensagens de erro.
		String erroMercFinalMenorMercInicial = "";
		String erroMercFinalInvalido = "";
		String erroMercInicialInvalido = "";
		String erroPreenchaMercInicial = "";
 		
  		
  		// All 16 codes are requested in a single getMsgs call, and each text is later read from
  		// the returned collection by the same code string. Indices 10 to 13 are the messages
  		// substituted into the #MSG_...# placeholders.
  		String codigosInternacionalizacao[] = new String[16];
         codigosInternacionalizacao[0]   = "PROD_PESO_VAR_MSG_TITULO";
         codigosInternacionalizacao[1]   = "PROD_PESO_VAR_LBLOJA";
         codigosInternacionalizacao[2]   = "PROD_PESO_VAR_LBMERCADOLOGICOS";
         codigosInternacionalizacao[3]   = "PROD_PESO_VAR_LBNIVEL_QUEBRA";
         codigosInternacionalizacao[4]   = "PROD_PESO_VAR_LBPARAMETROS";
         codigosInternacionalizacao[5]   = "PROD_PESO_VAR_BTN_EMAIL";
         codigosInternacionalizacao[6]   = "PROD_PESO_VAR_BTN_RELATORIO";
         codigosInternacionalizacao[7]   = "PROD_PESO_VAR_BTN_CANCELAR";
         codigosInternacionalizacao[8]   = "PROD_PESO_VAR_MSG_CONFIRMA_GERACAO";
         codigosInternacionalizacao[9]   = "PROD_PESO_VAR_MSG_CONFIRMA_EMAIL";       
         
         codigosInternacionalizacao[10]   = "ERRO_MSG_MERC_FINAL_MENOR_MERC_INICIAL";
         codigosInternacionalizacao[11]   = "ERRO_MSG_MERCADOLOGICO_FINAL_INVALIDO";
         codigosInternacionalizacao[12]   = "ERRO_MSG_MERCADOLOGICO_INICIAL_INVALIDO";
         codigosInternacionalizacao[13]   = "ERRO_MSG_PREENCHA_CAMPO_MERC_INICIAL";
		
         codigosInternacionalizacao[14]   = ServletParametroSP.FRAME_REL_PROD_PESO_VAR_TITULO;
         codigosInternacionalizacao[15]   = "PROD_PESO_VAR_LBPARAMETROS";
         
         ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
         // msgErro is optional. When present, entry 0 is a message code and entry 1 is text
         // appended after its translation, so the array must hold at least two entries.
         if(msgErro != null){
         	CSIDebug.println("MontadorTemplate::montarTemplateParamRelProdPesoVariavel -> msgErro[0] => "+msgErro[0]);
	         String codigosInternacionalizacaoErro[] = new String[1];
	         codigosInternacionalizacaoErro[0] = msgErro[0];
	         // The error code is looked up in its own getMsgs call; if its text is not found, the
	         // page fails with EX25.
	         ColecaoConstante cteErro = parametro.getMsgs(5, codigosInternacionalizacaoErro,sessao);
	         try  	{
	            CSIDebug.println("MontadorTemplate::montarTemplateParamRelProdPesoVariavel::Codigo: "+msgErro[0]);
	            mensagemErro  = cteErro.busca(msgErro[0]);
	            mensagemErro += msgErro[1];
				}
			catch (ExcecaoObjetoInexistente erro)
				{
				CSIDebug.println("MontadorTemplate::montarTemplateParamRelProdPesoVariavel::Erro_busca_contantes", 3);
	            throw  new ExcecaoServlet (erro,"EX25","","");
	            }
         }

         
        // All labels are read in one try block. If any single code has no text, the whole page is
        // abandoned with EX25 rather than rendered with partial labels.
        try  {

			lblLoja                    = cte.busca("PROD_PESO_VAR_LBLOJA");
			lblMercadologicos          = cte.busca("PROD_PESO_VAR_LBMERCADOLOGICOS");
			lblNivelQuebra             = cte.busca("PROD_PESO_VAR_LBNIVEL_QUEBRA");
			lblParametros			   = cte.busca("PROD_PESO_VAR_LBPARAMETROS");
			lblBtnOk 				   = cte.busca("PROD_PESO_VAR_BTN_RELATORIO");
			lblCancel 				   = cte.busca("PROD_PESO_VAR_BTN_CANCELAR");
			// The cancel and report-button messages are each read twice: once for the visible
			// label placeholder and once for the value placeholder, so both carry the same text.
			valBtnCancel			   = cte.busca("PROD_PESO_VAR_BTN_CANCELAR");
			valBtnOk				   = cte.busca("PROD_PESO_VAR_BTN_RELATORIO");
			
			msgConfirmaEmail			   = cte.busca("PROD_PESO_VAR_MSG_CONFIRMA_EMAIL");
			msgConfirmaGeracao			   = cte.busca("PROD_PESO_VAR_MSG_CONFIRMA_GERACAO");
			
			erroMercFinalMenorMercInicial = cte.busca("ERRO_MSG_MERC_FINAL_MENOR_MERC_INICIAL");
			erroMercFinalInvalido         = cte.busca("ERRO_MSG_MERCADOLOGICO_FINAL_INVALIDO");
			erroMercInicialInvalido       = cte.busca("ERRO_MSG_MERCADOLOGICO_INICIAL_INVALIDO");
			erroPreenchaMercInicial       = cte.busca("ERRO_MSG_PREENCHA_CAMPO_MERC_INICIAL");
			
			// The title is looked up by the same constant that was placed in index 14 of the code
			// array, so the two must stay identical.
			titulo 	             = cte.busca(ServletParametroSP.FRAME_REL_PROD_PESO_VAR_TITULO);

            }
		catch (ExcecaoObjetoInexistente erro)
			{
			CSIDebug.println("** MontadorTemplate::montarTemplateParamRelProdPesoVariavel():: ERRO:: "+erro);
			erro.printStackTrace();

            throw  new ExcecaoServlet (erro,"EX25","","");
            }

        // The placeholders are paired by position with paramVALUE below, and both arrays hold 41
        // entries. Adding, removing or reordering an entry in one array needs the matching change
        // at the same index in the other.
        String[] paramCODE ={ "#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#NA_ACAO#", "#IDSESSAO#"
			   ,"#CONS_GERA_RELATORIO_PROD_PESO_VAR#"
			   ,"#CB_LBL_LOJA#"
			   ,"#CB_SELECT_LOJA#"
			   ,"#LBMERCADOLOGICOS#"
			   ,"#DGV_MERCINICIAL#"
			   ,"#DGV_DESC_MERCINICIAL#"
			   ,"#DGV_MERCFINAL#"
			   ,"#DGV_DESC_MERCFINAL#"
			   ,"#NA_CAMPOALVO#"
			   ,"#FIG_BROWSER#"	
			   ,"#NA_CAMPOALVODESC#"
			   ,"#BROWSERCONSULTAMERCADOLOGICOS_SERVLET#"
			   ,"#MSG_MERC_FINAL_MENOR_MERC_INICIAL#"
			   ,"#MSG_MERCADOLOGICO_FINAL_INVALIDO#"
			   ,"#MSG_MERCADOLOGICO_INICIAL_INVALIDO#"
			   ,"#MSG_PREENCHA_CAMPO_MERC_INICIAL#"
			   ,"#NA_FRAME_ALVO#"
			   ,"#LBPARAMETROS#"
			   ,"#LBNIVEL_QUEBRA#"
			   ,"#NIVEL_QUEBRA#"
			   ,"#SELECT_NIVEL#"
			   ,"#LBL_BTN_OK#"
			   ,"BTN_OK"
			   ,"#LBL_BTN_CANCELAR#"
			   ,"BTN_CANCELAR"
			   ,"#MSG_CONFIRMA_GERACAO#"
			   ,"#MSG_CONFIRMA_EMAIL#"
			   ,"#SERVLET_ALVO#"
			   ,"#CONS_FRAMES_RELATORIO_SERVLET#"
			   ,"#CONS_FRAMES_RELAT_EMAIL_SERVLET#"
			   ,"#OPCAO_MENU#"
			   ,"#COD_OPCAO_MENU#"
			   ,"#TITULO#"
			   ,"#TITULO_RELATORIO#"
			   ,"#PAGINA_TITULO#"
		};
       // Several values are literal field names such as "DGV_MERCINICIAL" or "NIVEL_QUEBRA", so
       // the template receives the form field names rather than data. titulo fills both #TITULO#
       // and #PAGINA_TITULO#.
       String[] paramVALUE = { ServletParametroSP.BACK_P2K
				, ip
				, ServletParametroSP.PORTA
				, ServletParametroSP.NA_IDSESSAO
				, "NA_ACAO"
				, idSessao
				, ServletParametroSP.PARAM_GERA_REL_PROD_PESO_VAR
				, lblLoja
				, htmlComboLojas.toString()
				, lblMercadologicos
				, "DGV_MERCINICIAL"
				, "DGV_DESC_MERCINICIAL"
				, "DGV_MERCFINAL"
				, "DGV_DESC_MERCFINAL"
				, ServletParametroSP.NA_CAMPOALVO
				, ServletParametroSP.FIG_BROWSER
				, ServletParametroSP.NA_CAMPOALVODESCRICAO
				, ServletParametroSP.BROWSERCONSULTAMERCADOLOGICOS_SERVLET 
				, erroMercFinalMenorMercInicial
				, erroMercFinalInvalido
				, erroMercInicialInvalido
				, erroPreenchaMercInicial
				, "NA_FRAME_ALVO"
				, lblParametros
				, lblNivelQuebra
				, "NIVEL_QUEBRA"
				, linha
				, lblBtnOk
				, valBtnOk
				, lblCancel
				, valBtnCancel
				, msgConfirmaGeracao
				, msgConfirmaEmail
				, "SERVLET_ALVO"
				, ServletParametroSP.FRAMES_RELATORIO_SERVLET
				, ServletParametroSP.FRAMES_RELAT_EMAIL_SERVLET
				, "OPCAO_MENU"
				, codOpcaoMenu
				, titulo
				, "TITULO_RELATORIO"
				, titulo
		};
       try
			{
			// arquivo ends up holding the template path, which is the name passed into the SRV_001
			// exception.
			arquivo = estilo;
			arquivo = template;
			// Reads the template and returns its text with each placeholder replaced by its paired
			// value. A missing file raises FileNotFoundException, which becomes SRV_001 carrying
			// the file name and the exception text.
			String html = com.fensaro.components.sp.servlet.util.Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);
			}
  		catch (FileNotFoundException e)
			{
			throw new ExcecaoServlet(null,"SRV_001",arquivo,e.toString());
			}
		return stBuffer.toString();
	}
	
	/**
	 * Monta os botões buscar, limpar e cancelar.
	 */
	public static String montarTemplateBtnsBuscarLimparCancel(HttpServletRequest request, ParametrosClient parametro, String idSessao, String[] msgErro, String ip) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		CSIDebug.println("MontadorTemplate::montarTemplateBtnsBuscarLimparCancel::Inicio", 2);
  		// Unlike the report screen, this method uses a fixed template name rather than a
  		// ServletParametroSP constant.
  		String template      = Constants.htmlPath+"TelaBtnsBuscarLimparCancel.html";
     	CSIDebug.println("MontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Template "+template);
  		StringBuffer stBuffer    = new StringBuffer();
  		
		// The session is needed for the getMsgs call below; an unknown idSessao aborts with EX23
		// before any template work.
		SessaoComponente sessao = null;
  		try{
  			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
  		}
  		catch (ExcecaoObjetoInexistente erro) {
  			throw  new ExcecaoServlet (erro,"EX23","","");
  		}
  		CSIDebug.println("montarTemplateBtnsEmaisOkCAncel::Pega constantes de internacionaliza\u00e7\u00e3o", 2);
        // Five codes are requested together, but only the first three texts are read back and
        // substituted.
        String codigosInternacionalizacao[] = new String[5];
        String lblBtnBuscar = "";
        String lblBtnLimpar = "";
        String lblBtnCancelar = "";
        codigosInternacionalizacao[0]   = "BTN_BUSCAR";
        codigosInternacionalizacao[1]   = "BTN_LIMPAR";
        codigosInternacionalizacao[2]   = "BTN_CANCELAR";
        codigosInternacionalizacao[3]   = "BTN_MOSTRAR_DETALHES";
        codigosInternacionalizacao[4]   = "BTN_ESCONDER_DETALHES";
        
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
        // Any of the three button texts being absent aborts the method with EX25.
        try  	{
        	CSIDebug.println("MontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Tentando pegar as contantes de inicializacao", 2);
            lblBtnBuscar = cte.busca("BTN_BUSCAR");
            lblBtnLimpar = cte.busca("BTN_LIMPAR");
            lblBtnCancelar = cte.busca("BTN_CANCELAR");
        }
  		catch (ExcecaoObjetoInexistente erro) {
        	CSIDebug.println("mMontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Erro_busca_contantes", 2);
        	erro.printStackTrace();
        	throw  new ExcecaoServlet (erro,"EX25","","");
        }
        CSIDebug.println("MontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Seta constantes da pagina", 2);
        // Eight placeholders pair by index with the eight values on the next line. The first five
        // carry the back-end address, port and session identifiers common to these templates.
        String[] paramCODE = {"#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#","#BTN_BUSCAR#", "#BTN_LIMPAR#", "#BTN_CANCELAR#"};
		String[] paramVALUE = {ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao, lblBtnBuscar, lblBtnLimpar, lblBtnCancelar };
        try  {
            String html = com.fensaro.components.sp.servlet.util.Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
            }
        catch (FileNotFoundException e) {
            // The template path is passed along so the SRV_001 error names the file that could not
            // be read.
            throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
            }
		return stBuffer.toString();
	}
	
	/**
	 * Monta os botões ok e cancel.
	 */
	public static String montarTemplateBtnsOkCancel(HttpServletRequest request, ParametrosClient parametro, String idSessao, String[] msgErro, String ip) throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		CSIDebug.println("MontadorTemplate::montarTemplateBtnsOkCAncel - INICIO", 2);
  		// The fixed template file name for the OK and cancel button bar.
  		String template      = Constants.htmlPath+"TelaBtnsOkCancel.html";
     	CSIDebug.println("MontadorTemplate.montarTemplateBtnsOkCancel - Template "+template);
  		StringBuffer stBuffer    = new StringBuffer();
  		
		// The session lookup comes first because getMsgs requires it; failure maps to EX23.
		SessaoComponente sessao = null;
  		try{
  			sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
  		}
  		catch (ExcecaoObjetoInexistente erro) {
  			throw  new ExcecaoServlet (erro,"EX23","","");
  		}
  		CSIDebug.println("MontadorTemplate.montarTemplateBtnsOkCancel - Pega constantes de internacionaliza\u00e7\u00e3o", 2);
        String codigosInternacionalizacao[] = new String[5];
        String lblBtnOk = "";
        String lblBtnCancelar = "";
        codigosInternacionalizacao[0]   = "BTN_OK";
        codigosInternacionalizacao[1]   = "BTN_CANCELAR";
        
        // Only the BTN_OK and BTN_CANCELAR texts are read from the returned collection.
        ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao,sessao);
        try  	{
        	CSIDebug.println("MontadorTemplate:montarTemplateBtnRelatorioPrecosAlterados::Tentando pegar as contantes de inicializacao", 2);
            // If either text is missing, the lookup throws and the method rethrows it as EX25.
            lblBtnOk = cte.busca("BTN_OK");
            lblBtnCancelar = cte.busca("BTN_CANCELAR");
        }
  		catch (ExcecaoObjetoInexistente erro) {
        	CSIDebug.println("MontadorTemplate.montarTemplateBtnsOkCancel - Erro_busca_contantes", 2);
        	erro.printStackTrace();
        	throw  new ExcecaoServlet (erro,"EX25","","");
        }
        CSIDebug.println("MontadorTemplate.montarTemplateBtnsOkCancel - Seta constantes da pagina", 2);
        // Seven placeholders pair by index with the seven values on the next line; the button
        // texts take the last two positions.
        String[] paramCODE = {"#BACK_P2K#", "#IP#", "#PORTA#", "#NA_IDSESSAO#", "#IDSESSAO#","#BTN_OK#", "#BTN_CANCELAR#"};
		String[] paramVALUE = {ServletParametroSP.BACK_P2K, ip, ServletParametroSP.PORTA, ServletParametroSP.NA_IDSESSAO, idSessao, lblBtnOk, lblBtnCancelar };
        try  {
            // Same substitution step as the other methods; a missing template becomes SRV_001 with
            // the template path.
            String html = com.fensaro.components.sp.servlet.util.Library.getFileListReplace(paramCODE, paramVALUE, template);
            stBuffer.append(html);
            }
        catch (FileNotFoundException e) {
            throw new ExcecaoServlet(null,"SRV_001",template,e.toString());
            }
		return stBuffer.toString();
	}
}
