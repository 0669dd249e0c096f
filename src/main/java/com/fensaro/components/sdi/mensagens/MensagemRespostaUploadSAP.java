/*
 * Reports whether an upload succeeded through one boolean fixed at construction; no setter exists,
 * so it cannot change afterwards.
 */
package com.fensaro.components.sdi.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;

public class MensagemRespostaUploadSAP implements Mensagem {

	private boolean retornoOK;
	
	/**
	 * The no-argument form records failure.
	 */
	public MensagemRespostaUploadSAP() {
		this.retornoOK = false;
	}
	
	public MensagemRespostaUploadSAP(final boolean retornoOK) {
		this.retornoOK = retornoOK;
	}
	
	public boolean isRetornoOK() {
		return retornoOK;
	}
}
