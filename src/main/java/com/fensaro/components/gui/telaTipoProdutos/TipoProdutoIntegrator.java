/*
 * Looks up a product type's description by its code through the descriptions client, passing the
 * current session id. When the lookup fails with one of four known exceptions, it shows an error
 * dialog and returns an empty string. The dialog's title, message and button text come from a
 * message collection that is fetched once, on first need, and then reused. When the code field is
 * reported empty, it clears the attached browser integrator, or runs a lookup with an empty code
 * if none is attached.
 */
package com.fensaro.components.gui.telaTipoProdutos;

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

public class TipoProdutoIntegrator implements InterfaceListenerBrowserIntegrator {

    private InterfaceMensagensInternacionalizacao internacionalizacao;

    private IntDescricoesGui cliDescricoes;

    private CSIMessageManager msgManager;

    /**
     * Null until the first call to getConstantes, which fills it and keeps it for all later
     * lookups.
     */
    private ColecaoConstante constantes = null;

    /**
     * May be null, and sinalizaAlteracaoCodigo checks for that before using it.
     */
    private CSIBrowserIntegrator browserIntegrator = null;

    /**
     * Each of these keys is requested in getConstantes and read back with busca, so a new key must
     * be added to that array as well.
     */
    private final static String TIPOPRODUTO_INEXISTENTE = "TIPO_PROD_INEXISTENTE";

    private final static String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";

    private final static String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";

    private final static String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";

    private final static String TITULO_JANELA_ERRO = "MSG_ERRO_001";

    private final static String BOTAO_OK = "MSG_BT_01";

    public TipoProdutoIntegrator(
            InterfaceMensagensInternacionalizacao inter,
            IntDescricoesGui cliDesc, CSIMessageManager msg,
            CSIBrowserIntegrator browser) {
        internacionalizacao = inter;
        cliDescricoes = cliDesc;
        msgManager = msg;
        setBrowserIntegrator(browser);
    }

    public CSIBrowserIntegrator getBrowserIntegrator() {
        return browserIntegrator;
    }

    /**
     * Only the first call with a null cache asks the internationalization service for the
     * messages. Every later call returns the same collection, so messages fetched once stay in use
     * for this object's lifetime.
     */
    private ColecaoConstante getConstantes() {
        if (constantes == null) {

            String[] codigos = {TIPOPRODUTO_INEXISTENTE,
                    CODIGO_MSG_ERRO_COMUNICACAO, CODIGO_MSG_ERRO_BD,
                    CODIGO_MSG_ERRO_EVE_NAO_AUT, TITULO_JANELA_ERRO, BOTAO_OK};

            constantes = internacionalizacao.getMsgs(
                    2, codigos,
                    internacionalizacao.getIdSessao());
        }
        return constantes;
    }

    public String getDescricaoAssociada(String codigo) {

        // Stays empty whenever one of the caught exceptions is thrown, so a failed lookup gives
        // callers an empty description instead of an exception.
        String result = "";
        try {
            result = cliDescricoes.buscaDescricaoTipoProduto(codigo,
                    internacionalizacao.getIdSessao());
        } catch (ExcecaoObjetoInexistente inexistente) {
            try {
                String titulo = (String) getConstantes().busca(
                        TITULO_JANELA_ERRO);
                String mensagem = (String) getConstantes().busca(
                        TIPOPRODUTO_INEXISTENTE);
                String botao = (String) getConstantes().busca(BOTAO_OK);

                // The arguments go in the order message, title, button, not the order in which
                // they were read.
                msgManager.mostraMensagemErro(mensagem, titulo, botao);
            } catch (ExcecaoObjetoInexistente exc) {
            }
        } catch (ExcecaoComunicacaoComServidor servidor) {
            try {
                String titulo = (String) getConstantes().busca(
                        TITULO_JANELA_ERRO);
                String mensagem = (String) getConstantes().busca(
                        CODIGO_MSG_ERRO_COMUNICACAO);
                String botao = (String) getConstantes().busca(BOTAO_OK);
                msgManager.mostraMensagemErro(mensagem, titulo, botao);
            } catch (ExcecaoObjetoInexistente exc) {
            }
        } catch (ExcecaoErroCAD cad) {
            try {
                String titulo = (String) getConstantes().busca(
                        TITULO_JANELA_ERRO);
                String mensagem = (String) getConstantes().busca(
                        CODIGO_MSG_ERRO_BD);
                String botao = (String) getConstantes().busca(BOTAO_OK);
                msgManager.mostraMensagemErro(mensagem, titulo, botao);
            } catch (ExcecaoObjetoInexistente exc) {
            }
        } catch (ExcecaoEventoNaoAutorizado autorizado) {
            try {
                String titulo = (String) getConstantes().busca(
                        TITULO_JANELA_ERRO);
                String mensagem = (String) getConstantes().busca(
                        CODIGO_MSG_ERRO_EVE_NAO_AUT);
                String botao = (String) getConstantes().busca(BOTAO_OK);
                msgManager.mostraMensagemErro(mensagem, titulo, botao);
            } catch (ExcecaoObjetoInexistente exc) {
            }
        }

        return result;
    }

    public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
        browserIntegrator = browser;
    }

    /**
     * Acts only when the field becomes empty; a value of true does nothing.
     */
    public void sinalizaAlteracaoCodigo(boolean preenchido) {
        if (!preenchido) {
            if (getBrowserIntegrator() != null) {
                getBrowserIntegrator().limpa();
            } else {
                // The returned description is discarded, so this call matters only for the error
                // dialog an empty code may trigger.
                getDescricaoAssociada("");
            }
        }
    }

    /**
     * The body is empty, so this signal has no effect here.
     */
    public void sinalizaEnterTeclado() {
    }
}
