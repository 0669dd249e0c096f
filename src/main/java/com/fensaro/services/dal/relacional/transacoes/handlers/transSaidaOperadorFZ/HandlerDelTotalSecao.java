/*
 * Delete handler that only supplies the DELETE_TOTAL_SESAO template code; everything else comes
 * from HandlerDelTransacoesGenerico.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

public class HandlerDelTotalSecao extends HandlerDelTransacoesGenerico {

	private static HandlerDeleteFromDb handlerInstance = null;

	private HandlerDelTotalSecao() {
		super();
	}

	/**
	 * Created on the first call and reused afterwards, so every caller shares one handler object;
	 * the constructor is private.
	 */
	public static HandlerDeleteFromDb getMyInstance() {

		if (handlerInstance == null) {
			handlerInstance = new HandlerDelTotalSecao();
		}

		return handlerInstance;
	}

	protected String[] getCodsTemplates() {
		return new String[] { "DELETE_TOTAL_SESAO" };
	}

}
