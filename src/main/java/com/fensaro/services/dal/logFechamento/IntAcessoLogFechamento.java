/*
 * Generic cadastro access specialised for log fechamento, adding its search-type code.
 */
package com.fensaro.services.dal.logFechamento;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

interface IntAcessoLogFechamento extends IntAcessoCadastroGenerico{
    public static final int BUSCAR_POR_LOJAS_DATAS_STATUS = 100;
}
