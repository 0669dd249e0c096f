/*
 * Looks up the description of an IPI fiscal-figure code for the screen and shows a localized error
 * dialog for each failure of that lookup, returning "" in those cases. The localized title, button
 * label and error texts are loaded lazily through getConstantes and cached for the life of the
 * integrator. Clearing the code field either clears the linked browser or, when none is linked,
 * calls the lookup with an empty code. Each lookup also prints a fixed banner to standard output.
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

/**
 * Integrador da Tela de CRUD de Figura Fiscal IPI
 */
public class FiguraFiscalIPIIntegrator implements InterfaceListenerBrowserIntegrator {
//Propriedades
	private InterfaceMensagensInternacionalizacao internacionalizacao;
  /**
   * Server-side descriptions client, called with the session id read from the message service.
   */
  private IntDescricoesGui cliDescricoes;
  /**
   * Shows the error dialogs; it is not used on the success path.
   */
  private CSIMessageManager msgManager;
	//Mensagens de Erro
	private ColecaoConstante constantes=null;	
	//Browser Integrator associado
	private CSIBrowserIntegrator browserIntegrator=null;

  /**
   * Not-found key specific to IPI; the other five keys match those of the sibling integrators.
   */
  private static final String FIGURA_IPI_INEXISTENTE="FIGURA_IPI_INEXISTENTE";
  private static final String CODIGO_MSG_ERRO_COMUNICACAO="MSG_ERRO_007";
  private static final String CODIGO_MSG_ERRO_BD="MSG_ERRO_005";
  private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT="MSG_ERRO_012";
  private static final String TITULO_JANELA_ERRO="MSG_ERRO_001";
  private static final String BOTAO_OK="MSG_BT_01";

  public FiguraFiscalIPIIntegrator(InterfaceMensagensInternacionalizacao internacionalizacao,
                            IntDescricoesGui cliDescricoes,
                            CSIMessageManager msgManager, CSIBrowserIntegrator browserIntegrator) {
    this.internacionalizacao = internacionalizacao;
    this.cliDescricoes       = cliDescricoes;
    this.msgManager          = msgManager;
    // The browser integrator may be null; the setter stores it as given.
    this.setBrowserIntegrator(browserIntegrator);
  }

	public CSIBrowserIntegrator getBrowserIntegrator(){
		return browserIntegrator;
	}
	private ColecaoConstante getConstantes(){
		//Carrega mensagens de erro, títulos de janelas de erro e textos de botões
		if(this.constantes==null){
			// Only these keys are fetched, so a new error text needs its key added here before
			// busca can find it.
			String[] codigosMensagensErro = new String[] {FIGURA_IPI_INEXISTENTE,
				CODIGO_MSG_ERRO_COMUNICACAO,CODIGO_MSG_ERRO_BD,	CODIGO_MSG_ERRO_EVE_NAO_AUT,
				TITULO_JANELA_ERRO,BOTAO_OK};
			
			// The first call pays the server round trip; later calls reuse the cached collection.
			this.constantes = internacionalizacao.getMsgs(2,
				codigosMensagensErro, internacionalizacao.getIdSessao());
		}
		return constantes;
	}
  
  // ################  Implementacao das interfaces ################################

  public String getDescricaoAssociada(String codigoFiguraFiscalIPI) {
    // Default result, kept whenever the lookup fails.
    String descricaoFiguraFiscalIPI = "";
	// The banner is printed on every call, before the lookup and whatever its outcome.
	System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
	System.out.println("PASSEI NO BUSCA DESCRICAO FIGURA FISCAL IPI INTEGRATOR");
	System.out.println("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
    // The same session id source feeds both this lookup and the message fetch in getConstantes.
    try {
      descricaoFiguraFiscalIPI =
          cliDescricoes.buscaDescricaoFiguraFiscalIPI(codigoFiguraFiscalIPI,
        internacionalizacao.getIdSessao());
    }
    catch (ExcecaoObjetoInexistente
           eFiguraFiscalIPIInex) {
           // A missing code shows the FIGURA_IPI_INEXISTENTE text; if any of the three texts
           // cannot be found, no dialog appears at all.
           try{
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String msg = getConstantes().busca(FIGURA_IPI_INEXISTENTE);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(msg,titulo,botao);						  
           } catch (ExcecaoObjetoInexistente oie) {}
    }
    catch (ExcecaoComunicacaoComServidor
           eComunicacao) {
           // A communication failure with the server shows the MSG_ERRO_007 text.
           try{
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String msg = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(msg,titulo,botao);
           } catch (ExcecaoObjetoInexistente oie) {}
    }
    catch (ExcecaoErroCAD eBD) {
           // A database failure, ExcecaoErroCAD, shows the MSG_ERRO_005 text.
           try{
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String msg = getConstantes().busca(CODIGO_MSG_ERRO_BD);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(msg,titulo,botao);
           } catch (ExcecaoObjetoInexistente oie) {}
    }
    catch (ExcecaoEventoNaoAutorizado
           eEvento) {
           // An unauthorized event shows the MSG_ERRO_012 text.
           try{
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String msg = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
				String botao = getConstantes().busca(BOTAO_OK);
				msgManager.mostraMensagemErro(msg,titulo,botao);
           } catch (ExcecaoObjetoInexistente oie) {}
    }
    // The caller cannot tell a failed lookup from a real empty description, since both return "".
    return descricaoFiguraFiscalIPI;
  }
  
  /**
	 * Associa um browserIntegrator com Figura IPI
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
	  // Only the transition to an empty code is handled.
	  if(!codigoPreenchido){
		if(this.getBrowserIntegrator()!=null){
			//Limpa o Browser
			this.getBrowserIntegrator().limpa();
		}else{
			// The returned description is ignored, so this call only matters for the dialog it may
			// raise.
			this.getDescricaoAssociada("");
		}
	}
  }
  
  public void sinalizaEnterTeclado() {

  }
}
