/*
 * Resolves a component-group code into its description for a GUI screen and shows a localized
 * error dialog when that fails. getDescricaoAssociada calls the descriptions client with the
 * current session id. The title, message and button texts come from a collection that
 * getConstantes loads lazily once and then shares across all later failures.
 * sinalizaAlteracaoCodigo handles the code field being cleared, either by clearing the browser
 * integrator or, without one, by looking up an empty code.
 */
package com.fensaro.components.gui.telaGrupoComponentes;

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

public class GrupoComponentesIntegrator implements
		InterfaceListenerBrowserIntegrator {
	private CSIBrowserIntegrator browserIntegrator = null;
	/**
	 * This field is null until the first error needs dialog text; getConstantes fills it and keeps
	 * it for reuse.
	 */
	private ColecaoConstante constantes = null;
	
	private IntDescricoesGui cliDescricoes;
	private CSIMessageManager msgManager;
	private InterfaceMensagensInternacionalizacao internacionalizacao;
	
	
	/**
	 * Each key used with busca must be listed in the array in getConstantes, since only that array
	 * is sent to getMsgs.
	 */
	private static final String GRUPO_COMPONENTE_INEXISTENTE = "GRUPO_COMPONENTE_INEXISTENTE";	
													
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";	
	
	private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private static final String BOTAO_OK = "MSG_BT_01";	
	
	/**
	 * Construtor da classe
	 *
	 */
	public GrupoComponentesIntegrator(InterfaceMensagensInternacionalizacao inter, 
		      IntDescricoesGui cliDesc, 
			  CSIMessageManager msg,
			  CSIBrowserIntegrator b){
		
		this.internacionalizacao = inter;
		this.cliDescricoes = cliDesc;
		this.msgManager = msg;
		
		// A null browser integrator is allowed; sinalizaAlteracaoCodigo then falls back to a
		// lookup.
		this.setBrowserIntegrator(b);
	}

	public CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}

	private ColecaoConstante getConstantes() {
		// The collection is only cached when getMsgs returns non-null; otherwise the fetch repeats
		// on the next call.
		if (constantes == null){
			String codigos [] = {
						GRUPO_COMPONENTE_INEXISTENTE,
						CODIGO_MSG_ERRO_COMUNICACAO,
						CODIGO_MSG_ERRO_BD ,
						CODIGO_MSG_ERRO_EVE_NAO_AUT ,
						TITULO_JANELA_ERRO,
						BOTAO_OK
			};
			constantes = internacionalizacao.getMsgs(
					2, 
					codigos, 
					internacionalizacao.getIdSessao() );
		}
		
		return constantes;
	}
	
	public String getDescricaoAssociada(String codigo) {
		// Each failure path leaves this as "", so a failed lookup returns an empty description
		// after the dialog is shown.
		String result = "";

		try {
			result = cliDescricoes.buscaDescricaoGrupoComponente(codigo, internacionalizacao
					.getIdSessao());
		}catch (ExcecaoObjetoInexistente e) {
			// The handlers differ only in the message key. A missing text in the collection aborts
			// that dialog silently and still returns "".
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(GRUPO_COMPONENTE_INEXISTENTE);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}catch(ExcecaoObjetoInexistente en) {
				
			}	
		}catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}catch(ExcecaoObjetoInexistente en) {
				
			}
		}catch (ExcecaoErroCAD e) {
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_BD);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}catch(ExcecaoObjetoInexistente en) {
				
			}			
		}catch (ExcecaoEventoNaoAutorizado e) {
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}catch(ExcecaoObjetoInexistente en) {
				
			}			
		}
		
		return result;
	}

	public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
		browserIntegrator = browser;
	}

	public void sinalizaAlteracaoCodigo(boolean preenchido) {
		// Nothing happens while the field still has a value.
		if (!preenchido){
			if (getBrowserIntegrator() != null) {
				getBrowserIntegrator().limpa();
			} else {
				// The description is thrown away; the call matters only for the error dialog it
				// may raise.
				getDescricaoAssociada("");
			}					
		}		
	}
	
	/**
	 * Has no effect; the Enter key is not handled by this integrator.
	 */
	public void sinalizaEnterTeclado() {
		
	}	
}
