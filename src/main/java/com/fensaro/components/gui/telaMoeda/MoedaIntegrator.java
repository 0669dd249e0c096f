/*
 * Turns a code typed in a screen field into its description by calling buscaDescricaoMoeda, and
 * clears the linked browser integrator when the field is emptied. Each checked failure from the
 * lookup leads to one error dialog. The dialog's title, text and button label come from a message
 * collection that getConstantes fetches on first use and then keeps. After any handled failure
 * getDescricaoAssociada returns an empty string.
 */
package com.fensaro.components.gui.telaMoeda;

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
import com.fensaro.util.CSIDebug;

public class MoedaIntegrator implements InterfaceListenerBrowserIntegrator {
	private InterfaceMensagensInternacionalizacao internacionalizacao;
	private IntDescricoesGui cliDescricoes;
	private CSIMessageManager msgManager;
	/**
	 * Filled lazily by getConstantes and left null until the first error dialog needs its texts.
	 */
	private ColecaoConstante constantes = null;
	private CSIBrowserIntegrator browserIntegrator = null;

	//---MENSAGENS---
	//1 - MOEDA
	// mensagens personalizadas
	private static final String MOEDA_INEXISTENTE = "MOEDA_INEXISTENTE";
	//	 mensagens gen?ricas
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
	private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private static final String BOTAO_OK = "MSG_BT_01";

	public MoedaIntegrator(InterfaceMensagensInternacionalizacao inter,
			IntDescricoesGui cliDesc,
			CSIMessageManager msg,
			CSIBrowserIntegrator b){
		internacionalizacao = inter;
		cliDescricoes = cliDesc;
		msgManager = msg;
		setBrowserIntegrator(b);
	}

	public CSIBrowserIntegrator getBrowserIntegrator(){
		return browserIntegrator;
	}
	
	private ColecaoConstante getConstantes(){
		if (constantes == null) {
			// Only these six keys are fetched, so any key later passed to busca must appear in
			// this array.
			String[] codigos = {MOEDA_INEXISTENTE
					,CODIGO_MSG_ERRO_COMUNICACAO
					,CODIGO_MSG_ERRO_BD
					,CODIGO_MSG_ERRO_EVE_NAO_AUT
					,TITULO_JANELA_ERRO
					,BOTAO_OK};
			// The fetch runs once per instance, but if getMsgs returns null the next call fetches
			// again.
			constantes =
				internacionalizacao.getMsgs(2,codigos,internacionalizacao.getIdSessao());				
		}
		return constantes;
	}

	public String getDescricaoAssociada(String codigo)
	{
		// Stays empty when any of the four caught exceptions occurs, so callers get "" together
		// with the dialog.
		String resultado = "";
		try {
			// The session id is read from the internationalization service on every call rather
			// than stored.
			resultado = cliDescricoes.buscaDescricaoMoeda(codigo,internacionalizacao.getIdSessao());
			CSIDebug.println("MoedaIntegrator:getDescricaoAsociada()->resultado: "+resultado,3);
		}
		catch (ExcecaoObjetoInexistente eoi){
			final String titulo,mensagem,botao;
			// If busca throws ExcecaoObjetoInexistente for any of the three keys, the dialog is
			// skipped and the failure is dropped silently.
			try{
				titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				mensagem = getConstantes().busca(MOEDA_INEXISTENTE);
				botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem,titulo,botao);
			}
			catch (ExcecaoObjetoInexistente eoi1){}
		}
		catch (ExcecaoComunicacaoComServidor ecom){
			// Same dialog pattern as above, with the communication-error text as the message.
			final String titulo,mensagem,botao;
			try{
				titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				mensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
				botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem,titulo,botao);
			}
			catch (ExcecaoObjetoInexistente eoi){
			}
		}
		catch (ExcecaoErroCAD ecad){
			// Same pattern, using the database-error key.
			final String titulo,mensagem,botao;
			try{
				titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				mensagem = getConstantes().busca(CODIGO_MSG_ERRO_BD);
				botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem,titulo,botao);
			}
			catch (ExcecaoObjetoInexistente eoi){
			}
		}

		catch (ExcecaoEventoNaoAutorizado ena){
			// Same pattern, using the unauthorized-event key.
			final String titulo,mensagem,botao;
			try{
				titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				mensagem = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
				botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem,titulo,botao);
			}
			catch (ExcecaoObjetoInexistente eoi){
			}
		}
		return resultado;
	}

	public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
		browserIntegrator = browser;
	}

	public void sinalizaAlteracaoCodigo(boolean preenchido) {
		//	se o codigo foi apagado, limpa a descricao
		if (!preenchido) {
			// This local hides the field of the same name and reads it through the getter.
			final CSIBrowserIntegrator browserIntegrator = getBrowserIntegrator();
			if (browserIntegrator != null) {
				browserIntegrator.limpa();				
			}
			else {
				// With no browser integrator set, a lookup is run with an empty code and its
				// result is discarded; any error dialog it raises still appears.
				getDescricaoAssociada("");				
			}
		}
	}
	/**
	 * The body is empty, so the Enter signal is ignored.
	 */
	public void sinalizaEnterTeclado(){
	}
}
