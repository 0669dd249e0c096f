/*
 * Access contract for client history records, adding option code BUSCAR_CLONE_HISTORICO, value
 * 100.
 */
package com.fensaro.services.dal.informacoesCredito;

import com.fensaro.services.dal.IntAcessoCadastroGenerico;

interface IntAcessoHistoricosCliente extends IntAcessoCadastroGenerico {
    public static final int BUSCAR_CLONE_HISTORICO = 100;

}
