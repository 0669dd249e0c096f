/*
 * Looks up the description for a code through buscaDescricaoLayout on behalf of a browser field,
 * and tells the user about lookup failures in error dialogs. getDescricaoAssociada passes the code
 * and the session id from internacionalizacao to cliDescricoes. Each of the four checked failures
 * picks its own message key. The text, window title and button label for the dialog come from a
 * cache filled on the first failure. sinalizaAlteracaoCodigo reacts to an incomplete code by
 * clearing the attached browser integrator, or, when none is attached, by running a lookup for an
 * empty code.
 */
package com.fensaro.components.gui.telaLayoutdeImpressao;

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

public class LayoutIntegrator 
              implements InterfaceListenerBrowserIntegrator {


	private InterfaceMensagensInternacionalizacao internacionalizacao;
	private IntDescricoesGui cliDescricoes;
	/**
	 * Cache of localized texts. It stays null until the first error dialog needs it, then holds
	 * all six keys fetched in a single getMsgs call.
	 */
	private ColecaoConstante constantes = null;
	private CSIMessageManager msgManager;
	private CSIBrowserIntegrator browserIntegrator = null;
	
	/**
	 * Keys read from constantes. Each catch in getDescricaoAssociada picks one key as the dialog
	 * text, while the title and OK button keys are shared by every dialog.
	 */
	private static final String LAYOUT_INEXISTENTE = "LAYOUT_INEXISTENTE";
	
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";	
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
	private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private static final String BOTAO_OK = "MSG_BT_01";
	
	
	public LayoutIntegrator(InterfaceMensagensInternacionalizacao inter, IntDescricoesGui cliDesc, CSIMessageManager msg, CSIBrowserIntegrator b)
	{
		super();
		this.internacionalizacao = inter;
		this.cliDescricoes = cliDesc;
		this.msgManager = msg;
		setBrowserIntegrator(b);
	}

	public CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}
	
        private ColecaoConstante getConstantes() {

                // Lazy load: the first failure asks internacionalizacao for all six keys at once,
                // and later dialogs reuse the same collection. Any key passed to busca must also
                // be listed in this array.
                if (constantes == null) {
                        String[] codigos = { LAYOUT_INEXISTENTE, CODIGO_MSG_ERRO_COMUNICACAO, CODIGO_MSG_ERRO_BD, CODIGO_MSG_ERRO_EVE_NAO_AUT,
                                        TITULO_JANELA_ERRO, BOTAO_OK };
                        constantes = internacionalizacao.getMsgs(2, codigos, internacionalizacao.getIdSessao()); 
                }
                return constantes;
        }
	
	/**
	 * @see com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator#getDescricaoAssociada
	 */
	public String getDescricaoAssociada(String codigo) {
		// Stays empty when any caught exception occurs, so after the dialog the caller receives an
		// empty string instead of an exception.
		String descricao = "";
		try {
			descricao =  cliDescricoes.buscaDescricaoLayout(codigo,  internacionalizacao.getIdSessao()); 
		} catch (ExcecaoObjetoInexistente e) {
			// All three texts are read before the dialog is shown. If any busca throws
			// ExcecaoObjetoInexistente, no dialog appears and the failure is dropped without
			// notice.
			try {
				String tit = getConstantes().busca(TITULO_JANELA_ERRO);
				String msg = getConstantes().busca(LAYOUT_INEXISTENTE);
				String bt = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(msg, tit, bt);
			} catch (ExcecaoObjetoInexistente e1) {
				//passará despercebido esse erro. Não avisar ao usuário.
			}
		} catch (ExcecaoComunicacaoComServidor e) {
			// Same pattern as above, with the communication-failure text.
			try {
				String tit = getConstantes().busca(TITULO_JANELA_ERRO);
				String msg = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
				String bt = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(msg, tit, bt);
			} catch (ExcecaoObjetoInexistente e1) {
				//passará despercebido esse erro. Não avisar ao usuário.
			}
		} catch (ExcecaoErroCAD e) {
			// Same pattern, with the database-error text.
			try {
				String tit = getConstantes().busca(TITULO_JANELA_ERRO);
				String msg = getConstantes().busca(CODIGO_MSG_ERRO_BD);
				String bt = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(msg, tit, bt);
			} catch (ExcecaoObjetoInexistente e1) {
				//passará despercebido esse erro. Não avisar ao usuário.
			}
		} catch (ExcecaoEventoNaoAutorizado e) {
			// Same pattern, with the unauthorized-event text.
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
		// Only an incomplete code triggers anything; a filled code is ignored here.
		if (!camposNumericosPreenchidos) {
			if (getBrowserIntegrator() != null) {
				getBrowserIntegrator().limpa();
			}
			else {
				// With no browser integrator attached, a lookup for an empty code is run and its
				// return value is discarded.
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
