package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Removes the order keys linked to a sale transaction.
 */
public class HandlerDelPedidoVenda extends HandlerDelTransacoesGenerico {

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
            handlerInstance = new HandlerDelPedidoVenda();
        }

        return handlerInstance;
    }

    /**
     * Constructor for the HandlerDelPedidoVenda object
     */
    private HandlerDelPedidoVenda() {
    }

    /**
     * Descricao:
     *      Retorna uma array com os códigos de template SQL, na ordem de
     *      exclusão, dos objetos tratados por este handler.
     * @return array de códigos de template SQL para se retirar no BD todos
     * os objetos dependentes do resourcePersistente.
     */
    protected String[] getCodsTemplates() {

        // One template only, covering the order key rows.
        return new String[] {"DELETE_CHAVES_PEDIDOS"};
    }
}
