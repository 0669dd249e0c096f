/*
 * Holds a single ResponseProcessoConsultaEstoque in a mutable field: the producer fills it with
 * setResposta and the consumer reads the same reference back with getResposta.
 */
package com.fensaro.components.sdi.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.consultasOnline.estoque.ResponseProcessoConsultaEstoque;

/**
 * Msg encapsulando a resposta da consulta remota de estoque.
 */
public class MensagemResponseConsultaRemotaEstoqueSAP implements Mensagem {
	/**
	 * Null until setResposta runs.
	 */
	private ResponseProcessoConsultaEstoque resposta;

	public ResponseProcessoConsultaEstoque getResposta() {
		return resposta;
	}

	public void setResposta(ResponseProcessoConsultaEstoque resposta) {
		this.resposta = resposta;
	}
}
