/*
 * Delete handler that only supplies the DELETE_TOTAL_RECEBTO template code; everything else comes
 * from HandlerDelTransacoesGenerico.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSaidaOperadorFZ;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

public class HandlerDelTotalRecebto extends HandlerDelTransacoesGenerico {

	private static HandlerDeleteFromDb handlerInstance = null;

	private HandlerDelTotalRecebto() {
		super();
	}

	/**
	 * Created on the first call and reused afterwards; the private constructor leaves this as the
	 * only way to obtain one.
	 */
	public static HandlerDeleteFromDb getMyInstance() {

		if (handlerInstance == null) {
			handlerInstance = new HandlerDelTotalRecebto();
		}

		return handlerInstance;

	}

	protected String[] getCodsTemplates() {
		return new String[] { "DELETE_TOTAL_RECEBTO" };
	}

}
