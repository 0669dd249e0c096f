/*
 * Plugs the template code DELETE_TRANS_LOG_SDI into the generic transaction delete handler, which
 * is the only behaviour this class adds. getMyInstance builds one instance lazily.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transLogSDI;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

public class HandlerDelTransLogSDI extends HandlerDelTransacoesGenerico {

	private static HandlerDeleteFromDb handlerInstance = null;

	private HandlerDelTransLogSDI() {
		super();
	}


	public static HandlerDeleteFromDb getMyInstance() {
		if (handlerInstance == null) {
			handlerInstance = new HandlerDelTransLogSDI();
		}
		return handlerInstance;
	}

	
	/**
	 * A new one-element array is built on each call.
	 */
	protected String[] getCodsTemplates() {
		return new String[] {
			"DELETE_TRANS_LOG_SDI"
		};
	}
}
