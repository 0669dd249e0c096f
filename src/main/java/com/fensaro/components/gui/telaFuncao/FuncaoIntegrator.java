/*
 * Looks up the description of a function code for a GUI screen and shows a localized error dialog
 * when the lookup fails. getDescricaoAssociada queries the descriptions client with the session id
 * from the internationalization service. The dialog texts come from getConstantes, which fetches
 * them once per instance and caches them. sinalizaAlteracaoCodigo reacts to an emptied code field
 * by clearing the attached browser integrator or, if there is none, by running the lookup for an
 * empty code.
 */
package com.fensaro.components.gui.telaFuncao;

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

public class FuncaoIntegrator implements InterfaceListenerBrowserIntegrator {
	private CSIBrowserIntegrator browserIntegrator = null;
	/**
	 * Holds the localized texts for the keys below. It stays null until getConstantes first runs
	 * and is then reused for the life of the instance.
	 */
	private ColecaoConstante constantes = null;
	
	private InterfaceMensagensInternacionalizacao internacionalizacao;
	private IntDescricoesGui cliDescricoes;
	private CSIMessageManager msgManager;
	
	
	/**
	 * These are the dialog text keys. Every key passed to busca must also appear in the array
	 * built in getConstantes, because only those keys are loaded.
	 */
	private static final String FUNC_INEXISTENTE = "FUNC_INEXISTENTE";
													
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";	
	
	private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private static final String BOTAO_OK = "MSG_BT_01";
	
	/**
	 * Construtor da classe
	 *
	 */
	public FuncaoIntegrator(InterfaceMensagensInternacionalizacao inter, 
			      IntDescricoesGui cliDesc, 
				  CSIMessageManager msg,
				  CSIBrowserIntegrator b){
		
		this.internacionalizacao = inter;
		this.cliDescricoes = cliDesc;
		this.msgManager = msg;
		
		// The browser integrator may be null; sinalizaAlteracaoCodigo checks for that before using
		// it.
		this.setBrowserIntegrator(b);
	}
	
	public CSIBrowserIntegrator getBrowserIntegrator(){
		return browserIntegrator;
	}
	
	private ColecaoConstante getConstantes() {
		// If getMsgs returns null, the field stays null and the next call asks the service again.
		if (constantes == null){
			String codigos [] = {
						FUNC_INEXISTENTE,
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
		// The result stays empty when any of the four caught exceptions occurs, so callers get ""
		// instead of an exception.
		String result = "";

		try {
			result = cliDescricoes.buscaDescricaoFuncao(codigo, internacionalizacao
					.getIdSessao());
		}catch (ExcecaoObjetoInexistente e) {
			// All four catch blocks build the same dialog and differ only in the message key. If a
			// text is missing from the collection, the dialog is skipped without notice.
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(FUNC_INEXISTENTE);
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
		// Only an emptied field triggers work.
		if (!preenchido){
			if (getBrowserIntegrator() != null) {
				getBrowserIntegrator().limpa();
			} else {
				// The returned description is discarded here; the call's only visible effect is an
				// error dialog if the lookup fails.
				getDescricaoAssociada("");
			}					
		}		
	}

	/**
	 * Has no effect; pressing Enter in the code field triggers nothing here.
	 */
	public void sinalizaEnterTeclado() {
		
	}
}
