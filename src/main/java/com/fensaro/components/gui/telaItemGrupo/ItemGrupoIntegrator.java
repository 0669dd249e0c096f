/*
 * Connects a group-item code field to a description lookup and to an optional browser component.
 * The constructor stores the session-aware messages, the description client, the message manager
 * and the browser, and the browser can be replaced later through the setter. getDescricaoAssociada
 * asks the client for the description, shows an error message chosen by the exception type when
 * the lookup fails, and returns an empty string in that case. When the code is cleared,
 * sinalizaAlteracaoCodigo clears the browser if one is set, or otherwise runs a lookup with an
 * empty code.
 */
package com.fensaro.components.gui.telaItemGrupo;

import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;

public class ItemGrupoIntegrator implements InterfaceListenerBrowserIntegrator{
	
	private InterfaceMensagensInternacionalizacao internacionalizacao;
	private IntDescricoesGui cliDescricoes;
	private CSIMessageManager msgManager;
	private CSIBrowserIntegrator browserIntegrator = null;

	public ItemGrupoIntegrator(
		final InterfaceMensagensInternacionalizacao inter,
		final IntDescricoesGui cliDesc,
		final CSIMessageManager msg,
		final CSIBrowserIntegrator b) {
		this.internacionalizacao = inter;
		this.cliDescricoes = cliDesc;
		this.msgManager = msg;
		this.setBrowserIntegrator(b);
	}
	/**
	 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
	 */
	public CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}
	/**
	 * Busca a descricao do item de grupo informado; em caso de erro
	 * mostra a mensagem correspondente e retorna vazio.
	 * @return String
	 */
	public String getDescricaoAssociada(String codigo) {
		// Stays empty when any of the four caught exceptions is thrown, so callers get "" rather
		// than null on failure.
		String result = "";
		try {
			// The session id is read from the internationalization service on every call, not
			// cached here.
			result = this.cliDescricoes.buscaDescricaoItemGrupo(codigo, this.internacionalizacao.getIdSessao());
		} catch (ExcecaoObjetoInexistente e) {
			// Each exception type maps to its own first message key; the second and third keys are
			// the same for all four.
			msgManager.mostraMensagemErro("MSG_ERRO_008", "MSG_ERRO_001", "MSG_BT_01");
		} catch (ExcecaoComunicacaoComServidor e) {
			msgManager.mostraMensagemErro("MSG_ERRO_007", "MSG_ERRO_001", "MSG_BT_01");
		} catch (ExcecaoErroCAD e) {
			msgManager.mostraMensagemErro("MSG_ERRO_005", "MSG_ERRO_001", "MSG_BT_01");
		} catch (ExcecaoEventoNaoAutorizado e) {
			msgManager.mostraMensagemErro("MSG_ERRO_012", "MSG_ERRO_001", "MSG_BT_01");
		}
		return result;
	}
	/**
	 * @param newBrowserIntegrator com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
	 */
	public void setBrowserIntegrator(CSIBrowserIntegrator newBrowserIntegrator) {
		browserIntegrator = newBrowserIntegrator;
	}
	/**
	 * @param preenchido boolean
	 */
	public void sinalizaAlteracaoCodigo(boolean preenchido) {
		// Only a cleared code does anything here; a filled code leaves both the browser and the
		// description untouched.
		if(preenchido==false) {
			if(this.getBrowserIntegrator()!=null) {
				this.getBrowserIntegrator().limpa();
			} else
				this.getDescricaoAssociada("");
		}
	}

	/**
	 * Enter-key signals from the field are accepted and ignored.
	 */
	public void sinalizaEnterTeclado() {

	}
}
