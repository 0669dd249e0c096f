/*
 * Turns an event code into its description by fetching the full event record through the client
 * parameters' event registry and reading its description. A failed fetch is reported in a dialog
 * that uses the cadastro GUI's message manager, window title and OK label. The message text for
 * each failure is requested from paramClient by code, and the method then returns an empty string.
 * Emptying the code field clears the attached browser integrator, and Enter presses are ignored.
 */
package com.fensaro.components.gui.telaListaRestritiva;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.gui.manutencaoCadastros.CSIGuiCadastro;

public class EventoIntegratorAntigo implements InterfaceListenerBrowserIntegrator {
    
    private ParametrosClient paramClient;
    private com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator browserIntegrator = null;
    /**
     * Supplies the message manager, the window title and the OK button label used in every error
     * branch of getDescricaoAssociada.
     */
    private CSIGuiCadastro csiGuiCadastro;

    
    /**
     * This constructor leaves csiGuiCadastro and browserIntegrator null. The integrator can be
     * attached later through setBrowserIntegrator.
     */
    public EventoIntegratorAntigo(ParametrosClient novoParam){
        paramClient = novoParam;
    }

    public EventoIntegratorAntigo(ParametrosClient novoParam, CSIGuiCadastro c, CSIBrowserIntegrator b) {
        paramClient = novoParam;
        csiGuiCadastro = c;
        // Uses the setter, so the integrator is stored the same way as in a later reassignment.
        this.setBrowserIntegrator(b);
    }

    /**
     * Retorna o browserIntegrator.
     * 
     * @return O browserIntegrator.
     */
    public com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator getBrowserIntegrator() {
        return browserIntegrator;
    }

    /**
     * Returns the event's description, or "" when any of the four handled exceptions occurs; in
     * those cases a dialog is shown before returning.
     */
    public String getDescricaoAssociada(String codigo) {        
        String result="";
        try {
            // The code is wrapped in a ChaveString key and sent with the client session. The
            // description is then read from the returned Eventos object.
            Eventos evento = paramClient.getClienteCadastroEventos().buscaEvento(new ChaveString(codigo),paramClient.getSessao());
            result = evento.getDescricao();
        } catch (ExcecaoObjetoInexistente e1) {
            // The message text is requested from paramClient on each error, with the current
            // session; nothing is cached between calls.
            csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("MSG_ERRO_008", paramClient.getSessao()), csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);
        } catch (ExcecaoComunicacaoComServidor e3) {
            csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("MSG_ERRO_007",paramClient.getSessao()), csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);
        } catch (ExcecaoErroCAD e5) {
            csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("MSG_ERRO_005",paramClient.getSessao()), csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);
        } catch (ExcecaoEventoNaoAutorizado e7) {
            csiGuiCadastro.getMsg().mostraMensagemErro(paramClient.getMsg("MSG_ERRO_012",paramClient.getSessao()), csiGuiCadastro.tituloJanelaMsgErro, csiGuiCadastro.laBoOk);
        }  
        return result;
    }

    /**
     * Does nothing unless the field has become empty (preenchido false).
     */
    public void sinalizaAlteracaoCodigo(boolean preenchido) {
        if (!preenchido) {
            if (getBrowserIntegrator() != null) {
                getBrowserIntegrator().limpa();
            } else {
                // With no integrator attached, a lookup for the empty code runs instead. Its
                // result is discarded, so only its side effects remain, such as an error dialog.
                getDescricaoAssociada("");
            }
        }
    }

    /**
     * @see com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator#sinalizaEnterTeclado()
     */
    public void sinalizaEnterTeclado() {
        //Não faz nada.
    }
    
    /**
     * Modifica o browserIntegrator.
     * 
     */
    public void setBrowserIntegrator(CSIBrowserIntegrator browser) {
        browserIntegrator = browser;
    }

}
