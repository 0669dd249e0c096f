package com.fensaro.services.communication.messaging;

import com.fensaro.services.communication.Servico;

import java.util.Date;

public class MensagemFilaComData extends MensagemFila
{
    /**
     * Uses the same serialVersionUID as MensagemFila.
     */
    private static final long serialVersionUID = 3753487474690442782L;
    private Date dataCriacao;

    public MensagemFilaComData(Servico servico, Mensagem mensagem, long id)
    {
        super(servico, mensagem, id);
        // This constructor stamps creation time as now; the copying one takes the given time
        // instead.
        this.dataCriacao = new Date();
    }

    public MensagemFilaComData(MensagemFila msgFila, Date dataHora)
    {
        // Copies service, message and id from msgFila, then replaces the creation date with
        // dataHora.
        super(msgFila.getServico(), msgFila.getMensagem(), msgFila.getId());
        this.dataCriacao = dataHora;
    }

    public Date getDataCriacao()
    {
        return this.dataCriacao;
    }

}
