/*
 * Deletes receipt totals. The class only supplies the single template code
 * DELETE_TOTAL_RECEBIMENTO to the generic transaction delete handler it extends, and it exposes
 * one lazily created shared instance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

public class HandlerDelTotalRecebimento extends HandlerDelTransacoesGenerico
{
	protected static HandlerDeleteFromDb handlerInstance = null;
		
	private HandlerDelTotalRecebimento()
	{
		super();
	}	
	
	protected String[] getCodsTemplates()
	{
		// A new one-element array is built on each call.
		String[] set = {"DELETE_TOTAL_RECEBIMENTO"};
		return set;
	}		
	
	public static HandlerDeleteFromDb getMyInstance()
	{
		if (handlerInstance==null)
		{
			handlerInstance = new HandlerDelTotalRecebimento();
		}
		return handlerInstance;
	}
}
