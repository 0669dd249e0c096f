/*
 * Looks up the description of a local fiscal code through the descriptions client, and on failure
 * shows a translated error dialog and yields an empty string. Translated title, message and button
 * texts are requested together from the internationalization service the first time an error
 * occurs and then kept in constantes. Clearing the code field either clears the browser integrator
 * or, when none is set, reruns the lookup with an empty code.
 */
package com.fensaro.components.gui.telaLocalFiscal;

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

public class LocalFiscalIntegrator implements InterfaceListenerBrowserIntegrator{
	
	private InterfaceMensagensInternacionalizacao internacionalizacao;
	
	private IntDescricoesGui cliDescricoes;
	
	private CSIMessageManager msgManager;
	
	private ColecaoConstante constantes = null;
	
	/**
	 * Null unless supplied; the constructor assigns it through setBrowserIntegrator, and
	 * sinalizaAlteracaoCodigo tolerates null.
	 */
	private CSIBrowserIntegrator browserIntegrator = null;	
	
	private static final String LOCAL_FISCAL_INEXISTENTE = "LOCAL_FISCAL_INEXISTENTE";
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
	private static final String TITULO_JANELA_ERRO =  "MSG_ERRO_001";
	private static final String BOTAO_OK = "MSG_BT_01";	
	
	public LocalFiscalIntegrator(InterfaceMensagensInternacionalizacao inter,IntDescricoesGui cliDesc,CSIMessageManager msg, CSIBrowserIntegrator b){
		internacionalizacao = inter;
		cliDescricoes = cliDesc;
		msgManager = msg;
		setBrowserIntegrator(b);
	}
	
	public CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}

	/**
	 * The literal 2 and the session id are passed through to getMsgs as is; the six codes here are
	 * the full set the handlers below look up.
	 */
	private ColecaoConstante getConstantes() {
		
		if (constantes == null) {
			String[] codigos = { LOCAL_FISCAL_INEXISTENTE ,CODIGO_MSG_ERRO_COMUNICACAO,CODIGO_MSG_ERRO_BD,CODIGO_MSG_ERRO_EVE_NAO_AUT,TITULO_JANELA_ERRO,BOTAO_OK};
			constantes = internacionalizacao.getMsgs(2, codigos, internacionalizacao.getIdSessao());
		}
		return constantes;
	}
	
	/**
	 * Each catch maps one failure to a message key: ExcecaoObjetoInexistente to
	 * LOCAL_FISCAL_INEXISTENTE, ExcecaoComunicacaoComServidor to CODIGO_MSG_ERRO_COMUNICACAO,
	 * ExcecaoErroCAD to CODIGO_MSG_ERRO_BD, ExcecaoEventoNaoAutorizado to
	 * CODIGO_MSG_ERRO_EVE_NAO_AUT; all share the title and button. The result is "" in every
	 * failure case.
	 */
	public String getDescricaoAssociada(String codigo) {
		
		String result = "";
		try {
			result = cliDescricoes.buscaDescricaoLocalFiscal(codigo, internacionalizacao.getIdSessao());
		} catch (ExcecaoObjetoInexistente e) {
			// A failed busca here is swallowed by the empty catch, so the user then sees no dialog
			// while the method still returns "".
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(LOCAL_FISCAL_INEXISTENTE);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			} catch (ExcecaoObjetoInexistente e1) {}
		} catch (ExcecaoComunicacaoComServidor e) {
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			} catch (ExcecaoObjetoInexistente e1) {}
		} catch (ExcecaoErroCAD e) {
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_BD);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			} catch (ExcecaoObjetoInexistente e1) {}
		} catch (ExcecaoEventoNaoAutorizado e) {
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			} catch (ExcecaoObjetoInexistente e1) {}
		}
		return result;
	}

	public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
		
		browserIntegrator = browser;

	}

	/**
	 * Does nothing when preenchido is true. When false with no browser integrator, the empty-code
	 * lookup's result is thrown away, so only a possible error dialog remains visible.
	 */
	public void sinalizaAlteracaoCodigo(boolean preenchido) {
		if(!preenchido){
			if(this.getBrowserIntegrator() != null){
				this.getBrowserIntegrator().limpa();
			}else{
				this.getDescricaoAssociada("");
			}
		}
		

	}

	/**
	 * Enter carries no action for this field.
	 */
	public void sinalizaEnterTeclado() {		
		
	}
}
