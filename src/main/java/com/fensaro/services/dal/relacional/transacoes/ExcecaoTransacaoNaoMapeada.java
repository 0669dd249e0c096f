package com.fensaro.services.dal.relacional.transacoes;

import com.fensaro.services.exceptions.ExcecaoLocal;

/**
 * Exceção lançada quando a transação buscada não pode ser mapeada pelo DAL
 */
public class ExcecaoTransacaoNaoMapeada extends ExcecaoLocal
{
	/**
	 * Carries a fixed message, so callers cannot add which key failed to map.
	 */
	public ExcecaoTransacaoNaoMapeada()
	{
		super("A ~transação buscada não pode ser mapeada pelo DAL");
	}
}
