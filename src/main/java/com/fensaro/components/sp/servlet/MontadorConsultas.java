/*
 * Builds the observation-report screen as HTML from a template. The page method looks up the
 * session by id and fetches five localised messages for it in one call. It then substitutes these,
 * together with the address, port, session id, hidden fields and fixed names, into the template's
 * placeholders. Failures are turned into ExcecaoServlet carrying one of the three message codes
 * held as constants.
 */
package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.components.sp.servlet.util.Constants;
import com.fensaro.components.sp.servlet.util.Library;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.FileNotFoundException;

import javax.servlet.http.HttpServletRequest;

public class MontadorConsultas 
{
	
  	/**
  	 * Error code used when the template file cannot be read; the failing path is passed along with
  	 * it.
  	 */
  	private static final String MSG_ARQUIVO_INEXISTENTE = "SRV_001";
	
  	/**
  	 * Error code for an id that matches no session.
  	 */
  	private static final String MSG_SESSAO_INEXISTENTE  = "EX23";
  	
  	/**
  	 * Error code for any of the five localised messages that cannot be found.
  	 */
  	private static final String MSG_ERRO_INTERNACIONALIZACAO = "EX25";


	static{
	    // Prints a line to standard output once, when the class is initialised.
	    System.out.println("Classe "+"MontadorConsultas sendo carregada." );
	}
	
	/**
	 * Returns the filled page; camposHidden is inserted unchanged at #CAMPOS_HIDDEN#. The session
	 * must be found first, because getMsgs receives it.
	 */
	public static String montarTemplatePaginaRelatObservacao(HttpServletRequest request, ParametrosClient parametro, 
		String idSessao, String ip, String camposHidden) 
			throws ExcecaoServlet, ExcecaoComunicacaoComServidor, ExcecaoObjetoInexistente, ExcecaoNaoLocal, ExcecaoParametroInvalido
	{
		CSIDebug.println("MontadorConsultas :: montarTemplatePaginaRelatObservacao -> INICIO");
		StringBuffer stBuffer = new StringBuffer();
        String template =  new StringBuffer().append(Constants.htmlPath)
							.append(ServletParametroSP.TELA_RELATORIO_OBSERVACAO).toString();
        SessaoComponente sessao = null;
		
        try 
        {
            sessao = parametro.getClienteControleAcesso().buscaSessao(new ChaveString(idSessao));
		} catch (ExcecaoObjetoInexistente erro) 
		{ 
  			throw new ExcecaoServlet(erro, MSG_SESSAO_INEXISTENTE, "", ""); 
		}
		
		String[] codigosInternacionalizacao = new String[5];
		String titulo = "";
		String observacao = "";
		String btnOK = "";
		String btnCancelar = "";
		String msgNenhumaObs = "";

		codigosInternacionalizacao[0] = "TITULO_TELA_RELATORIO_OBSERVACAO";
		codigosInternacionalizacao[1] = "LB_OBSERVACAO";
		codigosInternacionalizacao[2] = "BTN_OK";
		codigosInternacionalizacao[3] = "ABC_BTN_CANCELAR";
		codigosInternacionalizacao[4] = "MSG_NENHUM_TEXTO";
		// The same array supplies the codes for the request and the keys for the lookups below, so
		// the index positions must stay aligned.
		ColecaoConstante cte = parametro.getMsgs(codigosInternacionalizacao, sessao);
	    try 
	    {		
	        titulo = cte.busca(codigosInternacionalizacao[0]);
	        observacao = cte.busca(codigosInternacionalizacao[1]);
	        btnOK = cte.busca(codigosInternacionalizacao[2]);
	        btnCancelar = cte.busca(codigosInternacionalizacao[3]);
	        msgNenhumaObs = cte.busca(codigosInternacionalizacao[4]);
	    } 
	    catch (ExcecaoObjetoInexistente erro) 
	    {
	       	CSIDebug.println("MontadorConsultas::montarTemplatePaginaRelatObservacao->Erro_busca_contantes", 3);
	      	erro.printStackTrace();
	      	throw new ExcecaoServlet(erro, MSG_ERRO_INTERNACIONALIZACAO, "", "");
	    }

        // Each placeholder is replaced by the value at the same index in paramVALUE; the two
        // arrays hold fourteen entries each, in matching order.
        String paramCODE[] = {    "#BACK_P2K#",
								  "#IP#",
								  "#PORTA#",
                                  "#NA_IDSESSAO#",
                                  "#IDSESSAO#",
								  "#LABEL_BTN_OK#",
								  "#LABEL_BTN_CANCELAR#",
								  "#LABEL_OBSERVACAO#",
								  "#TITULO#",
                                  "#CAMPOS_HIDDEN#",
                                  "#ERM_EDIT_OBSERVACAO_RELATORIO#",
                                  "#CONS_FRAMES_RELATORIO_SERVLET#",
                                  "#SF_NA_LOJAS#",
                                  "#MSG_NENHUM_TEXTO#"
                            };

        String paramVALUE[] = { ServletParametroSP.BACK_P2K,
                                 ip,
								 ServletParametroSP.PORTA,
								 ServletParametroSP.NA_IDSESSAO, 
                                 idSessao,
                                 btnOK,
                                 btnCancelar,
                                 observacao,
                                 titulo,
                                 camposHidden,
                                 "EDIT_OBSERVACAO_RELATORIO",
                                 ServletParametroSP.FRAMES_RELATORIO_SERVLET,
                                 "SF_NA_LOJAS",
                                 msgNenhumaObs
							};
		try {
			String html =  Library.getFileListReplace(paramCODE, paramVALUE, template);
			stBuffer.append(html);                
		} catch (FileNotFoundException e) {
			// The template path is included in the error so the missing file can be identified.
			throw new ExcecaoServlet(null, MSG_ARQUIVO_INEXISTENTE, template, e.toString()); 
		}
		CSIDebug.println("MontadorConsultas :: montarTemplatePaginaRelatObservacao -> FIM");
		return stBuffer.toString();
	}

}
