package com.fensaro.services.communication.messaging;

import com.fensaro.services.communication.Servico;

import java.io.Serializable;

class MensagemRepositorio extends MensagemFila implements Serializable, ConstMessaging
{
    private static final long serialVersionUID = 1;

    /// valor default do tempo de vida da mensagem = 1 dia
    private long tempoDeVida = 1000 * 60 * 60 * 24;
    /**
     * Stays 0 until setTimeStamp is called; the repository calls it just before writing the file.
     */
    private long timeStamp;

    public MensagemRepositorio(Servico servico, Mensagem mensagem, long id, long tempoDeVida)
    {
        super(servico, mensagem, id);
        // Overrides the one-day default (86 400 000 ms) with the caller's lifetime, in
        // milliseconds.
        this.tempoDeVida = tempoDeVida;
    }

    public long getTempoDeVida()
    {
        return tempoDeVida;
    }

    public void setTempoDeVida(long tempo)
    {
        tempoDeVida = tempo;
    }

    public long getTimeStamp()
    {
        return timeStamp;
    }

    public void setTimeStamp()
    {
        timeStamp = System.currentTimeMillis();
    }
}
