/*
 * Base class for the customer exchange replies. It keeps the error flag and exception in protected
 * fields that subclass constructors assign directly, and exposes them through read-only getters.
 */
package com.fensaro.info.mensagens.transacoes;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.manager.InformeExcecao;

/**
 * Superclasse das mensagens de manutenção de trocas do cliente.
 * 
 */
public class MensagemRespostaManutencaoCliente implements Mensagem
{
    private static final long serialVersionUID = 4287465479436156094L;
    
    protected boolean ocorreuErro;
    protected InformeExcecao excecaoOcorrida;

    
    public MensagemRespostaManutencaoCliente()
    {
        super();
    }


    /**
     * Sets only the flag; excecaoOcorrida stays null even when ocorreuErro is true.
     */
    public MensagemRespostaManutencaoCliente(boolean ocorreuErro)
    {
        super();
        this.ocorreuErro = ocorreuErro;
    }


    public InformeExcecao getExcecaoOcorrida()
    {
        return excecaoOcorrida;
    }

    
    public boolean isOcorreuErro()
    {
        return ocorreuErro;
    }
}
