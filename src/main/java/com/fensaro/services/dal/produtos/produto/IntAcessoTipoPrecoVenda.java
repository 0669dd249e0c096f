/*
 * Operation codes that CADTipoPrecoVenda passes to its generic search and consult calls.
 */
package com.fensaro.services.dal.produtos.produto;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoTipoPrecoVenda extends IntAcessoCadastroGenerico{
    public static final int BUSCAR_DESC = 100;
    public static final int BUSCAR_DESC_INTERVALO = 101;
    public static final int CONSULTAR_FUNCAO = 102;
}
