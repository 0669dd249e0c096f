/*
 * Deletes a TEF cancellation transaction by inheriting HandlerDelTransacoesGenerico and supplying
 * only its template code, with one shared instance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transCancTEF;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Handler para deletar uma transacao CancTEF
 */
public class HandlerDelTransCancTEF extends HandlerDelTransacoesGenerico  {
	
	/**
	 * Declared as HandlerDeleteFromDb, which compiles only because HandlerDelTransacoesGenerico is
	 * a subtype of it. getMyInstance returns the instance under that wider type.
	 */
	static private HandlerDeleteFromDb handlerInstance;
    
    private HandlerDelTransCancTEF(){
    	super();
    }
	    
	static public HandlerDeleteFromDb getMyInstance(){
		if (handlerInstance == null){
			handlerInstance = new HandlerDelTransCancTEF();
		}	
		return handlerInstance;		
	}

	protected String[] getCodsTemplates(){    	
    	
    	return new String[]{"DELETE_TRANS_CANC_TEF"}; 
    }
}
