package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Removes the cancelled item rows of a transaction with a single delete template.
 */
public class HandlerDelItemCancelado extends HandlerDelTransacoesGenerico {

    private static HandlerDeleteFromDb handlerInstance;

    /**
     * Descricao:
     *      método que retorna uma referência para a instancia do handler,
     *      pois ele é um singleton.
     * @return a referência para o handler de instância únioca dessa classe
     */
    public static HandlerDeleteFromDb getMyInstance() {
        // Lazy singleton without locking, so concurrent first calls can create more than one
        // instance.
        if (handlerInstance == null) {
            handlerInstance = new HandlerDelItemCancelado();
        }

        return handlerInstance;
    }

    /**
     * Constructor for the HandlerDelItemCancelado object
     */
    private HandlerDelItemCancelado() {
    }

    /**
     * Descricao:
     *      Retorna uma array com os códigos de template SQL, na ordem de
     *      exclusão, dos objetos tratados por este handler.
     * @return array de códigos de template SQL para se retirar no BD todos
     * os objetos dependentes do resourcePersistente.
     */
    protected String[] getCodsTemplates() {
        // One template only, because no other table tied to this handler has to be cleared first.
        return new String[] {"DELETE_ITEM_CANCELADO"};
    }
}
