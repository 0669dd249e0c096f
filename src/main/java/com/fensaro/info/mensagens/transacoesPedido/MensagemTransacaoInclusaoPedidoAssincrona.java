/*
 * Asynchronous counterpart of MensagemTransacaoInclusaoPedido with the same shape: one
 * DadosTransacao set once at construction and then only read.
 */
package com.fensaro.info.mensagens.transacoesPedido;

import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemTransacaoInclusaoPedidoAssincrona 
implements Mensagem {
	
	/* Dados */
	private DadosTransacao dadoTransIncPedido;

	/**
	 * No value is validated despite the declared ExcecaoDadoInvalido; a null argument is kept and
	 * later returned by the getter.
	 */
	public MensagemTransacaoInclusaoPedidoAssincrona(DadosTransacao pTransIncPedido) throws ExcecaoDadoInvalido{
		this.setTransIncPedido(pTransIncPedido);
	}

	/**
	 * @return Returns the dadoTransIncPedido.
	 */
	public DadosTransacao getTransIncPedido() {
		return dadoTransIncPedido;
	}
	/**
	 * @param pTransIncPedido The dadoTransIncPedido to set.
	 */
	private void setTransIncPedido(DadosTransacao pTransIncPedido) throws ExcecaoDadoInvalido {
		dadoTransIncPedido = pTransIncPedido;
	}

	/**
	 * Private, so outside code cannot build an instance without data.
	 */
	private MensagemTransacaoInclusaoPedidoAssincrona() {
	}
}
