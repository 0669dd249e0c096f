package com.fensaro.services.dal.produtos.descontoProdutoMercadologico;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

/**
 * The constants below are query codes for this access interface and must stay distinct from other
 * codes it inherits.
 */
public interface IntAcessoTipoDescontoProdutoMercadologico
	extends IntAcessoCadastroGenerico
{
	// busca os descontos vigentes de um produto/mercadologico
	// de determinada loja em uma data, considerando tambem
	// os mercadologicos superiores ao mercadologico informado
	public static final int BUSCA_VIGENTES_POR_PRODUTO_MERCADOLOGICO = 100;

	// busca os descontos vigentes de uma loja
	// parametros : loja, data, flag automatico, flag funcionario
	public static final int BUSCA_VIGENTES_POR_LOJA = 101;
}
