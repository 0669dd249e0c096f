/*
 * Fieldless message type, extended by the SAP order reply.
 */
package com.fensaro.info.mensagens.pedido;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemRespostaRequisicaoOV implements Mensagem
{
	private static final long serialVersionUID = -2896431546302184255L;
}
