/*
 * Looks up the description for a code entered in a screen field through
 * buscaDescricaoNaturezaOperacao, and clears the linked browser integrator when the code is
 * erased. Every caught lookup failure is printed to standard output and then shown in an error
 * dialog. The dialog's texts come from a message collection fetched lazily by getConstantes. The
 * final result is always printed before it is returned, and after a handled failure that result is
 * an empty string.
 */
package com.fensaro.components.gui.telaNaturezaOperacao;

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

public class NaturezaOperacaoIntegrator implements InterfaceListenerBrowserIntegrator {
	private InterfaceMensagensInternacionalizacao internacionalizacao;
	private IntDescricoesGui cliDescricoes;
	private CSIMessageManager msgManager;
	/**
	 * Starts as null and is set by getConstantes the first time an error dialog needs its texts.
	 */
	private ColecaoConstante constantes = null;
	private CSIBrowserIntegrator browserIntegrator = null;

	//---MENSAGENS---
	//1 - NATUREZA OPERACAO
	// mensagens personalizadas
	private static final String NATUREZA_INEXISTENTE = "NATUREZA_INEXISTENTE";
	//	 mensagens gen?ricas
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
	private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private static final String BOTAO_OK = "MSG_BT_01";

	public NaturezaOperacaoIntegrator(InterfaceMensagensInternacionalizacao inter,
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
			// The six keys requested here must include every constant later passed to busca.
			String[] codigos = {NATUREZA_INEXISTENTE
					,CODIGO_MSG_ERRO_COMUNICACAO
					,CODIGO_MSG_ERRO_BD
					,CODIGO_MSG_ERRO_EVE_NAO_AUT
					,TITULO_JANELA_ERRO
					,BOTAO_OK};
			// Fetched only while constantes is null, so a null result from getMsgs leads to
			// another fetch on the next call.
			constantes =
				internacionalizacao.getMsgs(2,codigos,internacionalizacao.getIdSessao());				
		}
		return constantes;
	}

	public String getDescricaoAssociada(String codigo)
	{
		// Stays empty if any caught exception interrupts the lookup.
		String result  = "";
		try {
			// The session id is taken from the internationalization service on each call.
			result = cliDescricoes.buscaDescricaoNaturezaOperacao(
				codigo,internacionalizacao.getIdSessao());
		}
		catch (ExcecaoObjetoInexistente eoi) {
			final String titulo,mensagem,botao;
			try{
				titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				// Dialog texts are resolved from the cached collection.
				mensagem = getConstantes().busca(NATUREZA_INEXISTENTE);
				botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem,titulo,botao);
			}
			catch (ExcecaoObjetoInexistente eoi1){}
			catch (Throwable th){
				th.printStackTrace() ;
			}
		}
		catch (ExcecaoComunicacaoComServidor ecom){
			// The exception is printed before the dialog is attempted, and printed again if a
			// message key cannot be resolved.
			System.out.println(ecom);
			final String titulo,mensagem,botao;
			try{
				titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				mensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
				botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem,titulo,botao);
			}
			catch (ExcecaoObjetoInexistente eoi){
				System.out.println(ecom);
			}
		}
		catch (ExcecaoErroCAD ecad){
			// Same print-then-dialog pattern, for the database-error exception.
			System.out.println(ecad);
			final String titulo,mensagem,botao;
			try{
				titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				mensagem = getConstantes().busca(CODIGO_MSG_ERRO_BD);
				botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem,titulo,botao);
			}
			catch (ExcecaoObjetoInexistente eoi){
				System.out.println(ecad);
			}
		}
		catch (ExcecaoEventoNaoAutorizado ena){
			// Same pattern, for the unauthorized-event exception.
			System.out.println(ena);
			final String titulo,mensagem,botao;
			try{
				titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				mensagem = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
				botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(mensagem,titulo,botao);
			}
			catch (ExcecaoObjetoInexistente eoi){
				System.out.println(ena);
			}
		}
		// Runs on both success and handled failure, so the log shows an empty result after any
		// dialog.
		System.out.println("NaturezaOperacaoIntegrator::getDescricaoAcoessiada()::FIM: result: "+result) ;
		return result;
	}

	public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
		browserIntegrator = browser;
	}

	public void sinalizaAlteracaoCodigo(boolean preenchido) {
		//	se o codigo foi apagado, limpa a descricao
		if (!preenchido) {
			// The local copy hides the field and reads whatever setBrowserIntegrator last stored.
			final CSIBrowserIntegrator browserIntegrator = getBrowserIntegrator();
			if (browserIntegrator != null) {
				browserIntegrator.limpa();				
			}
			else {
				// With no browser integrator set, a lookup is run with an empty code; its result
				// is discarded, but its logging and any dialog still happen.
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
