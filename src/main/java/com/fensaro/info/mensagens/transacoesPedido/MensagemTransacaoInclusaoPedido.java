/*
 * Message carrying one DadosTransacao for order inclusion, set once through the constructor and
 * private setter, then only read.
 */
package com.fensaro.info.mensagens.transacoesPedido;

import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemTransacaoInclusaoPedido implements Mensagem{
	
	/* Dados */
	private DadosTransacao dadoTransIncPedido;

	/**
	 * The setter declares ExcecaoDadoInvalido but checks nothing, so null is stored as given.
	 */
	public MensagemTransacaoInclusaoPedido(DadosTransacao pTransIncPedido) throws ExcecaoDadoInvalido{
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
	 * Private no-argument constructor, so other classes must use the public constructor and supply
	 * the data.
	 */
	private MensagemTransacaoInclusaoPedido() {
	}
}
