/*
 * Delete handler that only supplies the DELETE_TOTAL_POR_AUTORIZADORA template code; everything
 * else comes from HandlerDelTransacoesGenerico.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

public class HandlerDelTotalPorAutorizadora extends HandlerDelTransacoesGenerico {
	
	private static HandlerDeleteFromDb handlerInstance = null;
	
	private HandlerDelTotalPorAutorizadora() {
		super();
	}
	
	/**
	 * Builds the instance on the first call and returns that same object afterwards; the private
	 * constructor makes this the only way to get one.
	 */
	public static HandlerDeleteFromDb getMyInstance() {
		
		if (handlerInstance == null) {
			handlerInstance = new HandlerDelTotalPorAutorizadora();
		}
		
		return handlerInstance;
		
	}
	
	protected String[] getCodsTemplates() {
		return new String[] { "DELETE_TOTAL_POR_AUTORIZADORA" };
	}
	
}
