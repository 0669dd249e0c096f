package com.fensaro.info.mensagens.resgatePedido;

import com.fensaro.info.pedido.PedidoPapaFila;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Mensagem que contem o Pedido Papa Fila em resposta a uma solicitacao de
 * resgate do pedido.
 */

public class MensagemRespostaPedidoPapaFila implements Mensagem {	
	
	private static final long serialVersionUID = 7866330382174219765L;
	
	/**
	 * @uml.property  name="pedidoPapaFila"
	 * @uml.associationEnd  
	 */
	private PedidoPapaFila pedidoPapaFila;
	
	private String numeroPDVResgate;
	
	/**
	 * False by default; it is set only through setExcluido.
	 */
	private boolean excluido = false;
	
	/**
	 * Defaults to false when it is not set.
	 */
	private boolean existePedidoPapaFilaRecebimento;
	
	/**
	 * @uml.property  name="excecaoGerada"
	 */
	private ExcecaoLocal excecaoGerada;	

	public String getNumeroPDVResgate() {
		return numeroPDVResgate;
	}

	public void setNumeroPDVResgate(String numeroPDVResgate) {
		this.numeroPDVResgate = numeroPDVResgate;
	}

	/**
	 * Excecao gerada no servico de recebimento local
	 * @uml.property  name="excecaoGerada"
	 */
	public ExcecaoLocal getExcecaoGerada() {
		return excecaoGerada;
	}

	/**
	 * Excecao gerada no servico de recebimento local
	 * @uml.property  name="excecaoGerada"
	 */
	public void setExcecaoGerada(ExcecaoLocal excecaoGerada) {
		this.excecaoGerada = excecaoGerada;
	}

	/**
	 * Pedido Papa Fila
	 * @uml.property  name="pedidoPapaFila"
	 */
	public PedidoPapaFila getPedidoPapaFila() {
		return pedidoPapaFila;
	}
	/**
	 * Pedido  Papa Fila
	 * @uml.property  name="pedidoPapaFila"
	 */
	public void setPedidoPapaFila(PedidoPapaFila value) {
		pedidoPapaFila = value;
	}

	public void setExcluido(boolean valor) {
		excluido = valor;
	}

	public boolean getExcluido() {
		return excluido;
	}

	public void setExistePedidoPapaFilaRecebimento(boolean existePedidoPapaFilaRecebimento) {
		this.existePedidoPapaFilaRecebimento = existePedidoPapaFilaRecebimento;
	}

	public boolean isExistePedidoPapaFilaRecebimento() {
		return existePedidoPapaFilaRecebimento;
	}
}
