package com.fensaro.services.dal.relacional.transacoes.handlers.transVenda;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Deletes every payment item of a transaction together with all of its card, cheque, generic and
 * authentication detail rows.
 */
public class HandlerDelItensPagamento extends HandlerDelTransacoesGenerico {

    private static HandlerDeleteFromDb handlerInstance;

    /**
     * Descricao:
     *      método que retorna uma referência para a instancia do handler,
     *      pois ele é um singleton.
     * @return a referência para o handler de instância únioca dessa classe
     */
    public static HandlerDeleteFromDb getMyInstance() {
        System.out.println("HandlerDelItensPagamento::getMyInstance()::INICIO::handlerInstance: " + handlerInstance);
        // Lazy singleton without locking, so concurrent first calls can create more than one
        // instance.
        if (handlerInstance == null) {
            handlerInstance = new HandlerDelItensPagamento();
        }
        System.out.println("HandlerDelItensPagamento::getMyInstance()::FIM::handlerInstance: " + handlerInstance);
        return handlerInstance;
    }

    /**
     * Constructor for the HandlerDelItensPagamento object
     */
    private HandlerDelItensPagamento() {
    }

    /**
     * Descricao:
     *      Retorna uma array com os códigos de template SQL, na ordem de
     *      exclusão, dos objetos tratados por este handler.
     * @return array de códigos de template SQL para se retirar no BD todos
     * os objetos dependentes do resourcePersistente.
     */
    protected String[] getCodsTemplates() {
        // The order runs from the deepest detail tables up to DELETE_ITEM_PAGAMENTO last, and
        // reordering it can leave rows that still reference deleted parents.
        return
                        new String[] {"DELETE_PARAMS_TRANS_CONS_CLIENTE", "DELETE_PARAMS_TIT_CTF", "DELETE_PARC_CTF_CAR", "DELETE_PARAMS_CTF_CARTAO",
            "DELETE_PAGAMENTOS_CTF", "DELETE_PARAMS_TRANS_PGTO", "DELETE_RECEBTO_CTF", "DELETE_DADO_GENERICO",
            "DELETE_RECEBTO_GENERICO", "DELETE_LINHAS_AUTENTICACAO", "DELETE_RECEBIMENTO_CHEQUE",  "DELETE_AUTORIZACAO_GEN", "DELETE_ITEM_PAGAMENTO"};
    }
}
