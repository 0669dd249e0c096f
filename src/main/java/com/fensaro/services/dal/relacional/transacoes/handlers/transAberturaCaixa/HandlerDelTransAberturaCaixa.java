/*
 * Supplies the delete base handler with what it needs to remove a cash-opening transaction: the
 * "DELETE_ABERT_CAIXA" template code and the shared transaction-key filler, each returned through
 * an overridden hook.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transAberturaCaixa;

import com.fensaro.services.dal.relacional.tiposGenericos.IntPreeencheValoresChave;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

public class HandlerDelTransAberturaCaixa extends HandlerDeleteFromDb {
    
    protected static HandlerDelTransAberturaCaixa handlerInstance = null;
    /**
     * Template codes handed out by getCodsTemplates; here the array holds a single entry.
     */
    private static final String[] CODS_TEMPLATES = new String[] { "DELETE_ABERT_CAIXA" };
    private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();
    
    private HandlerDelTransAberturaCaixa() { }

    protected String[] getCodsTemplates() {
        return CODS_TEMPLATES;
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static HandlerDelTransAberturaCaixa getMyInstance() {
        if (handlerInstance == null)
            handlerInstance = new HandlerDelTransAberturaCaixa();
        return handlerInstance;
    }

    protected IntPreeencheValoresChave getPreeenchedorValoresChave() {
        return this.preenchedorChave;
    }

}
