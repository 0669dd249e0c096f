/*
 * Adds two integer constants, 100 and 101, to the generic cadastro access interface.
 */
package com.fensaro.services.dal.estoque;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoEstoque extends IntAcessoCadastroGenerico {

    public static final int BUSCA_ESTOQUES = 100;
    public static final int CONSULTA_LOJA = 101;
}
