/*
 * Deletes a TransProcessamentoLote row by giving the generic transaction delete handler only the
 * DELETE_TRANS_PROC_LOTE template code; everything else is inherited from
 * HandlerDelTransacoesGenerico.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transProcessamentoLote;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

public class HandlerDelTransProcLote extends HandlerDelTransacoesGenerico {
	private static HandlerDeleteFromDb handlerInstance;
	
	/**
	 * Private so the single instance is obtained through getMyInstance.
	 */
	private HandlerDelTransProcLote() {}
	
	public static HandlerDeleteFromDb getMyInstance(){
		if (handlerInstance == null) {
			handlerInstance=new HandlerDelTransProcLote();
		}
			return handlerInstance;
	}
	
	
	protected String[] getCodsTemplates() {
		return new String[]{"DELETE_TRANS_PROC_LOTE"};
	}
}
