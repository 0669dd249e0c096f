package com.fensaro.info.mensagens.loja;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Interface para envio de mensagem de resposta para a inicialização da carga de base.
 */
public class MensagemRespostaCargaDeBase implements Mensagem {

}
