/*
 * Holds a single ResponseProcessoConsultaESN in a mutable field: the producer fills it with
 * setResposta and the consumer reads the same reference with getResposta.
 */
package com.fensaro.components.sdi.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.consultasOnline.esn.ResponseProcessoConsultaESN;

/**
 * Msg encapsulando a resposta da consulta remota de ESN.
 */
public class MensagemResponseConsultaRemotaESNSAP implements Mensagem {
	/**
	 * Null until setResposta runs.
	 */
	private ResponseProcessoConsultaESN resposta;

	public ResponseProcessoConsultaESN getResposta() {
		return resposta;
	}

	public void setResposta(ResponseProcessoConsultaESN resposta) {
		this.resposta = resposta;
	}
}
