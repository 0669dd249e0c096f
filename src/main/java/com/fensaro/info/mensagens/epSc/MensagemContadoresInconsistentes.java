/*
 * Message with no fields, so the receiver acts on its type alone.
 */
package com.fensaro.info.mensagens.epSc;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemContadoresInconsistentes implements Mensagem {

	private static final long serialVersionUID = 4924707122648688978L;

}
