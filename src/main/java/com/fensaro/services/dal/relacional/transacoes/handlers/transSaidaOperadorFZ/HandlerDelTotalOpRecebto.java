package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Deletes receipt totals through the generic delete. The template code is spelled
 * DELETE_TOTAL_OP_RECEBT and has to match that exact name.
 */
public class HandlerDelTotalOpRecebto extends HandlerDelTransacoesGenerico {

    private static HandlerDeleteFromDb handlerInstance;


    private HandlerDelTotalOpRecebto() {
    }


    public static HandlerDeleteFromDb getMyInstance() {
        if (handlerInstance == null) {
            handlerInstance = new HandlerDelTotalOpRecebto();
        }
        return handlerInstance;
    }


    // não seria melhor para cada tipo numa tabela um getCod... seria por metodo parent, sobreposto
    // pelos filhos???
    protected String[] getCodsTemplates() {
        return new String[] { "DELETE_TOTAL_OP_RECEBT" };
    }

}
