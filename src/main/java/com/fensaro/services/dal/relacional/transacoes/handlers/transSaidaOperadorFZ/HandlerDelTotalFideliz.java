package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Deletes loyalty totals through the generic transaction delete using the DELETE_TOTAL_FIDELIZ
 * template; this is a lazy, unsynchronized singleton.
 */
public class HandlerDelTotalFideliz extends HandlerDelTransacoesGenerico {

    private static HandlerDeleteFromDb handlerInstance;


    private HandlerDelTotalFideliz() {
    }


    public static HandlerDeleteFromDb getMyInstance() {
        if (handlerInstance == null) {
            handlerInstance = new HandlerDelTotalFideliz();
        }
        return handlerInstance;
    }


    // não seria melhor para cada tipo numa tabela um getCod... seria por metodo parent, sobreposto
    // pelos filhos???
    protected String[] getCodsTemplates() {
        return new String[] { "DELETE_TOTAL_FIDELIZ" };
    }

}
