/*
 * Resolves a component-group code into its description for a per-store screen and shows a
 * localized error dialog when the lookup fails. It queries the same description service call as
 * the plain component-group integrator, with the session id from the internationalization service.
 * Dialog texts come from getConstantes, which loads its six keys once and caches them. Debug
 * traces mark each step of getDescricaoAssociada and each failure branch. When the code field is
 * emptied, the browser integrator is cleared or, if there is none, a lookup for an empty code
 * runs.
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
import com.fensaro.util.CSIDebug;

public class GrupoComponentesPorLojaIntegrator implements
InterfaceListenerBrowserIntegrator {
	private CSIBrowserIntegrator browserIntegrator = null;
	/**
	 * This field stays null until an error first needs dialog text, and is then reused for every
	 * later error on this instance.
	 */
	private ColecaoConstante constantes = null;
	
	private IntDescricoesGui cliDescricoes;
	private CSIMessageManager msgManager;
	private InterfaceMensagensInternacionalizacao internacionalizacao;
	
	
	/**
	 * Keys looked up with busca. Each must also appear in the array in getConstantes, because only
	 * those keys are requested from getMsgs.
	 */
	private static final String GRUPO_COMPONENTE_POR_LOJA_INEXISTENTE = "GRUPO_COMPONENTE_POR_LOJA_INEXISTENTE";
	
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";	
	
	private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private static final String BOTAO_OK = "MSG_BT_01";	
	
	/**
	 * Construtor da classe
	 *
	 */
	public GrupoComponentesPorLojaIntegrator(InterfaceMensagensInternacionalizacao inter, 
		      IntDescricoesGui cliDesc, 
			  CSIMessageManager msg,
			  CSIBrowserIntegrator b){
		
		this.internacionalizacao = inter;
		this.cliDescricoes = cliDesc;
		this.msgManager = msg;
		
		// The browser integrator may be null; sinalizaAlteracaoCodigo tests for that before
		// calling limpa.
		this.setBrowserIntegrator(b);
	}
	
	public CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}
	
	private ColecaoConstante getConstantes() {
		// The collection is cached only if getMsgs returns non-null; a null result makes the next
		// call fetch again.
		if (constantes == null){
			String codigos [] = {
					GRUPO_COMPONENTE_POR_LOJA_INEXISTENTE,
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
		// The trace lines here and below are numbered per branch so a debug log shows how far the
		// lookup or dialog got before stopping.
		CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> INICIO");
		
		// The description stays "" whenever one of the four caught exceptions occurs, so callers
		// get an empty string, not an exception.
		String result = "";
		
		try {
			
			CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> STEP 2");
			// Logs the raw code, which is the empty string when the call comes from
			// sinalizaAlteracaoCodigo.
			CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> codigo = " + codigo);
			
			result = cliDescricoes.buscaDescricaoGrupoComponente(codigo, internacionalizacao
					.getIdSessao());
			
			CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> STEP 3");
			
		}catch (ExcecaoObjetoInexistente e) {
			// This branch alone also catches Throwable. Any error while fetching texts or showing
			// the dialog is logged and does not leave the method, and the method still returns "".
			try {
				CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> ExcecaoObjetoInexistente");
				
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				
				CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> ExcecaoObjetoInexistente 1");
				
				String mensagem = getConstantes().busca(GRUPO_COMPONENTE_POR_LOJA_INEXISTENTE);
				
				CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> ExcecaoObjetoInexistente 2");
				
				String botao = getConstantes().busca(BOTAO_OK);
				
				CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> ExcecaoObjetoInexistente 3");
				
				// If a busca call above throws, this dialog is skipped, and the last trace printed
				// shows which text was missing.
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
				
				CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> ExcecaoObjetoInexistente 4");
				
			}catch(ExcecaoObjetoInexistente en) {
				CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> ExcecaoObjetoInexistente 1.2");
			}catch(Throwable t){
				CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> throwable 1");
				CSIDebug.println(t);
			}
		}catch (com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor e) {
			// The remaining branches catch only ExcecaoObjetoInexistente from the text lookups.
			// Other errors raised while showing these dialogs propagate to the caller.
			try {
				CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> ExcecaoComunicacaoComServidor");
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}catch(ExcecaoObjetoInexistente en) {
				CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> ExcecaoObjetoInexistente 3");
			}
		}catch (ExcecaoErroCAD e) {
			try {
				CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> ExcecaoErroCAD");
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_BD);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}catch(ExcecaoObjetoInexistente en) {
				CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> ExcecaoObjetoInexistente 4");
			}			
		}catch (ExcecaoEventoNaoAutorizado e) {
			try {
				CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> ExcecaoEventoNaoAutorizado");
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}catch(ExcecaoObjetoInexistente en) {
				CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> ExcecaoObjetoInexistente 5");
			}			
		}
		
		// This trace is reached after success and after any caught failure alike.
		CSIDebug.println("GrupoComponentePorLojaIntegrator :: getDescricaoAssociada -> FIM");

		return result;
	}
	
	public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
		browserIntegrator = browser;
	}

	public void sinalizaAlteracaoCodigo(boolean preenchido) {
		// Work happens only when the field has been emptied.
		if (!preenchido){
			if (getBrowserIntegrator() != null) {
				getBrowserIntegrator().limpa();
			} else {
				// The returned description is discarded; the call's only visible effect is an
				// error dialog if the lookup fails.
				getDescricaoAssociada("");
			}					
		}		
	}
	
	/**
	 * Has no effect; the Enter key triggers nothing in this integrator.
	 */
	public void sinalizaEnterTeclado() {
		
	}	
}
