/*
 * Fieldless message whose only content is its type, built through an empty constructor.
 */
package com.fensaro.info.mensagens.ping;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemPingComponente implements Mensagem
{

    public MensagemPingComponente()
    {
    }
}
