package com.fensaro.info.mensagens.epSc;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Resposta a MensagemMonitoraSc: status 0 indica falha, outro valor indica
 * servidor em funcionamento.
 */
public class RespostaMonitoraSc implements Mensagem {

	private int status;

	public RespostaMonitoraSc(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
