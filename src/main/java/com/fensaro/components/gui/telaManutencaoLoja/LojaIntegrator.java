/*
 * Looks up a store's description from its code for a browser integrator and turns lookup failures
 * into localized error dialogs. getDescricaoAssociada asks cliDescricoes for the description under
 * the current session and returns an empty string when any of the four caught exceptions occurs.
 * The dialog title, message and button text come from a message collection that getConstantes
 * fetches on first use and caches. sinalizaAlteracaoCodigo reacts only to a cleared code: it
 * clears the browser, or, when there is none, runs the lookup with an empty code.
 */
package com.fensaro.components.gui.telaManutencaoLoja;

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

public class LojaIntegrator implements InterfaceListenerBrowserIntegrator {
  private InterfaceMensagensInternacionalizacao internacionalizacao;

  private IntDescricoesGui cliDescricoes;
  private CSIMessageManager msgManager;
  /**
   * Stays null until an error path first needs a message; from then on it holds the cached
   * collection for the life of this instance.
   */
  private ColecaoConstante constantes = null;

  private CSIBrowserIntegrator browserIntegrator = null;

  /**
   * Each of these keys is requested from the internationalization service and later read back with
   * busca when building an error dialog.
   */
  private static final String LOJA_INEXISTENTE = "LOJA_INEXISTENTE";
  private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
  private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
  private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
  private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
  private static final String BOTAO_OK = "MSG_BT_01";

  /**
   * Constructor
   *
   * @param inter servicosInternacionalizacao
   */
  public LojaIntegrator( InterfaceMensagensInternacionalizacao inter,
                        IntDescricoesGui cliDesc,
                        CSIMessageManager msg,
                        CSIBrowserIntegrator b) {
    internacionalizacao = inter;
    cliDescricoes = cliDesc;
    msgManager = msg;
    // The browser may be null; sinalizaAlteracaoCodigo checks for that before calling limpa.
    this.setBrowserIntegrator(b);
  }

  /**
   * @return CSIBrowserIntegrator
   */
  public CSIBrowserIntegrator getBrowserIntegrator() {
    return browserIntegrator;
  }

  /**
   * Realiza a busca das mensagens
   */
  private ColecaoConstante getConstantes() {
    if (constantes == null) {
      // The collection is fetched once and reused, so every key read by busca below has to be in
      // this array to be part of that single fetch.
      String[] codigos = {
          LOJA_INEXISTENTE, CODIGO_MSG_ERRO_COMUNICACAO, CODIGO_MSG_ERRO_BD, CODIGO_MSG_ERRO_EVE_NAO_AUT, TITULO_JANELA_ERRO, BOTAO_OK};

      constantes = internacionalizacao.getMsgs(2,
          codigos, internacionalizacao.getIdSessao());
    }
    return constantes;
  }

  public String getDescricaoAssociada(String codigo) {
    CSIDebug.println(
        "#### LojaIntegrator.getDescricaoAssociada(...) ##INICIO##", 1);
    // Stays empty when the lookup fails, so callers get an empty description instead of an
    // exception.
    String result = "";
    try {
      CSIDebug.println("\tvai buscar uma descrição de uma loja.",
                       2);
      CSIDebug.println("\tcodigo = " + codigo, 3);

      result = cliDescricoes.buscaDescricaoLoja(codigo,
                                                internacionalizacao.getIdSessao());
    } catch (ExcecaoObjetoInexistente inexistente) {
      try {
        String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
        String mensagem = getConstantes().busca(LOJA_INEXISTENTE);
        CSIDebug.println("\tmensagem de erro = " + mensagem);
        String botao = getConstantes().busca(BOTAO_OK);
        msgManager.mostraMensagemErro(mensagem, titulo, botao);
      } catch (ExcecaoObjetoInexistente inexistente2) {
        // If a message key cannot be resolved, no dialog is shown and the method still returns the
        // empty result.
        ; //não tem como mostrar esta mensagem
      }
    } catch (ExcecaoComunicacaoComServidor servidor) {
      // Communication, database and unauthorized-event failures follow the same pattern and differ
      // only in the message key used.
      try {
        String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
        String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
        String botao = getConstantes().busca(BOTAO_OK);
        msgManager.mostraMensagemErro(mensagem, titulo, botao);
      } catch (ExcecaoObjetoInexistente inexistente) {
        ;
      }
    } catch (ExcecaoErroCAD cad) {
      try {
        String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
        String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_BD);
        String botao = getConstantes().busca(BOTAO_OK);
        msgManager.mostraMensagemErro(mensagem, titulo, botao);
      } catch (ExcecaoObjetoInexistente inexistente) {
        ;
      }
    } catch (ExcecaoEventoNaoAutorizado autorizado) {
      try {
        String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
        String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
        String botao = getConstantes().busca(BOTAO_OK);
        msgManager.mostraMensagemErro(mensagem, titulo, botao);
      } catch (ExcecaoObjetoInexistente inexistente) {
        ;
      }
    }
    CSIDebug.println("#### LojaIntegrator.getDescricaoAssociada(...) ##FIM##",
                     1);
    return result;
  }

  public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
    browserIntegrator = browser;
  }

  /**
   * Nada a fazer ao teclar Enter.
   */
  public void sinalizaEnterTeclado() {
  }

  /**
   * Quando o código não foi preenchido, limpa o browser ou, sem browser, busca a descrição vazia.
   *
   * @param preenchido boolean
   */
  public void sinalizaAlteracaoCodigo(boolean preenchido) {
    // A filled code needs no action here.
    if (preenchido) {
      ;
    } else { //não preencheu o campo

      if (this.getBrowserIntegrator() != null) {

        this.getBrowserIntegrator().limpa();
      } else {
          // The returned description is discarded, so this call only matters for the error dialog
          // it may show.
          this.getDescricaoAssociada("");
      }
    }
  }
}
