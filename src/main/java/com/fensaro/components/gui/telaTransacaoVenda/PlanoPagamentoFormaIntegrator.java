/*
 * Resolves a payment plan's description from its numeric code through the descriptions client.
 * When the lookup fails, it shows an error dialog whose title, text and button label come from a
 * localized message collection that is loaded once and then cached. The listener callback
 * sinalizaAlteracaoCodigo reacts to the code field being emptied. It clears the attached browser
 * integrator, or runs the lookup with an empty code when no browser is attached. The form code and
 * the maximum instalment count are plain fields set through setters.
 */
package com.fensaro.components.gui.telaTransacaoVenda;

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

public class PlanoPagamentoFormaIntegrator implements InterfaceListenerBrowserIntegrator, InterfaceInformacoesPlanoForma {

	//Componentes
	private InterfaceMensagensInternacionalizacao internacionalizacao;
	/**
	 * Stays null until the first getConstantes call, then holds the localized texts for the six
	 * keys below for the life of this object.
	 */
	private ColecaoConstante constantes = null;
	/**
	 * May be null; sinalizaAlteracaoCodigo checks for that before clearing.
	 */
	private CSIBrowserIntegrator browserIntegrator = null;
	private IntDescricoesGui cliDescricoes;
	private CSIMessageManager msgManager;

	//Constantes
	
	private static final String PLANO_INEXISTENTE = "PLANO_INEXISTENTE";
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
	private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private static final String BOTAO_OK = "MSG_BT_01";
	/**
	 * Holds -1 until setCodForma is called.
	 */
	private int codForma = -1;
	private int numMaxParcelas = 0;
	
	
	public PlanoPagamentoFormaIntegrator(InterfaceMensagensInternacionalizacao inter, IntDescricoesGui cliDesc, CSIMessageManager msg, CSIBrowserIntegrator b){
		internacionalizacao = inter;
		cliDescricoes = cliDesc;
		msgManager = msg;
		setBrowserIntegrator(b);
	}
	
	public CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}
	
	/**
	 * Fetches all six texts in one getMsgs call on first use and caches them, so later error
	 * dialogs make no further request.
	 */
	private ColecaoConstante getConstantes() {
		if (constantes == null) {
			String[] input = {
				PLANO_INEXISTENTE,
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
		CSIMessageManager msg = new CSIMessageManager();
		String descricao = "";
		// A code that is not a decimal integer makes parseInt throw NumberFormatException, which
		// none of the catch blocks below handles, so it reaches the caller.
		int cod = Integer.parseInt(codigo);
		try{
			descricao = cliDescricoes.buscaDescricaoPlanoPagamento(cod, internacionalizacao.getIdSessao());
		} catch (ExcecaoObjetoInexistente objetoInexistente) {
			// Each failure branch looks up the title, message and OK label and shows one dialog.
			// If busca throws ExcecaoObjetoInexistente for any key, the dialog is skipped, and the
			// method still returns an empty string.
			try {
				String tituloWindowMsg = getConstantes().busca(TITULO_JANELA_ERRO);
				String descMensagem = getConstantes().busca(PLANO_INEXISTENTE);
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
		return descricao;
	}

	public int getNumeroMaximoParcelas() {
		return numMaxParcelas;
	}

	public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
		browserIntegrator = browser;
	}

	public void setCodForma(int param) {
		codForma = param;
	}

	private void setNumeroMaximoParcelas(int param) {
		numMaxParcelas = param;
	}

	/**
	 * Acts only when preenchido is false, meaning the code field was emptied; a filled field
	 * triggers nothing here.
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
