/*
 * Deletes a transaction through the inherited delete logic, which is given only the
 * DELETE_TRANSACAO template and the transaction key filler from HandlerDelTransacoesGenerico.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Esse handler deleta uma transação.
 */
public class HandlerDelTransacao extends HandlerDelTransacoesGenerico
{
	/**
	 * Hides the parent's field of the same name, so this class keeps its own instance.
	 */
	protected static HandlerDeleteFromDb handlerInstance = null;
	
	private HandlerDelTransacao()
	{
		
	}
	
	protected String[] getCodsTemplates()
	{
		return (new String[]{"DELETE_TRANSACAO"});
	}
	
	public static HandlerDeleteFromDb getMyInstance()
	{
		if(handlerInstance == null)
		{
			handlerInstance	= new HandlerDelTransacao();
		}
		return handlerInstance;
	}	
}
