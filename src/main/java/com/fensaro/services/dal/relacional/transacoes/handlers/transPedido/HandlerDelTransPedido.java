/*
 * Deletes a TransacaoPedido row by supplying the DELETE_TRANS_PEDIDO template code and the
 * transaction key filler through two protected hooks of HandlerDeleteFromDb.
 */
package com.fensaro.services.dal.relacional.transacoes.handlers.transPedido;

import com.fensaro.services.dal.relacional.tiposGenericos.IntPreeencheValoresChave;
import com.fensaro.services.dal.relacional.transacoes.PreeencheValoresChaveTransacaoWrapper;
import com.fensaro.services.dal.relacional.util.chainOfResponsibility.HandlerDeleteFromDb;

/**
 * Descrição: Classe handler especializada (padrao cadeia de responsabilidade)
 */
public class HandlerDelTransPedido extends HandlerDeleteFromDb {
	protected static HandlerDelTransPedido handlerInstance;

	/**
	 * A single template code, kept in one static array and returned on every call rather than
	 * built each time.
	 */
	private static final String[] CODS_TEMPLATES={
		"DELETE_TRANS_PEDIDO", 
	};

	private PreeencheValoresChaveTransacaoWrapper preenchedorChave = PreeencheValoresChaveTransacaoWrapper.getMyInstance();
	
	protected String[] getCodsTemplates() {
		return CODS_TEMPLATES;
	}
	
	protected IntPreeencheValoresChave getPreeenchedorValoresChave() {
		return preenchedorChave;
	}

	public static HandlerDelTransPedido getMyInstance(){

      if (handlerInstance==null) {
         handlerInstance=new HandlerDelTransPedido();
      }
      return handlerInstance;
   }
	
	/**
	 * Private so that the only instance comes from getMyInstance, created on the first call and
	 * returned on every later one.
	 */
	private HandlerDelTransPedido() {
		super();
	}
}
