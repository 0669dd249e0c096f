package com.fensaro.info.mensagens.resgatePedido;

import com.fensaro.components.av.InfoPedido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape and any change to the
 * class can break compatibility with serialized peers.
 */
public class MensagemRespostaInfoPedidos implements Mensagem {
	
	/**
	 * Arrraylist com os dados de todos os pedidos encontrados pelo servico.
	 */
	private List informacoesPedido = new ArrayList();
	
	
	/**
	 * Excecao ocorrida localmente no sp.
	 * @uml.property  name="excecaoGerada"
	 */
	private ExcecaoLocal excecaoGerada;
	
	/**
	 * @return  Returns the excecaoGerada.
	 * @uml.property  name="excecaoGerada"
	 */
	public ExcecaoLocal getExcecaoGerada() {
		return excecaoGerada;
	}
	/**
	 * @param excecaoGerada  The excecaoGerada to set.
	 * @uml.property  name="excecaoGerada"
	 */
	public void setExcecaoGerada(ExcecaoLocal excecaoGerada) {
		this.excecaoGerada = excecaoGerada;
	}
	
	/**
	 * @return  Returns the informacoesPedido.
	 */
	public List getInformacoesPedido() {
		return informacoesPedido;
	}
	/**
	 * @param novoValor  The informacoesPedido to set.
	 */
	public void setInformacoesPedido(List novoValor) {
		informacoesPedido = novoValor;
	}
	
	/**
	 * Inclui os dados de um pedido na lista de pedidos.
	 * @param infoPedido
	 */
	public void incluiInformacoesPedido(InfoPedido infoPedido) {
		informacoesPedido.add(infoPedido);
	}
	

}
