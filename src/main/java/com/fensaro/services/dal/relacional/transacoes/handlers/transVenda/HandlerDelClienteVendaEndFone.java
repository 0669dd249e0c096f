package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Removes the customer data tied to a sale, meaning its addresses, its phones and then the
 * customer record.
 */
public class HandlerDelClienteVendaEndFone extends HandlerDelTransacoesGenerico {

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
            handlerInstance = new HandlerDelClienteVendaEndFone();
        }

        return handlerInstance;
    }

    /**
     * Constructor for the HandlerDelClienteVendaEndFone object
     */
    private HandlerDelClienteVendaEndFone() {
    }

    /**
     * Descricao:
     *      Retorna uma array com os códigos de template SQL, na ordem de
     *      exclusão, dos objetos tratados por este handler.
     * @return array de códigos de template SQL para se retirar no BD todos
     * os objetos dependentes do resourcePersistente.
     */
    protected String[] getCodsTemplates() {
        // Addresses and phones are deleted before the customer record they depend on, so this
        // order must be kept.
        return new String[] {"DELETE_END_CLI_VENDA", "DELETE_FONE_CLI_VENDA", "DELETE_CLIENTE_VENDA"};
    }
}
