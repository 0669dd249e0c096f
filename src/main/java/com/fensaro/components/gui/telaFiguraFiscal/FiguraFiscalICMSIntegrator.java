/*
 * Looks up the description of an ICMS fiscal-figure code through the descriptions client and turns
 * each failure of that lookup into a localized error dialog, returning an empty string instead.
 * The constructor stores the message service, the descriptions client, the message manager and an
 * optional browser integrator. The localized texts are fetched only once, the first time an error
 * has to be shown. When the code field is emptied, sinalizaAlteracaoCodigo either clears the
 * attached browser or, if none is attached, runs the same lookup on an empty code.
 */
package com.fensaro.components.gui.telaFiguraFiscal;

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

/**
 * Integrador da Tela de CRUD de Figura Fiscal ICMS
 */
public class FiguraFiscalICMSIntegrator implements InterfaceListenerBrowserIntegrator {
	//Propriedades
	private InterfaceMensagensInternacionalizacao internacionalizacao;
  /**
   * Remote client whose result getDescricaoAssociada returns; which of its checked exceptions is
   * thrown decides the error text shown.
   */
  private IntDescricoesGui cliDescricoes;
  /**
   * Receives the localized text, title and button label of every error dialog this class raises.
   */
  private CSIMessageManager msgManager;
  //Mensagens de Erro
  private ColecaoConstante constantes=null;
	//Browser Integrator associado
	private CSIBrowserIntegrator browserIntegrator=null;

  /**
   * Key of the not-found text; FiguraFiscalIntegrator uses the same key value.
   */
  private static final String FIGURA_ICMS_INEXISTENTE="FIGURA_FISCAL_INEXISTENTE";
  private static final String CODIGO_MSG_ERRO_COMUNICACAO="MSG_ERRO_007";
  private static final String CODIGO_MSG_ERRO_BD="MSG_ERRO_005";
  private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT="MSG_ERRO_012";
  /**
   * The title and button keys are shared by all four error dialogs, whatever the failure.
   */
  private static final String TITULO_JANELA_ERRO="MSG_ERRO_001";
  private static final String BOTAO_OK="MSG_BT_01";

  public FiguraFiscalICMSIntegrator(InterfaceMensagensInternacionalizacao internacionalizacao,
                            IntDescricoesGui cliDescricoes,
                            CSIMessageManager msgManager, CSIBrowserIntegrator browserIntegrator) {
    this.internacionalizacao = internacionalizacao;
    this.cliDescricoes       = cliDescricoes;
    this.msgManager          = msgManager;
    // Goes through the setter, so a null browser is accepted here and only checked later in
    // sinalizaAlteracaoCodigo.
    this.setBrowserIntegrator(browserIntegrator);
  }

	public CSIBrowserIntegrator getBrowserIntegrator(){
		return browserIntegrator;
	}
	private ColecaoConstante getConstantes(){
		//Carrega mensagens de erro, títulos de janelas de erro e textos de botões
		if(this.constantes==null){
			// The collection is requested for exactly these six keys, so any key later passed to
			// busca must appear in this list.
			String[] codigosMensagensErro = new String[] {FIGURA_ICMS_INEXISTENTE,
				CODIGO_MSG_ERRO_COMUNICACAO,CODIGO_MSG_ERRO_BD,	CODIGO_MSG_ERRO_EVE_NAO_AUT,
				TITULO_JANELA_ERRO,BOTAO_OK};
			
			// The result is kept in the field, so the service is called once per integrator, and
			// the session id is read at that moment.
			this.constantes = internacionalizacao.getMsgs(2,
				codigosMensagensErro, internacionalizacao.getIdSessao());
		}
		return constantes;
	}
  
  // ################  Implementacao das interfaces ################################

  public String getDescricaoAssociada(String codigoFiguraFiscalICMS) {
    CSIDebug.println("#### FiguraFiscalICMSIntegrator ##INICIO##", 1);

    String descricaoFiguraFiscalICMS = "";
    // On success the server text replaces the empty default; after any of the four caught failures
    // the method still returns "".
    try {
      CSIDebug.println("\tvai buscar uma descri\u00e7\u00e3o de uma figura.", 2);
      CSIDebug.println("\tcodigo = "+codigoFiguraFiscalICMS, 3);
      descricaoFiguraFiscalICMS =
          cliDescricoes.buscaDescricaoFiguraFiscalICMS(codigoFiguraFiscalICMS,
          internacionalizacao.getIdSessao());
    }
    catch (ExcecaoObjetoInexistente
           eFiguraFiscalICMSInex) {
           // If a localized text is missing, the dialog is skipped silently and the caller gets ""
           // with no message. For example, an unknown code shows the FIGURA_FISCAL_INEXISTENTE
           // text under the MSG_ERRO_001 title with the MSG_BT_01 button.
           try{
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String msg = getConstantes().busca(FIGURA_ICMS_INEXISTENTE);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(msg,titulo,botao);						  
           } catch (ExcecaoObjetoInexistente oie) {}
    }
    catch (ExcecaoComunicacaoComServidor
           eComunicacao) {
           // The server could not be reached, so the communication text is shown.
           try{
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String msg = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(msg,titulo,botao);
           } catch (ExcecaoObjetoInexistente oie) {}
    }
    catch (ExcecaoErroCAD eBD) {
           // ExcecaoErroCAD maps to the database-error text.
           try{
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String msg = getConstantes().busca(CODIGO_MSG_ERRO_BD);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(msg,titulo,botao);
           } catch (ExcecaoObjetoInexistente oie) {}
    }
    catch (ExcecaoEventoNaoAutorizado
           eEvento) {
           // The session may not run this lookup, so the not-authorized text is shown.
           try{
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String msg = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(msg,titulo,botao);
           } catch (ExcecaoObjetoInexistente oie) {}
    }
    CSIDebug.println("#### FiguraFiscalICMSIntegrator ##FIM##", 1);
    return descricaoFiguraFiscalICMS;
  }
  
  /**
	 * Associa um browserIntegrator com Figura ICMS
	 */
	public void setBrowserIntegrator(CSIBrowserIntegrator browserIntegrator){
		this.browserIntegrator=browserIntegrator;	
	}
  /**
   * Recebe sinal de alteração do campo código; se estiver vazio, limpa o
   * browser associado ou, sem browser, busca a descrição de um código vazio.
   *
   * @param codigoPreenchido boolean
   */
  public void sinalizaAlteracaoCodigo(boolean codigoPreenchido) {
	  // A filled code triggers nothing here; the lookup then runs only when getDescricaoAssociada
	  // is called directly.
	  if(!codigoPreenchido){
		if(this.getBrowserIntegrator()!=null){
			//Limpa o Browser
			this.getBrowserIntegrator().limpa();
		}else{
			// With no browser, an empty code is sent to the server. Any exception it raises
			// reaches the user as a dialog, and the "" result is discarded.
			this.getDescricaoAssociada("");
		}
	}
  }
  
  public void sinalizaEnterTeclado() {

}
}
