/*
 * Response message that holds a list of InfoPedido entries plus an optional ExcecaoLocal from the
 * local service. Entries are appended one at a time through incluiInformacoesPedidoPapaFila to the
 * list created with the object, or the whole list is swapped through the setter.
 */
package com.fensaro.info.mensagens.resgatePedido;

import com.fensaro.components.av.InfoPedido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.ArrayList;
import java.util.List;

public class MensagemRespostaInfoPedidosPapaFila implements Mensagem {
	
	private static final long serialVersionUID = -2967327281177483047L;

	/**
	 * Arrraylist com os dados de todos os pedidos encontrados pelo servico.
	 */
	private List informacoesPedidoPapaFila = new ArrayList();	
	
	private ExcecaoLocal excecaoGerada;
	
	public ExcecaoLocal getExcecaoGerada() {
		return excecaoGerada;
	}
	
	public void setExcecaoGerada(ExcecaoLocal excecaoGerada) {
		this.excecaoGerada = excecaoGerada;
	}
	
	public List getInformacoesPedidoPapaFila() {
		return informacoesPedidoPapaFila;
	}
	
	/**
	 * Replaces the list reference, so passing null makes later appends throw NullPointerException.
	 */
	public void setInformacoesPedidoPapaFila(List novoValor) {
		informacoesPedidoPapaFila = novoValor;
	}
	
	public void incluiInformacoesPedidoPapaFila(InfoPedido infoPedidoPapaFila) {
		informacoesPedidoPapaFila.add(infoPedidoPapaFila);
	}
	

}
