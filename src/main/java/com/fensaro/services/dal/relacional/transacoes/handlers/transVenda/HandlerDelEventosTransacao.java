package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Deletes the events of a transaction along with the product and registered item rows that depend
 * on them.
 */
public class HandlerDelEventosTransacao extends HandlerDelTransacoesGenerico {

    private static HandlerDeleteFromDb handlerInstance;

    /**
     * Descricao:
     *      método que retorna uma referência para a instancia do handler,
     *      pois ele é um singleton.
     * @return a referência para o handler de instância únioca dessa classe
     */
    public static HandlerDeleteFromDb getMyInstance() {
        // This debug line prints the name HandlerDelTransVenda even though this is a different
        // class.
        System.out.println("HandlerDelTransVenda::getMyInstance()::INICIO::handlerInstance: " + handlerInstance);
        // Lazy singleton without locking, so concurrent first calls can create more than one
        // instance.
        if (handlerInstance == null) {
            handlerInstance = new HandlerDelEventosTransacao();
        }

        System.out.println("HandlerDelTransVenda::getMyInstance()::FIM::handlerInstance: " + handlerInstance);
        return handlerInstance;
    }

    /**
     * Constructor for the HandlerDelEventosTransacao object
     */
    private HandlerDelEventosTransacao() {
    }

    /**
     * Descricao:
     *      Retorna uma array com os códigos de template SQL, na ordem de
     *      exclusão, dos objetos tratados por este handler.
     * @return array de códigos de template SQL para se retirar no BD todos
     * os objetos dependentes do resourcePersistente.
     */
    protected String[] getCodsTemplates() {

        // Dependent rows come first and the event rows come last, so no child rows are left
        // pointing at missing events.
        return new String[] {"DELETE_PROD_TRANS", "DELETE_ITEM_REGISTRADO", "DELETE_EVENTOS_TRANSACAO"};
    }
}
