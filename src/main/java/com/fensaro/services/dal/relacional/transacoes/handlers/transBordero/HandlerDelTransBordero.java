/*
 * Deletes a bordero transaction by reusing HandlerDelTransacoesGenerico and overriding only the
 * template-code list. Callers share one lazily created instance from getMyInstance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transBordero;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;

/**
 * Handler para deletar uma transacao de bordero
 */

public class HandlerDelTransBordero extends HandlerDelTransacoesGenerico {

	static private HandlerDelTransacoesGenerico handlerInstance;
    
    private HandlerDelTransBordero() {
    	super();
    }
	    
    /**
     * Returns a new one-element array on each call, naming only the bordero delete template.
     */
    protected String[] getCodsTemplates(){    	
    	return new String[]{"DELETE_TRANS_BORDERO"}; 
    }
    
    static public HandlerDelTransacoesGenerico getMyInstance(){
		if (handlerInstance == null){
			handlerInstance = new HandlerDelTransBordero();
		}
		
		return handlerInstance;		
	}    
}
