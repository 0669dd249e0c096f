package com.fensaro.info.transacoes.venda;

import com.fensaro.info.pedido.DadoItemPedido;

/**
 * Classe de venda de item com opcao.
 */

public class DadoItemComOpcao extends DadoItemPedido {

	/**
	 * Item que participa da venda, como uma opçao do itemPrincipal.
	 */
	private DadoItemPedido opcao;

	/**
	 * Construtor da classe.
	 */
	public DadoItemComOpcao() {
		super();
	}

	/**
	 * Retorna o valor do campo opcao.
	 * 
	 * @return campo opcao.
	 */
	public DadoItemPedido getOpcao() {
		return opcao;
	}

	/**
	 * Atualiza o valor do campo opcao.
	 * 
	 * @param newOpcao
	 *            novo valor para o campo.
	 */
	public void setOpcao(DadoItemPedido newOpcao) {
		// Plain field access with no store fetch or dirty call. Null is accepted and simply stored
		// as the option.
		this.opcao = newOpcao;
	}
}
