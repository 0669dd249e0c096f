package com.fensaro.services.dal.relacional.transacoes.handlers.genericos;

import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Esse handler delega a remoção para seus ancestrais juntando todos os templates de remoção existentes.
 */
public class HandlerDelInfExcececaoInfDetalhe extends HandlerDelTransacoesGenerico
{
	protected static HandlerDeleteFromDb handlerInstance = null;
	
	private HandlerDelInfExcececaoInfDetalhe()
	{
		
	}
	
	/**
	 * Both templates run for the same transaction key; details are listed before exceptions.
	 */
	protected String[] getCodsTemplates()
	{
		return (new String[]{"DELETE_INF_DETALHES","DELETE_INF_EXCECAO"});
	}
	
	/**
	 * The static field hides the one declared in the generic ancestor, so each subclass keeps its
	 * own instance.
	 */
	public static HandlerDeleteFromDb getMyInstance()
	{
		if(handlerInstance == null)
		{
			handlerInstance	= new HandlerDelInfExcececaoInfDetalhe();
		}
		return handlerInstance;
	}	
}
