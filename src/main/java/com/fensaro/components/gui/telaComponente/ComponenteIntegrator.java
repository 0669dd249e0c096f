/*
 * Looks up the description of a component code through the descriptions client for a browser
 * integrator, and shows an error dialog when the lookup fails. The dialog's title, message and
 * button text come from a collection of internationalized messages that getConstantes requests,
 * keyed by the code constants below. When the code field is emptied, the attached browser
 * integrator is cleared; without one, a lookup with an empty code runs instead.
 */
package com.fensaro.components.gui.telaComponente;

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

public class ComponenteIntegrator implements InterfaceListenerBrowserIntegrator {
	private ColecaoConstante constantes = null;
	private CSIBrowserIntegrator browserIntegrator = null;
	private IntDescricoesGui cliDescricoes;
	private CSIMessageManager msgManager;
	private InterfaceMensagensInternacionalizacao internacionalizacao;

	public ComponenteIntegrator(
		InterfaceMensagensInternacionalizacao inter,
		IntDescricoesGui cliDesc,
		CSIMessageManager msg,
		CSIBrowserIntegrator b) {
		internacionalizacao = inter;
		cliDescricoes = cliDesc;
		msgManager = msg;
		setBrowserIntegrator(b);

	}

	/**
	 * Message codes: each one is both requested from internacionalizacao and used as the key
	 * passed to busca when a dialog is built.
	 */
	private static final String COMPONENTE_INEXISTENTE =
		"COMPONENTE_INEXISTENTE";
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
	private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private static final String BOTAO_OK = "MSG_BT_01";

	/**
	 * Return the browserIntegrator property .
	 * @return CSIBrowserIntegrator
	 */
	public CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}
	private ColecaoConstante getConstantes() {
		if (constantes == null) {
			// Every code that the error branches of getDescricaoAssociada look up, requested
			// together in one getMsgs call.
			String[] codigos = {
				COMPONENTE_INEXISTENTE,
				CODIGO_MSG_ERRO_COMUNICACAO,
				CODIGO_MSG_ERRO_BD,
				CODIGO_MSG_ERRO_EVE_NAO_AUT,
				TITULO_JANELA_ERRO,
				BOTAO_OK };
			internacionalizacao.getMsgs(
				2,
				codigos,
				internacionalizacao.getIdSessao());
		}
		return constantes;
	}

	/**
	 * Returns the description for codigo, or "" when the lookup throws any of the four handled
	 * exceptions. Each failure type has its own message code, and every dialog uses the same title
	 * and button. If any of the three texts is missing from the collection, busca throws
	 * ExcecaoObjetoInexistente, which is swallowed, so no dialog appears and "" is still returned.
	 */
	public String getDescricaoAssociada(String codigo) {
		String result = "";
		try {
			result =
				cliDescricoes.buscaDescricaoConfComponente(
					codigo,
					internacionalizacao.getIdSessao());
		} catch (ExcecaoObjetoInexistente inexistente) {
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(COMPONENTE_INEXISTENTE);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			} catch (ExcecaoObjetoInexistente inx) {
			}
		} catch (ExcecaoComunicacaoComServidor servidor) {
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			} catch (ExcecaoObjetoInexistente inx) {
			}
		} catch (ExcecaoErroCAD cad) {
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_BD);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			} catch (ExcecaoObjetoInexistente inx) {
			}
		} catch (ExcecaoEventoNaoAutorizado autorizado) {
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			} catch (ExcecaoObjetoInexistente inx) {
			}

		}
		return result;
	}
	/**
	 * Set the browserIntegrator property value.
	 * @param browser CSIBrowserIntegrator
	 */
	public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
		browserIntegrator = browser;
	}
	/**
	 * Acts only when the code field becomes empty (preenchido false); a filled code does nothing
	 * here. If a browser integrator is set, it is cleared; otherwise the description lookup runs
	 * with an empty code and its result is dropped.
	 */
	public void sinalizaAlteracaoCodigo(boolean preenchido) {
		if (!preenchido) {
			if (getBrowserIntegrator() != null) {
				getBrowserIntegrator().limpa();
			} else {
				getDescricaoAssociada("");
			}
		}
	}
	/**
	 * An Enter key press needs no handling in this integrator.
	 */
	public void sinalizaEnterTeclado() {
	}
}
