/*
 * Reply telling whether a customer has pending exchanges; the error flag and exception come from
 * the inherited protected fields of MensagemRespostaManutencaoCliente.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.services.exceptions.manager.InformeExcecao;

/**
 * Resposta à mensagem MensagemBuscaTrocasPendentes <br>
 * 
 */
public class MensagemRespostaBuscaTrocasPendentes extends MensagemRespostaManutencaoCliente
{
    private static final long serialVersionUID = 561114498957664492L;
    private boolean possuiPendencia;

    /**
     * Error reply: possuiPendencia keeps its default of false, so read it only after isOcorreuErro
     * returns false.
     */
    public MensagemRespostaBuscaTrocasPendentes(InformeExcecao infoErro)
    {
        this.excecaoOcorrida = infoErro;
        this.ocorreuErro = true;
    }
    
    /**
     * Success reply; a false argument here means no pending exchange, not an error.
     */
    public MensagemRespostaBuscaTrocasPendentes(boolean possuiPendencia)
    {
        this.possuiPendencia = possuiPendencia;
        this.ocorreuErro = false;
    }

    public boolean isPossuiPendencia()
    {
        return possuiPendencia;
    }

    public void setPossuiPendencia(boolean possuiPendencia)
    {
        this.possuiPendencia = possuiPendencia;
    }
}
