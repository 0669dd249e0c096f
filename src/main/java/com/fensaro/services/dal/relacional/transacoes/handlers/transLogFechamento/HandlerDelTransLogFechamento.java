/*
 * Plugs the single template code DELETE_TRANS_LOG_FECHAMENTO into the generic transaction delete
 * handler. getMyInstance creates one instance the first time it is called.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transLogFechamento;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

public class HandlerDelTransLogFechamento extends HandlerDelTransacoesGenerico {
	
	private static HandlerDeleteFromDb handlerInstance = null;
		
	/**
	 * Returns a new one-element array on every call.
	 */
	protected String[] getCodsTemplates() {
		return new String[] {
			"DELETE_TRANS_LOG_FECHAMENTO"
		};
	}
	
	public static HandlerDeleteFromDb getMyInstance() {
		if(handlerInstance == null) {
			handlerInstance = new HandlerDelTransLogFechamento();
		}
		return handlerInstance;
	}
	
	private HandlerDelTransLogFechamento(){
		super();
	}
}
