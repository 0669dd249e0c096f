package com.fensaro.components.sdi.mensagens;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.consultasOnline.pedido.EventoRequisicaoPedido;

/**
 * Msg encapsulando um <code>EventoRequisicaoPedido</code> para a
 * execução remota da requisição de pedido.
 */ 
public class MensagemRequisicaoRemotaOVSAP implements Mensagem {

	/**
	 * Null until setEvento is called; the reference is stored as given.
	 */
	private EventoRequisicaoPedido evento;
	
	/**
	 * Fixed so serialized instances remain compatible.
	 */
	private static final long serialVersionUID = -6906659394141627715L;
	
	public EventoRequisicaoPedido getEvento() {
		return evento;
	}

	public void setEvento(EventoRequisicaoPedido evento) {
		this.evento = evento;
	}
}
