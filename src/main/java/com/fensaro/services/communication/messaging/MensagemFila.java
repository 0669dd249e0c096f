package com.fensaro.services.communication.messaging;

import com.fensaro.services.communication.Servico;

import java.io.Serializable;

/**
 * Classe que representa uma mensagem colocada em uma fila ou outro
 * tipo de armazenados de mensagens
 */
class MensagemFila implements Serializable
{
    private static final long serialVersionUID = 3753487474690442782L;
    protected Mensagem mensagem;
    protected Servico servico;
    /**
     * Sequential id assigned by RepositorioDeMensagens; it also names the message file.
     */
    protected long id = 0; /// ID conticuo que identifica a mensagem
                           // no repositorio de mensagens

    public long getId()
    {
        return id;
    }

    public MensagemFila(Servico servico, Mensagem mensagem, long id)
    {
        this.servico = servico;
        this.mensagem = mensagem;
        this.id = id;
    }

    public Mensagem getMensagem()
    {
        return this.mensagem;
    }

    public Servico getServico()
    {
        return this.servico;
    }

}
