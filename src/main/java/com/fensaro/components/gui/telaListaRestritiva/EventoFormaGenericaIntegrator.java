/*
 * Resolves the description of an event code through buscaDescricaoEventoFormaGenerica, reporting
 * any lookup failure in a localized error dialog. getDescricaoAssociada passes the code and the
 * session id from internacionalizacao to cliDescricoes. On a checked failure it maps the exception
 * to a message key and reads the text, window title and OK label from constantes. constantes is
 * filled by getConstantes on the first failure and reused afterwards. sinalizaAlteracaoCodigo
 * clears the attached browser integrator when the code becomes incomplete, or runs an empty lookup
 * if no integrator is attached.
 */
package com.fensaro.components.gui.telaListaRestritiva;

import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

public class EventoFormaGenericaIntegrator implements InterfaceListenerBrowserIntegrator{


	private CSIBrowserIntegrator browserIntegrator = null;
	
	private InterfaceMensagensInternacionalizacao internacionalizacao = null;
	
	private IntDescricoesGui cliDescricoes = null;

        /**
         * Holds the localized texts once loaded. It stays null until an error dialog first needs
         * them.
         */
        private ColecaoConstante constantes = null;
	
	private CSIMessageManager msgManager;
	
    /**
     * Used as dialog text when the code has no description; the keys that follow serve the
     * remaining failures and the shared title and button.
     */
    private static final String EVENTO_INEXISTENTE = "EVENTO_INEXISTENTE";
	
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";	
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
	private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private static final String BOTAO_OK = "MSG_BT_01";


	/**
	 * The browser integrator may be passed as null; sinalizaAlteracaoCodigo checks for that before
	 * clearing.
	 */
	public EventoFormaGenericaIntegrator(InterfaceMensagensInternacionalizacao inter, IntDescricoesGui cliDesc, CSIMessageManager msg, CSIBrowserIntegrator browserIntInt)
	{
		super();
		this.internacionalizacao = inter;
        this.cliDescricoes = cliDesc;
        this.msgManager = msg;
        this.browserIntegrator = browserIntInt;
	}


	public CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}
	

        private ColecaoConstante getConstantes() {

                if (constantes == null) {
                        // A single getMsgs call loads all six keys on the first failure, so each
                        // later dialog is served from this cached collection without another
                        // request.
                        String[] codigos = { EVENTO_INEXISTENTE, CODIGO_MSG_ERRO_COMUNICACAO, CODIGO_MSG_ERRO_BD, CODIGO_MSG_ERRO_EVE_NAO_AUT, 
                                        TITULO_JANELA_ERRO, BOTAO_OK };
                        constantes = internacionalizacao.getMsgs(2, codigos, internacionalizacao.getIdSessao());
                }
                return constantes;
        }

	
	/**
	 * @see com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator#getDescricaoAssociada
	 */
	public String getDescricaoAssociada(String numCodigo) {
		// Remains empty whenever a caught exception occurs, so callers get an empty description
		// and no exception.
		String descricao = "";
		try {
			descricao =  cliDescricoes.buscaDescricaoEventoFormaGenerica(numCodigo,  internacionalizacao.getIdSessao()); 
		} catch (ExcecaoObjetoInexistente e) {
			// Title, text and button are looked up before showing the dialog. A missing entry
			// raises ExcecaoObjetoInexistente, which is swallowed, so no dialog is shown.
			try {
				String tit = getConstantes().busca(TITULO_JANELA_ERRO);
				String msg = getConstantes().busca(EVENTO_INEXISTENTE);
				String bt = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(msg, tit, bt);
			} catch (ExcecaoObjetoInexistente e1) {
				//passará despercebido esse erro. Não avisar ao usuário.
			}
		} catch (ExcecaoComunicacaoComServidor e) {
			// Same sequence, with the communication-failure text.
			try {
				String tit = getConstantes().busca(TITULO_JANELA_ERRO);
				String msg = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
				String bt = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(msg, tit, bt);
			} catch (ExcecaoObjetoInexistente e1) {
				//passará despercebido esse erro. Não avisar ao usuário.
			}
		} catch (ExcecaoErroCAD e) {
			// Same sequence, with the database-error text.
			try {
				String tit = getConstantes().busca(TITULO_JANELA_ERRO);
				String msg = getConstantes().busca(CODIGO_MSG_ERRO_BD);
				String bt = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(msg, tit, bt);
			} catch (ExcecaoObjetoInexistente e1) {
				//passará despercebido esse erro. Não avisar ao usuário.
			}
		} catch (ExcecaoEventoNaoAutorizado e) {
			// Same sequence, with the unauthorized-event text.
			try {
				String tit = getConstantes().busca(TITULO_JANELA_ERRO);
				String msg = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
				String bt = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(msg, tit, bt);
			} catch (ExcecaoObjetoInexistente e1) {
				//passará despercebido esse erro. Não avisar ao usuário.
			}
		}
		
		return descricao;
	}	

	
	public void setBrowserIntegrator(CSIBrowserIntegrator b) {
		this.browserIntegrator = b;
	}

	/**
	 * @see com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator#sinalizaAlteracaoCodigo(boolean)
	 */
	public void sinalizaAlteracaoCodigo(boolean camposNumericosPreenchidos) {
		// Only a code whose numeric fields are no longer filled leads to any action.
		if (!camposNumericosPreenchidos) {
			if (getBrowserIntegrator() != null) {
				getBrowserIntegrator().limpa();
			}
			else {
				// With no browser integrator attached, an empty-code lookup runs in its place and
				// its result is dropped.
				getDescricaoAssociada("");
			}		
		}
	}

	/**
	 * @see com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator#sinalizaEnterTeclado()
	 */
	public void sinalizaEnterTeclado() {
		
	}

}
