package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Deletes the main sale transaction row; its dependent rows are expected to be gone already, which
 * is the job of the other delete handlers.
 */
public class HandlerDelTransVenda extends HandlerDelTransacoesGenerico {

    private static HandlerDeleteFromDb handlerInstance;

    /**
     * Descricao:
     *      método que retorna uma referência para a instancia do handler,
     *      pois ele é um singleton.
     * @return a referência para o handler de instância únioca dessa classe
     */
    public static HandlerDeleteFromDb getMyInstance() {
        System.out.println("HandlerDelTransVenda::getMyInstance()::INICIO::handlerInstance: " + handlerInstance);
        // Lazy singleton without locking, so concurrent first calls can create more than one
        // instance.
        if (handlerInstance == null) {
            handlerInstance = new HandlerDelTransVenda();
        }

        System.out.println("HandlerDelTransVenda::getMyInstance()::FIM::handlerInstance: " + handlerInstance);
        return handlerInstance;
    }

    /**
     * Constructor for the HandlerDelTransVenda object
     */
    private HandlerDelTransVenda() {
    }

    /**
     * Descricao:
     *      Retorna uma array com os códigos de template SQL, na ordem de
     *      exclusão, dos objetos tratados por este handler.
     * @return array de códigos de template SQL para se retirar no BD todos
     * os objetos dependentes do resourcePersistente.
     */
    protected String[] getCodsTemplates() {
        // Only the parent row is deleted here, so if this runs before the dependent rows are
        // removed, foreign key checks can make it fail.
        return new String[] {"DELETE_TRANS_VENDA"};
    }
}
