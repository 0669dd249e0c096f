/*
 * Turns a percentage-tax code typed into a browse field into its description, acting as the
 * listener that CSIBrowserIntegrator calls back. It asks
 * IntDescricoesGui.buscaDescricaoPercentualImpostoISS, passing the session id from the
 * internationalization service. If the lookup fails with one of four known exceptions, the
 * matching localized text comes from a ColecaoConstante loaded on the first failure and reused
 * afterwards. That text is shown through CSIMessageManager, and an empty description is returned.
 * When the code field is emptied, the attached browser integrator is cleared; with none attached,
 * a lookup of the empty code runs instead.
 */
package com.fensaro.components.gui.telaPercentualImposto;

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
 * Classe PercentualImpostoISSIntegrator.
 */
public class PercentualImpostoISSIntegrator implements InterfaceListenerBrowserIntegrator {

    /** Mensagens da internacionalização. */
    private InterfaceMensagensInternacionalizacao internacionalizacao;

    /** Comunicação com o servidor. */
    private IntDescricoesGui cliDescricoes;

    /** Exibição de mensagens. */
    private CSIMessageManager msgManager;

    /** Mensagens internacionalizadas, carregadas na primeira utilização. */
    private ColecaoConstante constantes = null;

    /** CSIBrowserIntegrator. */
    private CSIBrowserIntegrator browserIntegrator = null;

    /** Constantes para geração de mensagens. */
    private static final String PERCENTUAL_INEXISTENTE = "PERCENTUAL_INEXISTENTE";

    /** Constantes para geração de mensagens. */
    private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";

    /** Constantes para geração de mensagens. */
    private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";

    /** Constantes para geração de mensagens. */
    private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";

    /** Constantes para geração de mensagens. */
    private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";

    /** Constantes para geração de mensagens. */
    private static final String BOTAO_OK = "MSG_BT_01";

    /**
     * Construtor.
     * 
     * @param inter
     *            InterfaceMensagensInternacionalizacao
     * @param cliDesc
     *            IntDescricoesGui
     * @param msg
     *            CSIMessageManager
     * @param b
     *            CSIBrowserIntegrator
     */
    public PercentualImpostoISSIntegrator(InterfaceMensagensInternacionalizacao inter, IntDescricoesGui cliDesc,
            CSIMessageManager msg, CSIBrowserIntegrator b) {
        // Collaborators are kept as given; b may be null, which makes sinalizaAlteracaoCodigo run
        // a lookup instead of clearing a browser.
        internacionalizacao = inter;
        cliDescricoes = cliDesc;
        msgManager = msg;
        setBrowserIntegrator(b);
    }

    /**
     * Retorna o valor do atributo browserIntegrator.
     * 
     * @return Valor do atributo browserIntegrator
     */
    public CSIBrowserIntegrator getBrowserIntegrator() {
        return browserIntegrator;
    }

    /**
     * Retorna o valor do atributo constantes, carregando-o na primeira chamada.
     * 
     * @return Valor do atributo constantes
     */
    private ColecaoConstante getConstantes() {
        // The first call loads the texts and later calls reuse the cached collection; if getMsgs
        // returns null, the fetch is repeated on the next call.
        if (constantes == null) {
            // A key used with busca but absent from this array is never requested, so a new
            // message must be added here as well.
            String[] codigos = { PERCENTUAL_INEXISTENTE, CODIGO_MSG_ERRO_COMUNICACAO,
                    CODIGO_MSG_ERRO_BD, CODIGO_MSG_ERRO_EVE_NAO_AUT, TITULO_JANELA_ERRO,
                    BOTAO_OK };
            // One request tied to the current session fetches all six texts at once.
            constantes = internacionalizacao.getMsgs(2, codigos,
                    internacionalizacao.getIdSessao());
        }
        return constantes;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator#getDescricaoAssociada(java.lang.String)
     */
    public String getDescricaoAssociada(String codigo) {
        // Stays empty unless the server lookup succeeds, so each caught failure below ends with ""
        // being returned.
        String result = "";
        try {
            // The session id is read again on every lookup rather than cached in a field.
            result = cliDescricoes.buscaDescricaoPercentualImpostoISS(codigo, internacionalizacao.getIdSessao());
        } catch (ExcecaoObjetoInexistente inexistente) {
            // An ExcecaoObjetoInexistente raised while building or showing this dialog is
            // discarded, so the method still returns normally, possibly with no dialog shown.
            try {
                String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
                String mensagem = getConstantes().busca(PERCENTUAL_INEXISTENTE);
                String botao = getConstantes().busca(BOTAO_OK);
                // Arguments go in the order message, title, button label.
                msgManager.mostraMensagemErro(mensagem, titulo, botao);
            } catch (ExcecaoObjetoInexistente inexistente1) {
            }
        } catch (ExcecaoComunicacaoComServidor servidor) {
            // A server communication failure gets the same dialog layout with the
            // CODIGO_MSG_ERRO_COMUNICACAO text.
            try {
                String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
                String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
                String botao = getConstantes().busca(BOTAO_OK);
                msgManager.mostraMensagemErro(mensagem, titulo, botao);
            } catch (ExcecaoObjetoInexistente inexistente) {
            }
        } catch (ExcecaoErroCAD cad) {
            // ExcecaoErroCAD is reported with the CODIGO_MSG_ERRO_BD text.
            try {
                String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
                String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_BD);
                String botao = getConstantes().busca(BOTAO_OK);
                msgManager.mostraMensagemErro(mensagem, titulo, botao);
            } catch (ExcecaoObjetoInexistente inexistente) {
            }
        } catch (ExcecaoEventoNaoAutorizado autorizado) {
            // ExcecaoEventoNaoAutorizado is reported with the CODIGO_MSG_ERRO_EVE_NAO_AUT text.
            try {
                String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
                String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
                String botao = getConstantes().busca(BOTAO_OK);
                msgManager.mostraMensagemErro(mensagem, titulo, botao);
            } catch (ExcecaoObjetoInexistente inexistente) {
            }
        }
        // Exceptions other than the four caught types propagate to the caller.
        return result;
    }

    /**
     * Atualiza o valor do atributo browserIntegrator.
     * 
     * @param browser
     *            browser a ser atribuido.
     */
    public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
        // Setting this to null changes what sinalizaAlteracaoCodigo does the next time the field
        // is emptied.
        browserIntegrator = browser;
    }

    /*
     * (non-Javadoc)
     * @see com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator#sinalizaEnterTeclado()
     */
    public void sinalizaEnterTeclado() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator#sinalizaAlteracaoCodigo(boolean)
     */
    public void sinalizaAlteracaoCodigo(boolean preenchido) {
        // A filled code is ignored here; only emptying the field triggers a clear or a lookup.
        if (!preenchido) {
            // With a browser attached, clearing it is all that happens; no server call is made.
            if (getBrowserIntegrator() != null) {
                getBrowserIntegrator().limpa();
            } else {
                // The returned description is discarded, but any of the four caught failures for
                // the empty code still shows its error dialog.
                getDescricaoAssociada("");
            }
        }
    }
}
