/*
 * Declares operation code 100 for a search of financial-product ranges by value.
 */
package com.fensaro.services.dal.produtos.produtoFinanceiro;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoFaixaProdutoFinanceiro extends IntAcessoCadastroGenerico {
	
	public static final int BUSCA_POR_FAIXA_VALOR = 100;
	
}
