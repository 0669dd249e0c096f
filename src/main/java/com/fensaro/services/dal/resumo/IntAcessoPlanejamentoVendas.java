/*
 * Package-private sales-planning access that adds only three query option codes to the generic
 * contract.
 */
package com.fensaro.services.dal.resumo;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

interface IntAcessoPlanejamentoVendas extends IntAcessoCadastroGenerico {
    public final int BUSCA_MES = 101;

    public final int BUSCA_MES_MERCADOLOGICO = 102;

    public final int BUSCA_MES_MERCADOLOGICOS = 103;

}
