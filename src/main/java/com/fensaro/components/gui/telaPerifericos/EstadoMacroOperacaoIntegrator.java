/*
 * Turns a code typed in an operations line into a description for the browser by looking up the
 * part after the first dot through the descriptions service, using the session id from the
 * internationalization service. Lookup failures and codes without a dot become localized error
 * dialogs shown through the message manager, and the method then returns an empty description
 * instead of throwing. The dialog texts are fetched once and cached. When the code changes, the
 * attached browser integrator is cleared if one is present.
 */
package com.fensaro.components.gui.telaPerifericos;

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

/**
 * <p>Description: Implementa o Integrator Bean para o controle da entrada e validação de estados e macros em linha de
 * operações.</p>
 */
public class EstadoMacroOperacaoIntegrator implements InterfaceListenerBrowserIntegrator {

	/**
	 * Filled lazily by getConstantes on the first error dialog. It stays null while every code
	 * resolves, so no message lookup happens in that case.
	 */
	private ColecaoConstante constantes=null;
	
	/**
	 * Integrador de browser do CSIBrowser. Serve como ponte de acesso entre o integrator e o browser. Seu uso não é
	 * obrigatório.
	 */
	private CSIBrowserIntegrator browserIntegrator=null;
	
	private IntDescricoesGui cliDescricoes;
	
	private CSIMessageManager msgManager;
	
	private InterfaceMensagensInternacionalizacao internacionalizacao;
	
	/**
	 * These are message keys for the internationalization service. Each dialog uses
	 * TITULO_JANELA_ERRO as its title, BOTAO_OK as its button and one of the other four keys as
	 * its body.
	 */
	private static final String ESTADO_MACRO_INEXISTENTE="EVENTO_INEXISTENTE";
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
	private static final String TITULO_JANELA_ERRO="MSG_ERRO_001";
	private static final String BOTAO_OK="MSG_BT_01";
	
	public EstadoMacroOperacaoIntegrator(InterfaceMensagensInternacionalizacao inter,
										IntDescricoesGui cliDesc,
										CSIMessageManager msg,
										CSIBrowserIntegrator b ) {
		
		internacionalizacao = inter;
		cliDescricoes = cliDesc;
		this.msgManager = msg;
		
		setBrowserIntegrator(b);
	}
	
	public CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}
	/**
	 * Requests all six keys in a single getMsgs call and keeps the result for every later dialog.
	 * Callers catch the ExcecaoObjetoInexistente that busca can throw and then show no dialog.
	 */
	private ColecaoConstante getConstantes() {

		if (constantes==null) {
			String[] codigosMensagens = {ESTADO_MACRO_INEXISTENTE,				
				CODIGO_MSG_ERRO_COMUNICACAO,
				CODIGO_MSG_ERRO_BD,
				CODIGO_MSG_ERRO_EVE_NAO_AUT,
				TITULO_JANELA_ERRO,
				BOTAO_OK};

			constantes = internacionalizacao.getMsgs(2, codigosMensagens, internacionalizacao.getIdSessao());
		}
		return constantes;
		}
	/**
	 * The code must not be null, because its length is read before any exception handling applies.
	 * For "12.34" the lookup receives "34"; for "1.2.3" it receives "2.3".
	 */
	public String getDescricaoAssociada(String codigo) {
		String descricao = "";
		try {
			// Obtem o codigo da macro, que vem depois do ponto
			int indicePonto=codigo.length();
			String codMacro="";
			String codEvento="";
			boolean encontrou=false;
			// The scan breaks at the first dot, so any later dots stay in the macro part. A
			// trailing dot gives an empty macro code.
			for(int k=0;k<indicePonto;k++) {
				if (codigo.charAt(k)=='.') {
					 codEvento=codigo.substring(0,k);
					 codMacro =codigo.substring(k+1,indicePonto);
					 encontrou=true;
					 break;
				}
			}
			if(encontrou) {
				String mensagemEvento = "";
				mensagemEvento = cliDescricoes.buscaDescricaoEvento(codMacro, internacionalizacao.getIdSessao());
				descricao = mensagemEvento;
			} else {
				
				try {
					String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
					String mensagem = getConstantes().busca(ESTADO_MACRO_INEXISTENTE);
					String botoes = getConstantes().busca(BOTAO_OK);			
					msgManager.mostraMensagemErro(mensagem,titulo,botoes);
				} catch (ExcecaoObjetoInexistente e) {}
				
			}
			
		} catch (ExcecaoErroCAD e) {			
			// Each catch maps a service exception to its own body key: ExcecaoErroCAD to
			// CODIGO_MSG_ERRO_BD, ExcecaoEventoNaoAutorizado to CODIGO_MSG_ERRO_EVE_NAO_AUT,
			// ExcecaoObjetoInexistente to ESTADO_MACRO_INEXISTENTE and
			// ExcecaoComunicacaoComServidor to CODIGO_MSG_ERRO_COMUNICACAO.
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_BD);
				String botoes = getConstantes().busca(BOTAO_OK);	
			msgManager.mostraMensagemErro(mensagem, titulo, botoes);
			} catch (ExcecaoObjetoInexistente eoi) {}
		} catch (ExcecaoEventoNaoAutorizado e) {
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
				String botoes = getConstantes().busca(BOTAO_OK);
			msgManager.mostraMensagemErro(mensagem, titulo, botoes);
			} catch (ExcecaoObjetoInexistente eoi) {}
		}  
		catch (ExcecaoObjetoInexistente e) {
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(ESTADO_MACRO_INEXISTENTE);
				String botoes = getConstantes().busca(BOTAO_OK);
			msgManager.mostraMensagemErro(mensagem, titulo, botoes);
			} catch (ExcecaoObjetoInexistente eoi) {}
		}
		 catch (ExcecaoComunicacaoComServidor e) {
			 try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
				String botoes = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botoes);
			 } catch (ExcecaoObjetoInexistente eoi) {}
		}
		return descricao;
	}
	public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
		this.browserIntegrator = browser;
	}

	/**
	 * Pressing Enter triggers no action in this integrator.
	 */
	public void sinalizaEnterTeclado() {
	}
	/**
	 * Only a false flag does anything. With a browser integrator attached, that integrator is
	 * cleared. Without one, getDescricaoAssociada("") runs; having no dot, it shows the
	 * missing-item dialog, and its result is discarded.
	 */
	public void sinalizaAlteracaoCodigo(boolean limpa) {
		if(!limpa) {
			if(getBrowserIntegrator()!=null) {
				getBrowserIntegrator().limpa();
			} else getDescricaoAssociada("");
		}
	}
}
