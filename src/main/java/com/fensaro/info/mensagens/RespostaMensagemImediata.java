package com.fensaro.info.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Resposta padrão para mensagens que devem ser respondidas imediatamente.
 */
public class RespostaMensagemImediata implements Mensagem
{
}
