/*
 * Operation codes for product-type queries; CADTipoProduto passes BUSCAR_DESC and
 * BUSCAR_DESC_INTERVALO to its generic search.
 */
package com.fensaro.services.dal.produtos.produto;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoTipoProduto extends IntAcessoCadastroGenerico{
    public static final int BUSCAR_DESC = 100;
    public static final int BUSCAR_DESC_INTERVALO = 101;
    public static final int BUSCAR_TODOS = 102;
    public final static int BUSCAR_TODOS_INTERVALO = 103;
}
