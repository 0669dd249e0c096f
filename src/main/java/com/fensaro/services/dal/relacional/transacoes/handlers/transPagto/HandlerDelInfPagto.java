/*
 * Supplies a generic transaction-delete handler with the templates that remove the stored payment
 * information of a transaction.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transPagto;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

public class HandlerDelInfPagto extends HandlerDelTransacoesGenerico
{
	private static HandlerDeleteFromDb handlerInstance;

	private HandlerDelInfPagto()
	{}

	public static HandlerDeleteFromDb getMyInstance()
	{
		if (handlerInstance == null)
			handlerInstance = new HandlerDelInfPagto();
		return handlerInstance;
	}

	/**
	 * Returns a new array of the three template codes on each call, in the order listed here.
	 */
	protected String[] getCodsTemplates()
	{
		return new String[]
			{"REMOVE_PAGAMENTOS_CTF_INF_PGT",
		     "REMOVE_PARAMS_TRANS_PAGTO_ING_PGT",
		     "REMOVE_INFO_PAGAMENTOS"};
	}

}
