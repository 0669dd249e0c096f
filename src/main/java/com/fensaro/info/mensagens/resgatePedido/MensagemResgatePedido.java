package com.fensaro.info.mensagens.resgatePedido;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Mensagem que ira solicitar ao servico de recebimento que ira realizar a baixa do pedido.
 * @project framework
 */
public class MensagemResgatePedido implements Mensagem {
	
	/**
	 * @uml.property  name="numeroPedido"
	 */
	private String numeroPedido; // Codigo do Pedido

	
	private static final long serialVersionUID = -6314275456670974143L;
	
	/**
	 * Private, so every instance has to be created with an order number.
	 */
	private MensagemResgatePedido() {}
	
	/**
	 * Construtor recebendo o Codigo do Pedido
	 * @param numeroPedido
	 */
	public MensagemResgatePedido(String numeroPedido) {
		setNumeroPedido(numeroPedido);
	}

	
	/**
	 * @return  Returns the numeroPedido.
	 * @uml.property  name="numeroPedido"
	 */
	public String getNumeroPedido() {
		return numeroPedido;
	}
	
	/**
	 * @param  newNumeroPedido  The numeroPedido to set.
	 * @uml.property  name="numeroPedido"
	 */
	public void setNumeroPedido(String newNumeroPedido) {
		numeroPedido = newNumeroPedido;
	}

}
