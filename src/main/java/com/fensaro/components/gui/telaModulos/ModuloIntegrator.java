/*
 * Looks up the description of a code through the description service's non-final menu option query
 * for the current session. Each kind of lookup failure becomes an error dialog through the message
 * manager, and "" is returned in that case. The dialog texts are fetched once on first use and
 * cached. As an InterfaceListenerBrowserIntegrator it also reacts to the field being emptied. It
 * clears the browser integrator when one is present and otherwise runs a lookup for "".
 */
package com.fensaro.components.gui.telaModulos;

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

public class ModuloIntegrator implements InterfaceListenerBrowserIntegrator
{
    private InterfaceMensagensInternacionalizacao internacionalizacao;
    private IntDescricoesGui cliDescricoes;
    private CSIMessageManager msgManager;
    /**
     * Lazily filled cache of localized texts; see getConstantes.
     */
    private ColecaoConstante constantes = null;
    private CSIBrowserIntegrator browserIntegrator = null;

    /**
     * Keys into the cached text collection; every key passed to busca must also appear in the
     * codigos array of getConstantes, or busca throws and the dialog is skipped.
     */
    private static final String MODULO_INEXISTENTE = "MODULO_INEXISTENTE";
    private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
    private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
    private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
    private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
    private static final String BOTAO_OK = "MSG_BT_01";

    public ModuloIntegrator(InterfaceMensagensInternacionalizacao inter,
                                IntDescricoesGui cliDesc,
                                CSIMessageManager msg,
                                CSIBrowserIntegrator b)
    {
        this.internacionalizacao = inter;
        this.cliDescricoes= cliDesc;
        this.msgManager = msg;
        setBrowserIntegrator(b);
    }


    public CSIBrowserIntegrator getBrowserIntegrator() {
        return browserIntegrator;
    }


    /**
     * Fetches the six texts on the first call only; later calls return the same collection for the
     * rest of this instance's life.
     */
    private ColecaoConstante getConstantes()
    {
        if (constantes == null)
        {
            String[] codigos = {
              MODULO_INEXISTENTE,
              CODIGO_MSG_ERRO_COMUNICACAO,
              CODIGO_MSG_ERRO_BD,
              CODIGO_MSG_ERRO_EVE_NAO_AUT,
              TITULO_JANELA_ERRO,
              BOTAO_OK
              };

            constantes = internacionalizacao.getMsgs(
                                          2,
                                          codigos,
                                          internacionalizacao.getIdSessao());
        }
        return constantes;
    }


    /**
     * Unlike a formatted-code lookup, the code is passed to the service exactly as received, with
     * no trimming or level check.
     */
    public String getDescricaoAssociada(String codigo)
    {
        String resultado = "";
        try
        {
            // On every catch branch below, resultado stays "".
            resultado = this.cliDescricoes.buscaDescricaoOpcaoMenuNaoFinal(codigo, this.internacionalizacao.getIdSessao());
        }
        catch (ExcecaoObjetoInexistente e)
        {
            // Each failure type maps to its own message key. A text missing from the cache is
            // ignored silently, leaving the user with no dialog.
            try
            {
                String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
                String mensagem = getConstantes().busca(MODULO_INEXISTENTE);
                String botao = getConstantes().busca(BOTAO_OK);
                this.msgManager.mostraMensagemErro(mensagem,titulo,botao);
            }
            catch (ExcecaoObjetoInexistente inexistente)
            {
            }
        }
        catch (ExcecaoComunicacaoComServidor e1)
        {
              try
              {
                  String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
                  String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
                  String botao = getConstantes().busca(BOTAO_OK);
                  this.msgManager.mostraMensagemErro(mensagem,titulo,botao);
              }
             catch (ExcecaoObjetoInexistente inexistente)
             {
             }
        }
        catch (ExcecaoErroCAD e2)
        {
              try
              {
                  String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
                  String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_BD);
                  String botao = getConstantes().busca(BOTAO_OK);
                  this.msgManager.mostraMensagemErro(mensagem,titulo,botao);
              }
             catch (ExcecaoObjetoInexistente inexistente)
             {
             }
        }
        catch (ExcecaoEventoNaoAutorizado e2)
        {
              try
              {
                  String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
                  String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
                  String botao = getConstantes().busca(BOTAO_OK);
                  this.msgManager.mostraMensagemErro(mensagem,titulo,botao);
              }
             catch (ExcecaoObjetoInexistente inexistente)
             {
             }
        }
        // Empty when any of the four service exceptions was caught.
        return resultado;
    }



    public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
        browserIntegrator = browser;
    }



    /**
     * Acts only when the field is emptied. With no browser integrator, the lookup for "" may
     * itself fail and show one of the error dialogs above.
     */
    public void sinalizaAlteracaoCodigo(boolean preenchido)
    {
        if (preenchido == false)
        {
            if (getBrowserIntegrator() != null)
                getBrowserIntegrator().limpa();
            else
                getDescricaoAssociada("");
         }
    }


    public void sinalizaEnterTeclado() {
    }

}
