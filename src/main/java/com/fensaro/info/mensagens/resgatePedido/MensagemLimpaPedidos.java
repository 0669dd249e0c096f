package com.fensaro.info.mensagens.resgatePedido;

import com.fensaro.services.communication.messaging.Mensagem;

/**
 * Mensagem que ira solicitar a limpeza dos pedidos de venda do pdv 
 * que jah se encontram na loja.
 */
public class MensagemLimpaPedidos implements Mensagem {	
	private static final long serialVersionUID = 3690478004560083251L;

	/**
	 * Order number as text; no format is checked here, unlike MensagemResgataPedidoPapaFila.
	 */
	private String numeroPedido;
	
	/**
	 * A String, while tipoOperacaoResgate is an int compared against
	 * OPERACAO_RESGATE_PEDIDO_VENDA_CELULAR; the two fields are separate.
	 */
	private String tipoOperacao;
	
	private int tipoOperacaoResgate;

	/**
	 * Value 1, the same as in MensagemConsultaPedido and different from the value in
	 * MensagemConsultaInfoPedidos.
	 */
	public static final int OPERACAO_RESGATE_PEDIDO_VENDA_CELULAR = 1;

	/**
	 * Numero do pedido.	 
	 */
	public String getNumeroPedido() {
		return numeroPedido;
	}

	public void setNumeroPedido(String novoValor) {
		this.numeroPedido = novoValor;
	}

	public String getTipoOperacao() {
		return tipoOperacao;
	}

	public void setTipoOperacao(String tipoOperacao) {
		this.tipoOperacao = tipoOperacao;
	}

	/**
	 * Identica o tipo de operacao do pedido, se eh de resgate celular
	 * entre outros tipos de pedidos (de venda ou de recebimento). 
	 */
	public int getTipoOperacaoResgate() {
		return tipoOperacaoResgate;
	}

	/**
	 * Identica o tipo de operacao do pedido, se eh de resgate celular
	 * entre outros tipos de pedidos (de venda ou de recebimento). 
	 */
	public void setTipoOperacaoResgate(int tipoOperacaoResgate) {
		this.tipoOperacaoResgate = tipoOperacaoResgate;
	}
}
