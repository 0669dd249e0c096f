/*
 * Fetches the description of an event code through the description service's query for
 * fixed-instalment plan events, using the current internationalization session. A failed query is
 * reported in a localized error dialog chosen by exception type and shown through the message
 * manager, and the method then returns an empty string. Dialog texts are fetched together on the
 * first failure and cached in constantes. When the code field is emptied, the attached browser
 * integrator is cleared; Enter presses are ignored.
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

public class EventoPlanosParcelasFixasIntegrator implements InterfaceListenerBrowserIntegrator {

	/**
	 * Browser integrator cleared on an emptied field. It can be null, which selects the other
	 * branch of sinalizaAlteracaoCodigo.
	 */
	private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator browserIntegrator = null;

	private InterfaceMensagensInternacionalizacao internacionalizacao = null;

	private IntDescricoesGui cliDescricoes = null;

	/**
	 * Cache of localized texts, filled once by getConstantes when the first error occurs.
	 */
	private ColecaoConstante constantes = null;

	private CSIMessageManager msgManager;

	/**
	 * Keys for busca, not display texts. A key missing from the getConstantes array cannot be
	 * resolved.
	 */
	private final static String EVENTO_INEXISTENTE = "EVENTO_INEXISTENTE";
	private final static String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private final static String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private final static String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";

	private final static String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private final static String BOTAO_OK = "MSG_BT_01";

	/**
	 * Construtor da classe.
	 * 
	 * @param inter
	 *            Interface para internacionalização.
	 * @param cliDesc
	 *            Interface de comunicaçãocom o servidor.
	 * @param msg
	 *            Gerenciador de mensagens.
	 */
	public EventoPlanosParcelasFixasIntegrator(InterfaceMensagensInternacionalizacao inter,
			IntDescricoesGui cliDesc, CSIMessageManager msg,
			CSIBrowserIntegrator brwInt) {
		super();
		internacionalizacao = inter;
		cliDescricoes = cliDesc;
		msgManager = msg;
		this.browserIntegrator = brwInt;
	}

	/**
	 * Retorna o browserIntegrator.
	 * 
	 * @return O browserIntegrator.
	 */
	public com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}

	/**
	 * Retorna as contantes para o Provider.
	 * 
	 * @return As constantes para o Provider.
	 */
	private ColecaoConstante getConstantes() {
		// A single getMsgs call, with the fixed value 2, the six keys and the session id, fills
		// the cache the first time an error occurs. A null result leaves the cache empty, so the
		// fetch is retried on the next error.
		if (constantes == null) {
			String[] codigos = { EVENTO_INEXISTENTE,
					CODIGO_MSG_ERRO_COMUNICACAO, CODIGO_MSG_ERRO_BD,
					CODIGO_MSG_ERRO_EVE_NAO_AUT, TITULO_JANELA_ERRO, BOTAO_OK };
			constantes = internacionalizacao.getMsgs(
					2,
					codigos, internacionalizacao.getIdSessao());
		}

		return constantes;
	}

	/**
	 * Returns the description for codigo. If the service raises one of the four handled
	 * exceptions, it returns "" after showing the matching dialog.
	 */
	public String getDescricaoAssociada(String codigo) {
		String result = "";
		try {
			result = cliDescricoes.buscaDescricaoEventoPlanosParcelasFixas(codigo,
					internacionalizacao.getIdSessao());
		} catch (ExcecaoObjetoInexistente e1) {
			// All three dialog texts come from the cache. If one lookup throws, the dialog is
			// skipped and only the empty result is left.
			String titulo, mensagem, botao;
			try {
				titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				mensagem = getConstantes().busca(EVENTO_INEXISTENTE);
				botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			} catch (ExcecaoObjetoInexistente e2) {
				// Não há como obter mensagem.
			}
		} catch (ExcecaoComunicacaoComServidor e3) {
			String titulo, mensagem, botao;
			try {
				titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				mensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
				botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			} catch (ExcecaoObjetoInexistente e4) {
				// Não há como obter mensagem.
			}
		} catch (ExcecaoErroCAD e5) {
			// Same pattern again; the database-error key (CODIGO_MSG_ERRO_BD) selects the message.
			String titulo, mensagem, botao;
			try {
				titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				mensagem = getConstantes().busca(CODIGO_MSG_ERRO_BD);
				botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			} catch (ExcecaoObjetoInexistente e6) {
				// Não há como obter mensagem.
			}
		} catch (ExcecaoEventoNaoAutorizado e7) {
			String titulo, mensagem, botao;
			try {
				titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				mensagem = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
				botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			} catch (ExcecaoObjetoInexistente e8) {
				// Não há como obter mensagem.
			}
		}
		return result;
	}

	/**
	 * Responds only when the field is emptied (preenchido false).
	 */
	public void sinalizaAlteracaoCodigo(boolean preenchido) {
		if (!preenchido) {
			if (getBrowserIntegrator() != null) {
				getBrowserIntegrator().limpa();
			} else {
				// Without an integrator, the empty code is looked up and its result dropped. Only
				// side effects such as an error dialog remain.
				getDescricaoAssociada("");
			}
		}
	}

	/**
	 * @see com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator#sinalizaEnterTeclado()
	 */
	public void sinalizaEnterTeclado() {
		//Não faz nada.
	}
	
	/**
	 * Modifica o browserIntegrator.
	 * 
	 */
	public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
		// A null value here routes sinalizaAlteracaoCodigo to the empty-code lookup instead of
		// limpa.
		browserIntegrator = browser;
	}
}
