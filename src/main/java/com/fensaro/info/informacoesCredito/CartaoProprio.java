package com.fensaro.info.informacoesCredito;

import com.fensaro.info.identificacoes.CodigoPessoa;

/**
 * Tipo abstrato que modela um cartão próprio
 * nomeCliente Nome completo do cliente
 * cpfCgc Codigo CPF ou CGC do cliente
 * status Status do cartao
 * Responsabilidade : Cartão próprio, dados do cliente e de status.
 */
public class CartaoProprio
{
	/**
	 * Nome completo do cliente
	 */
	private java.lang.String nomeCliente;
	/**
	 * Codigo CPF ou CGC do cliente
	 */
	private CodigoPessoa cpfCgc;
	/**
	 * Status do cartao
	 */
	private EventoDeStatus status;
	/**
	 * Package-private with no body, so every field stays null.
	 */
	CartaoProprio()
	{
	};
}
