package com.fensaro.components.sdi.frameworkconsultas.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Pede ao cliente de upload o seu status (respondido com RespostaStatusClienteUpload).
 */
public class MensagemStatusClienteUpload implements Mensagem {

	private int status;

	public MensagemStatusClienteUpload() {
	}

	public int getStatus() {
		return status;
	}
}
