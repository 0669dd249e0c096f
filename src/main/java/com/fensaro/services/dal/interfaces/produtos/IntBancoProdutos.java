package com.fensaro.services.dal.interfaces.produtos;

import com.fensaro.services.dal.interfacesGenericas.IntBancoGeral;

/**
 * Interface que representa o banco de dados de produtos.
 */
public interface IntBancoProdutos
    extends IntBancoGeral
{
}
