package com.fensaro.info.mensagens.resgatePedido;

import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Mensagem que contem o Pedido de telefonia celular em resposta a uma solicitacao
 * de resgate do pedido.
 * @uml.dependency   supplier="com.fensaro.info.mensagens.resgatePedido.MensagemConsultaPedido"
 */
public class MensagemRespostaRetornoPedido implements Mensagem {	
	
	private static final long serialVersionUID = 3544669603071473712L;	
	
	/**
	 * @uml.property  name="pedidoVenda"
	 * @uml.associationEnd  
	 */
	private PedidoVenda pedidoVenda;
	
	/**
	 * @uml.property  name="numeroPDVResgate"
	 */
	private String numeroPDVResgate;
	
	/**
	 * Excecao ocorrida localmente no sp.
	 * @uml.property  name="excecaoGerada"
	 */
	private ExcecaoLocal excecaoGerada;	
	
	/**
	 * @return  Returns the numeroPDVResgate.
	 * @uml.property  name="numeroPDVResgate"
	 */
	public String getNumeroPDVResgate() {
		return numeroPDVResgate;
	}
	/**
	 * @param numeroPDVResgate  The numeroPDVResgate to set.
	 * @uml.property  name="numeroPDVResgate"
	 */
	public void setNumeroPDVResgate(String numeroPDVResgate) {
		this.numeroPDVResgate = numeroPDVResgate;
	}
	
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
	 * @return  Returns the pedidoVenda.
	 * @uml.property  name="pedidoVenda"
	 */
	public PedidoVenda getPedidoVenda() {
		return pedidoVenda;
	}
	/**
	 * @param pedidoVenda  The pedidoVenda to set.
	 * @uml.property  name="pedidoVenda"
	 */
	public void setPedidoVenda(PedidoVenda pedidoVenda) {
		this.pedidoVenda = pedidoVenda;
	}
}
