/*
 * Request message with no fields; only its class distinguishes it from others.
 */
package com.fensaro.info.mensagens.cf;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemSolicitacaoTiposDespesas implements Mensagem {
	private static final long serialVersionUID = 1188457349341068489L;
}
