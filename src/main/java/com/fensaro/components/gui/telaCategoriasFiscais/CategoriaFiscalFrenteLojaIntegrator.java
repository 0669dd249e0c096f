/*
 * Turns a code into its description through buscaDescricaoCategoriaFiscalFrenteLoja, for a linked
 * browser-integrator field. The lookup uses the descriptions client and the session id from the
 * internationalization service. Four kinds of lookup failure are caught, and each is shown as an
 * error dialog. The dialog's title, message and button text come from a message collection that is
 * fetched once and cached in constantes. When the code field is reported empty, the linked
 * integrator is cleared; if none is linked, a lookup with an empty code runs instead.
 */
package com.fensaro.components.gui.telaCategoriasFiscais;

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

public class CategoriaFiscalFrenteLojaIntegrator implements InterfaceListenerBrowserIntegrator {

	private InterfaceMensagensInternacionalizacao internacionalizacao;
	private IntDescricoesGui cliDescricoes;
	private CSIMessageManager msgManager;
	/**
	 * Filled on first use by getConstantes and kept for the life of the instance; it holds the
	 * texts for the six keys below.
	 */
	private ColecaoConstante constantes = null;	
	private CSIBrowserIntegrator browserIntegrator = null;
	
	/**
	 * These strings are keys sent to the internationalization service; the text the user sees
	 * comes from its answer.
	 */
	private static final String CATEGORIA_FISCAL_INEXISTENTE = "CATEGORIA_FISCAL_INEXISTENTE";
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
	
	private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
	private static final String BOTAO_OK = "MSG_BT_01";	
	
public CategoriaFiscalFrenteLojaIntegrator( InterfaceMensagensInternacionalizacao inter,
											IntDescricoesGui cliDesc,
											CSIMessageManager msg,
											CSIBrowserIntegrator b) {
	super();
	
	internacionalizacao = inter;
	cliDescricoes = cliDesc;
	msgManager = msg;
	setBrowserIntegrator(b);
}
/**
 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
 */
public CSIBrowserIntegrator getBrowserIntegrator() {
	return browserIntegrator;
}
private ColecaoConstante getConstantes(){
	// The service is asked only once per instance, and every error branch reuses the cached
	// collection.
	if (constantes == null){
		
		String strConst[] = {	CATEGORIA_FISCAL_INEXISTENTE, 
								CODIGO_MSG_ERRO_COMUNICACAO,
								CODIGO_MSG_ERRO_BD,
								CODIGO_MSG_ERRO_EVE_NAO_AUT,																								
								TITULO_JANELA_ERRO,
								BOTAO_OK };							 
		  
		constantes = internacionalizacao.getMsgs(2,strConst,internacionalizacao.getIdSessao());							 
	}
	return constantes;
}
/**
 * @return java.lang.String
 * @param codigo java.lang.String
 */
public String getDescricaoAssociada(String codigo) {
	
	// Stays empty when any of the four caught exceptions occurs, so callers get "" instead of an
	// exception.
	String resultado = "";
	try{
		resultado = cliDescricoes.buscaDescricaoCategoriaFiscalFrenteLoja(codigo, internacionalizacao.getIdSessao());
		CSIDebug.println("CategoriaFiscalFrenteLojaIntegrator:getDescricaoAsociada() -> resultado: "+resultado,3);
	}catch(ExcecaoObjetoInexistente inexistente){
		// A missing object shows the not-found message. If any of the three keys is absent from
		// the collection, busca throws before the dialog, and nothing is shown.
		try{
			String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
			String mensagem = getConstantes().busca(CATEGORIA_FISCAL_INEXISTENTE);
			String botao = getConstantes().busca(BOTAO_OK);
			msgManager.mostraMensagemErro(mensagem, titulo, botao);																										
		}catch(ExcecaoObjetoInexistente exc){
			//sem tratamento
		}
	}catch(ExcecaoComunicacaoComServidor servidor){
		// The remaining branches repeat the same steps and differ only in the message key:
		// communication failure, database error and unauthorized event.
		try{
			String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
			String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
			String botao = getConstantes().busca(BOTAO_OK);
			msgManager.mostraMensagemErro(mensagem, titulo, botao);																										
		}catch(ExcecaoObjetoInexistente exc){
			//sem tratamento
		}			
	}catch(ExcecaoErroCAD cad){
		try{
			String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
			String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_BD);
			String botao = getConstantes().busca(BOTAO_OK);
			msgManager.mostraMensagemErro(mensagem, titulo, botao);																										
		}catch(ExcecaoObjetoInexistente exc){
			//sem tratamento
		}			
	}catch(ExcecaoEventoNaoAutorizado autorizado){
		try{
			String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
			String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
			String botao = getConstantes().busca(BOTAO_OK);
			msgManager.mostraMensagemErro(mensagem, titulo, botao);																										
		}catch(ExcecaoObjetoInexistente exc){
			//sem tratamento
		}			
	}
	return resultado;
}
/**
 * @param browser com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
 */
public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
	browserIntegrator = browser;
}
public void sinalizaAlteracaoCodigo(boolean preenchido){
	if (!preenchido){
		// With an integrator linked, clearing it is enough. Without one, the empty code is looked
		// up, and the result is discarded; that lookup can still raise one of the dialogs above.
		if (getBrowserIntegrator() != null){
			getBrowserIntegrator().limpa();
		}else{
			getDescricaoAssociada("");
		}						
	}	
}

/**
 * Enter on the keyboard triggers no action in this listener.
 */
public void sinalizaEnterTeclado(){
}
}
