/*
 * Turns a numeric receipt-form code into its description through the descriptions service. It uses
 * the plan-specific lookup when a payment plan code was given to the constructor, and the general
 * lookup otherwise. Service failures become localized error dialogs shown through the message
 * manager, after which an empty description is returned. Dialog texts are requested once and
 * cached in constantes. When the code changes, the attached browser integrator is cleared if one
 * is present.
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
 * <p>Description: Implementa o Integrator Bean para o controle da entrada e validação de formas de recebimento,
 * opcionalmente associadas a um plano de pagamento.</p>
 */
public class FormaRecebimentoPlanoIntegrator implements InterfaceListenerBrowserIntegrator {

	/**
	 * Stays null until the first error dialog, when getConstantes fills it.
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
	
		
	private static final String ESTADO_MACRO_INEXISTENTE="EVENTO_INEXISTENTE";
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
	private static final String TITULO_JANELA_ERRO="MSG_ERRO_001";
	private static final String BOTAO_OK="MSG_BT_01";
	/**
	 * A value of -1 means no plan. Any value of zero or more switches getDescricaoAssociada to the
	 * plan-specific lookup.
	 */
	private int codPlano = -1;
	
	public FormaRecebimentoPlanoIntegrator(InterfaceMensagensInternacionalizacao inter,
											IntDescricoesGui cliDesc,
											CSIMessageManager msg,
											CSIBrowserIntegrator b ) {
		
		internacionalizacao = inter;
		cliDescricoes = cliDesc;
		this.msgManager = msg;
		
		setBrowserIntegrator(b);
	}
 
	/**
	 * Works like the four-argument constructor but also stores a plan code. A negative novoCod
	 * behaves as if no plan code had been given.
	 */
	public FormaRecebimentoPlanoIntegrator(InterfaceMensagensInternacionalizacao inter,
											IntDescricoesGui cliDesc,
											CSIMessageManager msg,
											CSIBrowserIntegrator b,
											int novoCod ) {
		
		internacionalizacao = inter;
		cliDescricoes = cliDesc;
		this.msgManager = msg;
		
		setBrowserIntegrator(b);
		codPlano = novoCod;
	}
	
	public CSIBrowserIntegrator getBrowserIntegrator() {
		return browserIntegrator;
	}
	/**
	 * Fetches all six dialog keys in one getMsgs call on first use and reuses the result
	 * afterwards.
	 */
	private ColecaoConstante getConstantes() {

		if(constantes==null) {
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
	public String getDescricaoAssociada(String codigo) {
		CSIMessageManager msg = new CSIMessageManager();
		String descricao = "";
		
		// Parsed before the try, so a non-numeric or null code throws NumberFormatException to the
		// caller, and no dialog is shown.
		int codForma = Integer.parseInt(codigo);
		
		try {
			
			// With codPlano 3, code "7" looks up form 7 within plan 3; with codPlano -1 it looks
			// up form 7 alone.
			if (codPlano > -1) {
				descricao = cliDescricoes.buscaDescricaoFormaRecebimentoPlanoPagamento(codForma, codPlano, internacionalizacao.getIdSessao());	
			} else {
				descricao = cliDescricoes.buscaDescricaoFormaRecebimento(codForma, internacionalizacao.getIdSessao());	
			}
			
		} catch (ExcecaoObjetoInexistente e) {
			// Each catch shows a dialog with the shared title and button plus a body chosen by
			// exception type. If any text is missing, the dialog is skipped silently and descricao
			// stays "".
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(ESTADO_MACRO_INEXISTENTE);
				String botoes = getConstantes().busca(BOTAO_OK);		
				msgManager.mostraMensagemErro(mensagem, titulo, botoes);
			} catch (ExcecaoObjetoInexistente eoi) {}
		} catch (ExcecaoComunicacaoComServidor e) {
			try {
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
				String botoes = getConstantes().busca(BOTAO_OK);		
				msgManager.mostraMensagemErro(mensagem, titulo, botoes);
			} catch (ExcecaoObjetoInexistente eoi) {}
		} catch (ExcecaoErroCAD e) {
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
	 * Only a false flag does anything. It clears the browser integrator if one is set; otherwise
	 * it calls getDescricaoAssociada with an empty code and discards the result.
	 */
	public void sinalizaAlteracaoCodigo(boolean limpa) {
		if(!limpa) {
			if(getBrowserIntegrator()!=null) {
				getBrowserIntegrator().limpa();
			} else getDescricaoAssociada("");
		}
	}
}
