package com.fensaro.info.mensagens.resgatePedido;

import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Mensagem de excluisao de um componente do pedido de 
 * venda do Servico de Recebimento de Vendas.
 * @uml.dependency   supplier="com.fensaro.info.mensagens.resgatePedido.MensagemConsultaPedido"
 */
public class MensagemExclusaoComponentePedido extends MensagemConsultaPedido {

	private static final long serialVersionUID = 9076047958442881423L;	
	
	/**
	 * Pedido do Recebimento 
	 * @uml.property  name="pedidoVenda"
	 * @uml.associationEnd  
	 */
	private PedidoVenda pedidoVenda;
	
	/**
	 * @return  Returns the numeroPDVResgate.
	 * @uml.property  name="numeroPDVResgate"
	 */
	public String getNumeroPDVResgate() {
		// Returns the field declared further down. Java field order does not affect access here.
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
	 * Flag que indica se o numero do pdv de resgate dever ser removido da
	 * lista de pedidos a resgatar do pdv do prepag.
	 * @uml.property  name="removeNumeroPDVResgate"
	 */
	private boolean removeNumeroPDVResgate = false;
	
	/**
	 * Numero do PDV em que o pedido foi resgatado.
	 * @uml.property  name="numeroPDVResgate"
	 */
	private String numeroPDVResgate;
	
	/**
	 * Excecao ocorrida localmente no sp.
	 * @uml.property  name="excecaoGerada"
	 */
	private ExcecaoLocal excecaoGerada;
	
	/**
	 * @return  Returns the removeNumeroPDVResgate.
	 * @uml.property  name="removeNumeroPDVResgate"
	 */
	public boolean isRemoveNumeroPDVResgate() {
		return removeNumeroPDVResgate;
	}
	/**
	 * @param removeNumeroPDVResgate  The removeNumeroPDVResgate to set.
	 * @uml.property  name="removeNumeroPDVResgate"
	 */
	public void setRemoveNumeroPDVResgate(boolean removeNumeroPDVResgate) {
		this.removeNumeroPDVResgate = removeNumeroPDVResgate;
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
