package com.fensaro.components.sdi.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.consultasOnline.esn.EventConsultaESN;

/**
 * Msg encapsulando um <code>EventConsultaESN</code> para a
 * execução remota da consulta.
 */
public class MensagemConsultaRemotaESNSAP implements Mensagem {
	/**
	 * Set after construction through the setter; null until then.
	 */
	private EventConsultaESN evento;

	public EventConsultaESN getEvento() {
		return evento;
	}

	/**
	 * The reference is stored as given, not copied.
	 */
	public void setEvento(EventConsultaESN evento) {
		this.evento = evento;
	}
}
