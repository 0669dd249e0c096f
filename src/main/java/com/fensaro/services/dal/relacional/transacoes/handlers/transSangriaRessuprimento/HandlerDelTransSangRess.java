/*
 * Deletes sangria/ressuprimento transaction rows. The class only supplies the template code
 * DELETE_TRANS_SANG_RESS to the generic transaction delete handler it extends, and it exposes one
 * lazily created shared instance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSangriaRessuprimento;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

public class HandlerDelTransSangRess extends HandlerDelTransacoesGenerico
{
	protected static HandlerDeleteFromDb handlerInstance = null;
		
	private HandlerDelTransSangRess()
	{
		super();
	}	
	
	protected String[] getCodsTemplates()
	{
		// A single template code, so only one delete statement is named for this transaction type.
		String[] set = {"DELETE_TRANS_SANG_RESS"};
		return set;
	}		
	
	public static HandlerDeleteFromDb getMyInstance()
	{
		if (handlerInstance==null)
		{
			handlerInstance = new HandlerDelTransSangRess();
		}
		return handlerInstance;
	}
}
