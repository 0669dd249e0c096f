/*
 * Resolves a user's name from a code through the descriptions client and, on failure, shows an
 * error dialog with a localized title, text and button label, fetched once and cached in
 * constantes. The code is passed on as an unchanged string, and any failure leaves the returned
 * name empty. sinalizaAlteracaoCodigo clears the attached browser integrator when the code field
 * is emptied, or runs the lookup with an empty code if no browser is attached.
 */
package com.fensaro.components.gui.telaUsuarios;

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

public class UsuarioIntegrator implements InterfaceListenerBrowserIntegrator {

	private InterfaceMensagensInternacionalizacao internacionalizacao;
	private IntDescricoesGui cliDescricoes;
	private CSIMessageManager msgManager;
	private CSIBrowserIntegrator browserIntegrator	= null;
	private ColecaoConstante constantes = null;
	
	private static final String USUARIO_INEXISTENTE = "USUARIO_INEXISTENTE";
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";	
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
	private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private static final String BOTAO_OK = "MSG_BT_01";

	/**
	 * Sets only the messages source; cliDescricoes and msgManager stay null, so
	 * getDescricaoAssociada needs the four-argument constructor to reach the server and show
	 * dialogs.
	 */
	public UsuarioIntegrator(InterfaceMensagensInternacionalizacao inter){
		internacionalizacao = inter;
	}
	public UsuarioIntegrator(InterfaceMensagensInternacionalizacao inter, IntDescricoesGui cliDesc, CSIMessageManager msg, CSIBrowserIntegrator b){
		internacionalizacao = inter;
		cliDescricoes = cliDesc;
		msgManager = msg;
		setBrowserIntegrator(b);
	}
	
	public CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}
	
	/**
	 * Loads the six keys' texts in a single getMsgs call the first time an error dialog is needed;
	 * the cached collection is reused afterwards.
	 */
	private ColecaoConstante getConstantes() {
		if (constantes == null) {
			String[] input = {
				USUARIO_INEXISTENTE,
				CODIGO_MSG_ERRO_COMUNICACAO,
				CODIGO_MSG_ERRO_BD,
				CODIGO_MSG_ERRO_EVE_NAO_AUT,
				TITULO_JANELA_ERRO, 
				BOTAO_OK
			};
			constantes = internacionalizacao.getMsgs(2, input, internacionalizacao.getIdSessao());
		}
		return constantes;
	}
	
	public String getDescricaoAssociada(String codigo) {
		String descricao = ""; 
		try {
			// The raw code string and the current session id go straight to the server lookup; on
			// success its result replaces the empty default.
			descricao = cliDescricoes.buscaNomeUsuario(codigo, internacionalizacao.getIdSessao());
		} catch (ExcecaoObjetoInexistente objetoInexistente) {
			// If busca cannot find one of the keys, it throws ExcecaoObjetoInexistente and no
			// dialog appears; the three branches below follow the same pattern with their own
			// message key.
			try {
				String tituloWindowMsg = getConstantes().busca(TITULO_JANELA_ERRO);
				String descMensagem = getConstantes().busca(USUARIO_INEXISTENTE);
				String descBotao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(descMensagem, tituloWindowMsg, descBotao);
			} catch (ExcecaoObjetoInexistente e) {
			}
		} catch (ExcecaoComunicacaoComServidor comunicacao){
			try {
				String tituloWindowMsg = getConstantes().busca(TITULO_JANELA_ERRO);
				String descMensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
				String descBotao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(descMensagem, tituloWindowMsg, descBotao);				
			} catch (ExcecaoObjetoInexistente e) {
			}
		} catch (ExcecaoErroCAD erro){
			try {
				String tituloWindowMsg = getConstantes().busca(TITULO_JANELA_ERRO);
				String descMensagem = getConstantes().busca(CODIGO_MSG_ERRO_BD);
				String descBotao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(descMensagem, tituloWindowMsg, descBotao);				
			} catch (ExcecaoObjetoInexistente e) {
			} 
		} catch (ExcecaoEventoNaoAutorizado nao){
			try {
				String tituloWindowMsg = getConstantes().busca(TITULO_JANELA_ERRO);
				String descMensagem = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
				String descBotao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(descMensagem, tituloWindowMsg, descBotao);				
			} catch (ExcecaoObjetoInexistente e) {
			}
		}
		// Empty after any handled failure, so callers see the same value for a missing user and
		// for a server or database error.
		return descricao;		
	}

	public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
		browserIntegrator = browser;
	}

	/**
	 * With no browser attached, falls back to a lookup with an empty code, which goes through the
	 * same error handling as any other lookup.
	 */
	public void sinalizaAlteracaoCodigo(boolean preenchido) {
		if(!preenchido) {
			if(getBrowserIntegrator() != null) {
				getBrowserIntegrator().limpa();
			}else {
				getDescricaoAssociada("");
			}			
		}
	}
	
	public void sinalizaEnterTeclado(){
	}
}
