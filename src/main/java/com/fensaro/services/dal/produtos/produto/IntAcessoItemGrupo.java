/*
 * Operation codes for item-group description searches, extending the generic access interface.
 */
package com.fensaro.services.dal.produtos.produto;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

public interface IntAcessoItemGrupo extends IntAcessoCadastroGenerico{
    public static final int BUSCAR_DESC_COMPACTA = 100;
    public static final int BUSCAR_DESC_INTERVALO = 101;
}
