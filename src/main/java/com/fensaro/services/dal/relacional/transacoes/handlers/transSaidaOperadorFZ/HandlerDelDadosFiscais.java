package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Deletes fiscal data through the generic transaction delete using the DELETE_DADOS_FISCAIS
 * template; this is a lazy, unsynchronized singleton.
 */
public class HandlerDelDadosFiscais extends HandlerDelTransacoesGenerico {

    private static HandlerDeleteFromDb handlerInstance;


    private HandlerDelDadosFiscais() {
    }


    public static HandlerDeleteFromDb getMyInstance() {
        if (handlerInstance == null) {
            handlerInstance = new HandlerDelDadosFiscais();
        }
        return handlerInstance;
    }


    // não seria melhor para cada tipo numa tabela um getCod... seria por metodo parent, sobreposto
    // pelos filhos???
    protected String[] getCodsTemplates() {
        return new String[] { "DELETE_DADOS_FISCAIS" };
    }

}
