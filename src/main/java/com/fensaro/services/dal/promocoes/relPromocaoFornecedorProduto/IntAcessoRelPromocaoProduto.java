package com.fensaro.services.dal.promocoes.relPromocaoFornecedorProduto;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

/**
 * Facilidades para acessar ao ODI do cadastro de Rel Promocao Fornecedor.
 */
public interface IntAcessoRelPromocaoProduto extends IntAcessoCadastroGenerico
{
  /**
   * Query option code that buscaRelPromocaoProdutos passes to select the search by products, date
   * and store.
   */
  public static int BUSCA_REL_PROMOCOES_PROD  = 101;

}
