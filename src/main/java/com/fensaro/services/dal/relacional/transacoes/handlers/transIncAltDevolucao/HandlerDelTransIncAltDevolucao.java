package com.fensaro.services.dal.relacional.transacoes.handlers.transIncAltDevolucao;

import com.fensaro.services.dal.relacional.transacoes.handlers.genericos.HandlerDelTransacoesGenerico;

/**
 * Deleta a transacoes de devolucao.
 */
public class HandlerDelTransIncAltDevolucao extends HandlerDelTransacoesGenerico {

	private static HandlerDelTransacoesGenerico handlerInstance = null;

	private HandlerDelTransIncAltDevolucao(){

		// Construtor
	}
	/**
	 * Retorna o conjunto de templates que serao utilizados na exclusao da transacao de devolucao.
	 *  
	 * @return String[]
	 */
	protected String[] getCodsTemplates() {

		// A new array is built on every call, so callers may modify it without affecting later
		// calls.
		String[] listaTemplates = {DELETE_TRANS_DEV_MERCADORIA};

		return listaTemplates;
	}

	/**
	 * @return HandlerDelTransIncAltDevolucao - instancia deste proprio Handler
	 */
	public static HandlerDelTransacoesGenerico getMyInstance() {

		// Lazy singleton without synchronization.
		if (handlerInstance == null) {

			handlerInstance = new HandlerDelTransIncAltDevolucao();
		}
		return handlerInstance;
	}

	//Nome do template para deletar transacao de devolucao
	private static String DELETE_TRANS_DEV_MERCADORIA = "DELETE_TRANS_DEV_MERCADORIA";
}
