/*
 * Supplies the delete template code for this transaction type to the inherited generic delete
 * handler and hands out one lazily created shared instance.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transSeguroPerdaRoubo;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

public class HandlerDelTransSeguroPerdaRoubo extends HandlerDelTransacoesGenerico
{	
	protected static HandlerDeleteFromDb handlerInstance;
	
	/**
	 * 
	 * @return Retorna a instancia de HandlerDelTransSeguroPerdaRoubo
	 */
	public static HandlerDeleteFromDb getMyInstance()
	{
		if (handlerInstance == null)
		{
			handlerInstance = new HandlerDelTransSeguroPerdaRoubo();
		}

		return handlerInstance;
	}
	
	/**
	 * Returns a single code, so this handler names exactly one delete template.
	 */
	protected String[] getCodsTemplates()
	{
		return new String[] { 
		"DELETE_TRANS_SEG_PERDA_ROUBO"
		};
	} // getCodsTemplates
}
