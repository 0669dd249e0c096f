/*
 * Supplies a generic transaction-delete handler with the single template that removes the payment
 * transaction record.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transPagto;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

public class HandlerDelTransPagto extends HandlerDelTransacoesGenerico
{

	/**
	 * Created on the first getMyInstance call and shared afterwards.
	 */
	private static HandlerDeleteFromDb handlerInstance;

	private HandlerDelTransPagto()
	{}
	
	public static HandlerDeleteFromDb getMyInstance()
	{
		if (handlerInstance == null)
			handlerInstance = new HandlerDelTransPagto();
		return handlerInstance;
	}
	
	/**
	 * Returns a new one-element array holding the DELETE_TRANS_PAGTO code each time it is called.
	 */
	protected String[] getCodsTemplates() 
	{
		String buffer[] = {"DELETE_TRANS_PAGTO"};
		return buffer;
	}
}
