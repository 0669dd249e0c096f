package com.fensaro.services.dal.promocaoProduto;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

/**
 * Operation codes passed to AcessoPromocaoProdutoODI.processaOperacao.
 */
interface IntAcessoPromocaoProduto extends IntAcessoCadastroGenerico
{	
	/**
     * Busca um PromocaoProduto através do código de automação do produto e de uma data
     */
    public static final int BUSCA_POR_CODEAN_DATA = 101;
}
