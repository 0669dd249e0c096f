package com.fensaro.info.mensagens.resgatePedido;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Mensagem que ira responder o ack da mensagem que ira resgatar o pedido.
 * @project framework
 */
public class RespostaResgatePedido implements Mensagem {

	/**
	 * @uml.property  name="statusProcessamento"
	 */
	private String statusProcessamento; // Bloqueio do processamento

	private static final long serialVersionUID = 7720128302802654944L;

	/**
	 * Private, so every acknowledgement has to carry a status string.
	 */
	private RespostaResgatePedido() {}
	
	/**
	 * Construtor
	 * @param statusProcessamento
	 */
	public RespostaResgatePedido(String statusProcessamento) {
		setStatusProcessamento(statusProcessamento);
	}
	
	/**
	 * Retorna o status do processamento.
	 * @uml.property  name="statusProcessamento"
	 */
	public String getStatusProcessamento() {
		return this.statusProcessamento;
	}

	/**
	 * Seta o numero do status do processamento 
	 * @uml.property  name="statusProcessamento"
	 */
	public void setStatusProcessamento(String newStatusProcessamento) {
		statusProcessamento = newStatusProcessamento;
	}
}
