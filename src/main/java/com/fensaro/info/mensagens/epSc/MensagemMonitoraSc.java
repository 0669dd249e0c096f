package com.fensaro.info.mensagens.epSc;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Pede ao servidor o seu status (respondido com RespostaMonitoraSc).
 */
public class MensagemMonitoraSc implements Mensagem {

	private int status;

	public MensagemMonitoraSc(int status) {
		this.status = status;
	}
}
