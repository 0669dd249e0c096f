package com.fensaro.info.mensagens.resgatePedido;

import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;

/*Mensagem de Resposta para a mensagem que limpa o PDV. 
  Esta Mensagem ira informar de ter limpado ou nao OS ARQUIVOS da Loja.  
*/


public class MensagemRespostaLimpaPedidos implements Mensagem {

	private static final long serialVersionUID = 3906649712949277241L;

	/**
	 * Indicara se o pedido foi deletado.
	 */
	private boolean pedidoDeletado = false;

	/** Excecao gerada se houver.*/	 
	private ExcecaoLocal excecaoGerada;

	/**
	 * Traz o erro que ocorreu no processamento do pedido, se houver.
	 */
	public ExcecaoLocal getExcecaoGerada() {
		return excecaoGerada;
	}

	/** 
	 * Erro que ocorreu no processamento do pedido, se houver.
	 */
	public void setExcecaoGerada(ExcecaoLocal excecaoGerada) {
		this.excecaoGerada = excecaoGerada;
	}
	
	/**
	 * Indica se o pedido foi deletado.
	 */
	public boolean pedidoFoiDeletado() {
		return pedidoDeletado;
	}

	/**
	 * Indica se o pedido foi deletado.
	 */
	public void setPedidoDeletado(boolean novoValor) {
		this.pedidoDeletado = novoValor;
	}
}
