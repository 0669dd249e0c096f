package com.fensaro.components.sdi.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.consultasOnline.estoque.EventConsultaEstoque;

/**
 * Msg encapsulando um <code>EventConsultaEstoque</code> para a
 * execução remota da consulta.
 */
public class MensagemConsultaRemotaEstoqueSAP implements Mensagem {
	/**
	 * Null until setEvento is called.
	 */
	private EventConsultaEstoque evento;

	public EventConsultaEstoque getEvento() {
		return evento;
	}

	/**
	 * Stores the given reference as is.
	 */
	public void setEvento(EventConsultaEstoque evento) {
		this.evento = evento;
	}
}
