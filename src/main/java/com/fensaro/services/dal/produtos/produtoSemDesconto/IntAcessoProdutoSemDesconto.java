/*
 * Declares code 100, used both as the access identifier and as the dispatch code for the existence
 * query.
 */
package com.fensaro.services.dal.produtos.produtoSemDesconto;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoProdutoSemDesconto extends IntAcessoCadastroGenerico {
	public static final int CONSULTA_PRODUTO_SEM_DESCONTO = 100;
}
