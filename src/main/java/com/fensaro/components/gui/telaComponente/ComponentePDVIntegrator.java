/*
 * Supplies PDV configuration descriptions for a code field and reacts to changes in that field as
 * a browser-integrator listener. getDescricaoAssociada asks the description service for a code
 * using the internationalization session id. On any of four service failures it looks up a title,
 * a message and a button text in the constants collection, shows an error dialog through the
 * message manager, and returns an empty string. sinalizaAlteracaoCodigo handles a change to the
 * field's content: when the field is emptied, it either clears the attached browser integrator or
 * falls back to a description lookup.
 */
package com.fensaro.components.gui.telaComponente;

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

public class ComponentePDVIntegrator implements InterfaceListenerBrowserIntegrator {
    private ColecaoConstante constantes = null;
    private CSIBrowserIntegrator browserIntegrator = null;
    private IntDescricoesGui cliDescricoes;
    private CSIMessageManager msgManager;
    private InterfaceMensagensInternacionalizacao internacionalizacao;
    // Códigos das Mensagens para internacionalização.
    private static final String COMPONENTE_INEXISTENTE = "COMPONENTE_INEXISTENTE";
    private static final String CODIGO_MSG_ERRO_COMUNICACAO = "MSG_ERRO_007";
    private static final String CODIGO_MSG_ERRO_BD = "MSG_ERRO_005";
    private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = "MSG_ERRO_012";
    private static final String TITULO_JANELA_ERRO = "MSG_ERRO_001";
    private static final String BOTAO_OK = "MSG_BT_01";

    /**
     * PDVIntegrator construtor.
     */
    public ComponentePDVIntegrator(InterfaceMensagensInternacionalizacao inter, IntDescricoesGui cliDesc, CSIMessageManager msg, CSIBrowserIntegrator b) {
        internacionalizacao = inter;
        cliDescricoes = cliDesc;
        msgManager = msg;
        setBrowserIntegrator(b);
    }

    public CSIBrowserIntegrator getBrowserIntegrator() {
        return browserIntegrator;
    }

    /**
     * Retorna a lista de Constantes
     * 
     * @return ColecaoConstante
     */
    private ColecaoConstante getConstantes() {
        if (constantes == null) {
            // Requests all six message codes in one getMsgs call, passing category 2 and the
            // current session id.
            String[] codigos = { COMPONENTE_INEXISTENTE, CODIGO_MSG_ERRO_COMUNICACAO, CODIGO_MSG_ERRO_BD, CODIGO_MSG_ERRO_EVE_NAO_AUT, TITULO_JANELA_ERRO, BOTAO_OK};
            internacionalizacao.getMsgs(2, codigos, internacionalizacao.getIdSessao());
        }
        return constantes;
    }

    public String getDescricaoAssociada(String codigo) {
        // Starts empty, so every failure path returns an empty string and only a successful lookup
        // replaces it.
        String result = "";
        try {
            result = cliDescricoes.buscaDescricaoConfPDV(codigo, internacionalizacao.getIdSessao());
        } catch (ExcecaoObjetoInexistente inexistente) {
            // If any of the three busca lookups throws ExcecaoObjetoInexistente, the exception is
            // caught and ignored, so no dialog appears and the result stays empty.
            try {
                String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
                String mensagem = getConstantes().busca(COMPONENTE_INEXISTENTE);
                String botao = getConstantes().busca(BOTAO_OK);
                msgManager.mostraMensagemErro(mensagem, titulo, botao);
            } catch (ExcecaoObjetoInexistente savidez) {
            }
        } catch (ExcecaoComunicacaoComServidor servidor) {
            // A communication failure maps to CODIGO_MSG_ERRO_COMUNICACAO; the title and button
            // codes are the same in all four handlers.
            try {
                String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
                String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
                String botao = getConstantes().busca(BOTAO_OK);
                msgManager.mostraMensagemErro(mensagem, titulo, botao);
            } catch (ExcecaoObjetoInexistente savidez) {
            }
        } catch (ExcecaoErroCAD cad) {
            // A CAD error maps to the database message CODIGO_MSG_ERRO_BD.
            try {
                String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
                String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_BD);
                String botao = getConstantes().busca(BOTAO_OK);
                msgManager.mostraMensagemErro(mensagem, titulo, botao);
            } catch (ExcecaoObjetoInexistente savidez) {
            }
        } catch (ExcecaoEventoNaoAutorizado autorizado) {
            // An unauthorized event maps to CODIGO_MSG_ERRO_EVE_NAO_AUT.
            try {
                String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
                String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
                String botao = getConstantes().busca(BOTAO_OK);
                msgManager.mostraMensagemErro(mensagem, titulo, botao);
            } catch (ExcecaoObjetoInexistente savidez) {
            }
        }

        return result;
    }

    public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
        browserIntegrator = browser;
    }

    /**
     * Only an emptied field triggers anything. With a browser integrator, clearing it is enough.
     * Without one, a lookup with an empty code is made and its returned description is not used,
     * so its visible effect is any error dialog it raises.
     */
    public void sinalizaAlteracaoCodigo(boolean preenchido) {
        if (!preenchido) {
            if (getBrowserIntegrator() != null)
                getBrowserIntegrator().limpa();
            else
                this.getDescricaoAssociada("");
        }
    }

    /**
     * Enter needs no handling here; the listener interface requires the method.
     */
    public void sinalizaEnterTeclado() {
    }

}
